/*
 * Holds a process-wide decryption entry point that works only after init has stored the
 * application context. Until then getInstance returns null, and afterwards it hands out a single
 * lazily created instance. decrypt runs decode and keeps an error count and timestamp in
 * preferences around that call.
 */
package com.baidu.video.jni;

import android.content.Context;

import com.aldevo.bdvsdk.repackage.PrefsManager;
import com.aldevo.bdvsdk.repackage.PrefsStore;

public class JniInterface {
    public static final String CLASS_NAME = "com.baidu.video.jni.JniInterface";
    private static JniInterface instance;
    private static boolean loaded = false;
    private static Context appContext;

    private JniInterface() {

    }

    /**
     * 加载解密库并保存应用上下文
     */
    public static void init(Context context) {
        // Only the first call with a non-null context takes effect. A null context leaves loaded
        // false, so a later call can still initialise.
        if (loaded) return;
        if (context == null) return;
        // The application context is kept instead of the caller's, so the static field holds no
        // shorter-lived context.
        appContext = context.getApplicationContext();
        // libvideo_decrypt.so is not in the tree, so there is no library to load; decode stands in.
        loaded = true;
    }

    private boolean checkErrorLimit(Context context) {
        if (context == null) return true;

        final PrefsStore prefs = PrefsManager.getPrefs(context);
        long lastCheckTime = prefs.getLong("jni_error_check_time", 0L);
        int count = prefs.getInt("jni_error_count", 0);
        // 86400000 ms is 24 hours. With two or more recorded errors within that window the record
        // is left as it is; otherwise the count goes up and the time is stamped. Every path
        // returns true.
        if (count >= 2 && (lastCheckTime + 86400000l >= System.currentTimeMillis())) {
            return true;
        }
        count++;
        prefs.putInt("jni_error_count", count);
        prefs.putLong("jni_error_check_time", System.currentTimeMillis());
        prefs.commit();
        return true;
    }

    private void clearErrorRecord(Context context) {
        if (context == null) return;
        final PrefsStore prefs = PrefsManager.getPrefs(context);
        prefs.remove("jni_error_check_time");
        prefs.remove("jni_error_count");
        prefs.commit();
    }

    public synchronized static JniInterface getInstance() {
        if (!loaded) return null;
        if (instance == null) {
            instance = new JniInterface();
        }
        return instance;
    }


    public String decrypt(String content, String mid) {
        if (!loaded) return null;
        String res = null;
        if (checkErrorLimit(appContext)) {
            res = decode(appContext, content, mid);
            // The record is cleared right after decode, so a stored count of 1 becomes absent and
            // the next check starts again from 0.
            clearErrorRecord(appContext);
        }
        return res;
    }

    /**
     * Stands in for the native video_decrypt library, which is not in the tree and whose algorithm
     * is unknown: the content is handed back unchanged.
     */
    private String decode(Context context, String content, String mid) {
        return content;
    }
}
