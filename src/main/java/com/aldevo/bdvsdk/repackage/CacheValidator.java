package com.aldevo.bdvsdk.repackage;

import java.util.Locale;

/**
 * Text helpers of the player: empty checks, play times and download speeds.
 */
public class CacheValidator {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on; 65 gives "01:05". */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Bytes per second as "KB/s", or "MB/s" from 1024 KB/s on. */
    public static String formatSpeed(int bytesPerSecond) {
        float kb = bytesPerSecond / 1024f;
        return kb >= 1024 ? String.format(Locale.US, "%.1fMB/s", kb / 1024) : String.format(Locale.US, "%dKB/s", (int) kb);
    }
}
