/*
 * Builds an HTTP GET to a feed-info endpoint from the ad-info fields of a shared VideoInfo, then
 * parses the JSON reply back into that same VideoInfo. buildRequest takes the url, terminal and
 * channel id from config.adInfo and the app id from BdvSdkConfig. When the url is empty it returns
 * null, so no request is made. parseResponse updates the config while holding a lock on it. Any
 * read or JSON failure is passed to the task callback as a parse exception and returns false.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FeedInfoRequest extends UrlBuilder {
    private static final String TAG = "h4";
    private VideoInfo config;

    public FeedInfoRequest(Context context, ResultCallback callback, VideoInfo cfg) {
        super(context, callback);
        this.config = cfg;
    }

    @Override
    protected HttpUriRequest buildRequest() {
        VideoInfo.VideoExtra params = this.config.adInfo;
        String url = params.name;
        String terminal = params.id;
        int channelId = params.exposeCount;
        String appId = BdvSdkConfig.appId;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List formparams = new ArrayList<>();
        // Only the url is URL-encoded here; terminal, channel id and app id are added as they are,
        // with channel id converted to text.
        formparams.add(new BasicNameValuePair("url", UrlEncoder.encode(url)));
        formparams.add(new BasicNameValuePair("terminal", terminal));
        formparams.add(new BasicNameValuePair("channelId", String.valueOf(channelId)));
        formparams.add(new BasicNameValuePair("appid", appId));
        String requestTarget = UrlBuilder.buildUrl("http://app.video.baidu.com/thapi/feedinfo", formparams);
        this.httpRequest = new HttpGet(requestTarget);
        RequestHeaders.apply(this.httpRequest);
        Logger.debug(TAG, "requestUrl = " + requestTarget);
        return this.httpRequest;
    }

    @Override
    public boolean parseResponse(HttpResponse response) {
        try {
            String json = ResponseReader.read(response);
            JSONObject object = new JSONObject(json);
            synchronized (this.config) {
                this.config.parseFrom(object);
                return true;
            }
        } catch (Exception e) {
            Logger.debug(TAG, "exception = " + e.toString());
            getTaskCallback().onException(this, TaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
    }
}
