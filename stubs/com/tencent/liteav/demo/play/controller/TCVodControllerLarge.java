// Stands in for the player UI module's large controller (shown in play mode 2, full screen).
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;

public class TCVodControllerLarge extends TCVodControllerBase {
    public TCVodControllerLarge(Context context) {
        super(context);
    }

    public TCVodControllerLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
