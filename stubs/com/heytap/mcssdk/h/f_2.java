// Stand-in for the push SDK's obfuscated internals: the poster that runs work on the main thread.
package com.heytap.mcssdk.h;

import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public static void b(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
