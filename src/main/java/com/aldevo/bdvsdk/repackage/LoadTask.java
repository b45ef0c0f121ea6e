package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.stats.sdk.data.model.ContentData;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Loads the content at the request's reference address, signed with the SDK's key, into the
 * ContentData.
 */
public class LoadTask extends UrlBuilder {
    private final ContentData data;

    public LoadTask(Context context, ResultCallback callback, ContentData data) {
        super(context, callback);
        this.data = data;
    }

    @Override
    protected HttpUriRequest buildRequest() {
        ContentData.Params params = data.params;
        if (TextUtils.isEmpty(params.refUrl)) {
            return null;
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("ak", params.key));
        pairs.add(new BasicNameValuePair("appid", params.appId));
        pairs.add(new BasicNameValuePair("sign", HashUtils.hash(params.appId + "@" + params.key + "@" + params.secret)));
        httpRequest = new HttpGet(buildUrl(params.refUrl, pairs));
        RequestHeaders.apply(httpRequest);
        return httpRequest;
    }

    @Override
    public boolean parseResponse(HttpResponse response) {
        try {
            data.parse(new JSONObject(ResponseReader.read(response)));
            return true;
        } catch (Exception e) {
            getTaskCallback().onException(this, TaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
    }
}
