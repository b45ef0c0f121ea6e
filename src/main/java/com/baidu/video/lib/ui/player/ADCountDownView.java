package com.baidu.video.lib.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Counts an advert's seconds down, one a second, and tells its listener when it reaches zero.
 */
public class ADCountDownView extends TextView {
    private int remaining;
    private OnTimeOutListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                setText("0");
                if (listener != null) {
                    listener.onTimeOut();
                }
            } else {
                setText(String.valueOf(remaining));
                postDelayed(this, 1000);
            }
        }
    };

    public ADCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        this.listener = listener;
    }

    /** Starts from the given seconds, showing the count if asked. */
    public void start(int seconds, boolean show) {
        removeCallbacks(tick);
        remaining = seconds;
        setText(String.valueOf(seconds));
        setVisibility(show ? View.VISIBLE : View.GONE);
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    public interface OnTimeOutListener {
        void onTimeOut();
    }
}
