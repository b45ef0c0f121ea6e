// Stands in for the player UI module's time formatter: seconds as mm:ss, or hh:mm:ss from an hour on.
package com.tencent.liteav.demo.play.utils;

import java.util.Locale;

public class TCTimeUtils {
    public static String formattedTime(long second) {
        long h = second / 3600, m = second % 3600 / 60, s = second % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
