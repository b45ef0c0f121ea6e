/*
 * Builds and parses one page request of a channel's short-video feed. buildRequest turns the
 * ReportInfo held by the shared VideoResponse into GET query parameters. It picks the page number
 * from the response's index: 0 starts at page 1, and 1 continues after the videos already counted.
 * parseResponse decrypts the body through the native interface, parses it as JSON and fills that
 * same VideoResponse, so the caller reads results from the object it passed in, not from this
 * request.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.video.jni.JniInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChannelShortVideoRequest extends UrlBuilder {
    /**
     * Shared with the loader: read for query values, written back with the page number, and filled
     * by parseResponse.
     */
    private VideoResponse params;

    public ChannelShortVideoRequest(Context context, ResultCallback resultCallback, VideoResponse videoCategoryInfo) {
        super(context, resultCallback);
        this.params = videoCategoryInfo;
    }

    @Override
    protected HttpUriRequest buildRequest() {
        String url = "";

        VideoResponse.ReportInfo reportInfo = this.params.reportInfo;
        String terminal = reportInfo.adId;
        int channelId = reportInfo.sourceType;
        int pn = reportInfo.position;
        String appid = reportInfo.appId;
        String ak = reportInfo.packageName;
        String sign = reportInfo.signature;
        int nonce = reportInfo.timeStamp;

        url = "http://feed-service.example/thapi/feed";

        // Index 1 continues the feed: with getVideoTotal() of 3, pn becomes 4 and is stored back
        // into reportInfo. Index 0 restarts at page 1. Any other index keeps the stored position.
        if (this.params.getIndex() == 1) {
            pn = this.params.getVideoTotal() + 1;
            this.params.reportInfo.position = pn;
        } else if (this.params.getIndex() == 0) {
            pn = 1;
            this.params.reportInfo.position = pn;
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        String s = terminal;
        pairs.add(new BasicNameValuePair("terminal", s));

        s = String.valueOf(channelId);
        pairs.add(new BasicNameValuePair("channelId", s));

        pairs.add(new BasicNameValuePair("pn", String.valueOf(pn)));
        pairs.add(new BasicNameValuePair("appid", appid));
        pairs.add(new BasicNameValuePair("ak", ak));
        pairs.add(new BasicNameValuePair("sign", sign));

        pairs.add(new BasicNameValuePair("nonce", String.valueOf(nonce)));

        // The vid parameter is sent only when continuing a feed (index 1).
        if (this.params.getIndex() == 1) {
            pairs.add(new BasicNameValuePair("vid", this.params.getVid()));
        }
        String requestUrl = UrlBuilder.buildUrl(url, pairs);
        httpRequest = new HttpGet(requestUrl);
        RequestHeaders.apply(httpRequest);
        Logger.d("ChannelShortVideoTask", "requestUrl = " + url);
        return httpRequest;
    }

    @Override
    public boolean parseResponse(HttpResponse response) {
        String json = "";
        try {
            json = ResponseReader.read(response);
            // the body is encrypted; quotes are removed before decrypting
            if (json.contains("\"")) {
                json = json.replace("\"", "");
                json = JniInterface.getInstance().decrypt(json, AppConstants.KEY);
            } else {
                json = JniInterface.getInstance().decrypt(json, AppConstants.KEY);
            }
            JSONObject json1 = new JSONObject(json);
            // Parsing and setting the source flag happen under the params lock, so code that
            // synchronizes on the same object never sees a half-filled response.
            synchronized (params) {
            params.parse(json1);
            params.setFrom(DataSource.FROME_NET);
            return true;
            }
        } catch (Exception e) {
            // Any failure while reading, decrypting or parsing is reported as PARSE_EXCEPTION, and
            // the method returns false.
            Logger.d("ChannelShortVideoTask", "exception = " + e.toString());
            getTaskCallback().onException(this, TaskCallback.ExceptionType.PARSE_EXCEPTION, e);
        }
        return false;
    }
}
