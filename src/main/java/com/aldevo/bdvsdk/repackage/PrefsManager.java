/*
 * Hands out one PrefsStore per preferences name, creating it on the first request and reusing it
 * afterwards; the name defaults to bdvideo.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import java.util.HashMap;

public class PrefsManager {
    private static HashMap<String, PrefsStore> prefsCache = new HashMap<String, PrefsStore>();

    public static PrefsStore getPrefs(Context context) {
        return getPrefs(context, "bdvideo");
    }

    public static PrefsStore getPrefs(Context context, String name) {
        // A cached store is returned even when context is null, but an uncached name with a null
        // context yields null. The first caller's context builds the store.
        synchronized (prefsCache) {
            PrefsStore prefsStore = prefsCache.get(name);
            if (prefsStore != null) {
                return prefsStore;
            }
            if (context != null) {
                PrefsStore newPrefsStore = new PrefsStore(context, name);
                prefsCache.put(name, newPrefsStore);
                return newPrefsStore;
            }
        }
        return null;
    }
}
