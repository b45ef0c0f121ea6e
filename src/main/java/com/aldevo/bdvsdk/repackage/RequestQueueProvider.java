package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * The one RequestQueue of the SDK.
 */
public class RequestQueueProvider {
    private static RequestQueue queue;

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }
}
