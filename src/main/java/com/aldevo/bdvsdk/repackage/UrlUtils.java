package com.aldevo.bdvsdk.repackage;

import android.net.Uri;

public class UrlUtils {
    /** The host of the url, or null. */
    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
