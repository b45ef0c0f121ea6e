// Stands in for the player UI module's controller base: a plain overlay told about progress, play state and replay.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TCVodControllerBase extends RelativeLayout {
    /** Last reported play position in seconds. */
    public static int mCurrent;

    public TCVodControllerBase(Context context) {
        super(context);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void updateReplay(boolean replay) {
    }

    public void updatePlayState(boolean playing) {
    }

    public void updateVideoProgress(long current, long duration) {
    }

    public interface ScreenControlCallBack {
        void schedule(int schedule);

        void volume(int volume);
    }
}
