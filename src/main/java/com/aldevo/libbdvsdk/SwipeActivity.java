package com.aldevo.libbdvsdk;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * A FragmentActivity that a swipe to the right closes: through the finish callback when one is set,
 * else by finishing.
 */
public class SwipeActivity extends FragmentActivity {
    private FinishCallback finishCallback;
    private float downX;
    private float downY;

    public void setFinishCallBack(FinishCallback callback) {
        finishCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = Math.abs(ev.getY() - downY);
            if (dx > getWindow().getDecorView().getWidth() / 3f && dy < dx / 2) {
                if (finishCallback != null) {
                    finishCallback.finish();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface FinishCallback {
        void finish();
    }
}
