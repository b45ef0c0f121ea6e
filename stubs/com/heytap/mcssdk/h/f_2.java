// Stands in for the HeyTap push SDK's (obfuscated) poster: b(Runnable) runs the task on the main looper.
package com.heytap.mcssdk.h;

import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public static void b(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
