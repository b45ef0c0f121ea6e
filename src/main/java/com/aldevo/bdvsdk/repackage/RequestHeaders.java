package com.aldevo.bdvsdk.repackage;

import android.os.Build;

import org.apache.http.client.methods.HttpUriRequest;

public class RequestHeaders {
    public static void apply(HttpUriRequest request) {
        request.setHeader("User-Agent", "bdvsdk/1.9.1 (Android " + Build.VERSION.RELEASE + ")");
        request.setHeader("Accept-Charset", "UTF-8");
    }
}
