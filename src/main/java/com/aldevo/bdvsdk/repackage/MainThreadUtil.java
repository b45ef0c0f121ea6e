package com.aldevo.bdvsdk.repackage;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    public static void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
