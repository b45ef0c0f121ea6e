package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * The application context the SDK works in, set once by StatisticsSdk.init.
 */
public class SdkContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
