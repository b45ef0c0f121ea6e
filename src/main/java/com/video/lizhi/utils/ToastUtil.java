package com.video.lizhi.utils;

import android.app.ActivityThread;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示：按位置显示 Toast
 */
public final class ToastUtil {

    private static void show(String msg, int gravity, int yOffset) {
        Toast toast = Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, yOffset);
        }
        toast.show();
    }

    public static void showToast(String msg) {
        show(msg, 0, 0);
    }

    public static void showBottomToast(String msg) {
        show(msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 200);
    }

    public static void showCenterToast(String msg) {
        show(msg, Gravity.CENTER, 0);
    }

    public static void showTopToast(String msg) {
        show(msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 200);
    }

    public static void showCenterTopToast(String msg) {
        show(msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 500);
    }
}
