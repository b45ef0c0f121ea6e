package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens an image address: http(s) through HttpURLConnection, which honours the JVM's proxy setting;
 * null when it cannot be opened.
 */
public class ImageStreamProvider {
    protected final Context context;

    public ImageStreamProvider(Context context) {
        this.context = context;
    }

    protected InputStream openStream(String url, Object extra) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() == 200) {
                return conn.getInputStream();
            }
            conn.disconnect();
            return null;
        } catch (IOException | RuntimeException e) {
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }
    }
}
