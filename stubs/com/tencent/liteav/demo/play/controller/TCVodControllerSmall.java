// Stands in for the player UI module's small controller (shown in play mode 1, window).
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;

public class TCVodControllerSmall extends TCVodControllerBase {
    public TCVodControllerSmall(Context context) {
        super(context);
    }

    public TCVodControllerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
