package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * The SDK's page-show and click log. The feed answers with the log address ("nsclick_p"), which
 * update() keeps; each report is then a GET of that address with the report's query and fields.
 * Reports made before any address is known are dropped.
 */
public class CacheManager {
    private static CacheManager instance;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private String logUrl;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void update(String nsclickPath) {
        if (!TextUtils.isEmpty(nsclickPath)) {
            logUrl = nsclickPath;
        }
    }

    public void report(String query) {
        report(null, query);
    }

    public void report(List<? extends NameValuePair> fields, String query) {
        final String base = logUrl;
        if (base == null) {
            return;
        }
        List<NameValuePair> all = new ArrayList<NameValuePair>();
        all.add(new org.apache.http.message.BasicNameValuePair("appid", BdvSdkConfig.appId));
        if (fields != null) {
            all.addAll(fields);
        }
        final String url = base + (query == null ? "?" : query) + "&" + URLEncodedUtils.format(all, "UTF-8");
        sender.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.getResponseCode();
                } catch (Exception e) {
                    Logger.d("CacheManager", "report failed " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** A click on a video, named by its nsclick value. */
    public void reportClick(List<? extends NameValuePair> fields, String nsClick) {
        report(fields, "?click=" + UrlEncoder.encode(nsClick));
    }
}
