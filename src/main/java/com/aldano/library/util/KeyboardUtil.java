package com.aldano.library.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：可见区域比窗口矮四分之一以上视为键盘弹出
 */
public class KeyboardUtil {

    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    public static void observe(Activity activity, final OnKeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int keyboardHeight = root.getHeight() - frame.bottom;
                if (keyboardHeight > root.getHeight() / 4) {
                    if (!shown) {
                        shown = true;
                        listener.onKeyboardShown(keyboardHeight);
                    }
                } else if (shown) {
                    shown = false;
                    listener.onKeyboardClosed();
                }
            }
        });
    }
}
