/*
 * Fetches remote switches for statistics reporting. buildRequest puts device, app and SDK
 * identifiers into a GET query, together with the count and timeSeconds set beforehand.
 * parseResponse reads three boolean flags from the JSON reply and stores them in StatsReporter,
 * where StatReporter checks them before forwarding any event. Set count and timeSeconds before the
 * request is built, since only buildRequest reads them.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.stats.sdk.StatisticsSdk;

public class FeedConfigRequest extends UrlBuilder {
    /**
     * Both default to 0 and are sent as count and time_s.
     */
    private int count = 0;
    private int timeSeconds = 0;

    public FeedConfigRequest(Context context, ResultCallback resultCallback) {
        super(context, resultCallback);
    }

    @Override
    protected HttpUriRequest buildRequest() {
        String imei = DeviceManager.getInstance().getImei();

        String appid = BdvSdkConfig.appId;
        String pkgn = SdkContext.get().getPackageName();
        String pkgvn = "";

        PackageManager packageManager = SdkContext.get().getPackageManager();
        // If the package name is empty or the lookup throws, pkgvn stays empty.
        if (packageManager != null && (!TextUtils.isEmpty(pkgn))) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(pkgn, 0);
                pkgvn = packageInfo.versionName;
            } catch (Exception e) {
            }
        }

        String sdkversion = "1.9.1";
        String hrchannel = StatsReporter.getInstance().getRomTag();

        String url = "http://feed-service.example/thapi/feedconfig?";
        // Only the version name is URL-encoded; the other values are appended as they are.
        url += ("imei=" + imei);
        url += ("&count=" + count);
        url += ("&pid=" + appid);
        url += ("&pkgn=" + pkgn);
        url += ("&pkgvn=" + encodeParam(pkgvn));
        url += ("&sdkversion=" + sdkversion);
        url += ("&hrchannel=" + hrchannel);
        url += ("&time_s=" + timeSeconds);
        url += ("&terminal=adnative");
        url += ("&appid=" + StatisticsSdk.getAppId());
        url += ("&uuid=" + ScreenUtils.getUuid(SdkContext.get()));
        url += ("&openudid=" + ScreenUtils.getAndroidId(SdkContext.get()));
        url += ("&ak=" + BdvSdkConfig.AdConfig.channel);
        httpRequest = new HttpGet(url);
        RequestHeaders.apply(this.httpRequest);
        // Logs only the part before the query string, so the identifiers stay out of the log.
        Logger.d("hrtask", "requestUrl = " + url.substring(0, url.indexOf('?')));
        return httpRequest;
    }

    /**
     * String.valueOf turns a null version name into the text null before encoding, so a null value
     * is sent as that text and not left out.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public void setCount(int n) {
        this.count = n;
    }

    public void setTimeSeconds(int n) {
        this.timeSeconds = n;
    }

    @Override
    public boolean parseResponse(HttpResponse response) {
        String json = "";
        try {
            json = ResponseReader.read(response);
            JSONObject obj = new JSONObject(json);

            // Each flag defaults to false, so a reply without a key turns that switch off instead
            // of keeping the old value.
            boolean totalEnabled = obj.optBoolean("a", false);
            boolean activeExtEnabled = obj.optBoolean("b", false);
            boolean activeEnabled = obj.optBoolean("c", false);
            obj.optInt("d", 300);

            StatsReporter.setTotalEnabled(totalEnabled);
            StatsReporter.setActiveExtEnabled(activeExtEnabled);
            StatsReporter.setActiveEnabled(activeEnabled);

            return true;

        } catch (Exception e) {
            // A body that cannot be read or parsed as JSON fails before any flag is set;
            // PARSE_EXCEPTION is reported and false is returned.
            Logger.d("hrtask", "exception = " + e.toString());
            getTaskCallback().onException(this, TaskCallback.ExceptionType.PARSE_EXCEPTION, e);
        }
        return false;
    }
}
