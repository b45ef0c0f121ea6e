// Stands in for OkGo 3's request.base.Request (com.lzy.net:okgo, not served): one call on okhttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R headers(HttpHeaders h) {
        headers.headersMap.putAll(h.headersMap);
        return (R) this;
    }

    public R params(HttpParams p) {
        params.urlParamsMap.putAll(p.urlParamsMap);
        params.fileParamsMap.putAll(p.fileParamsMap);
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The method, url and body of the okhttp request. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final StringCallback callback) {
        callback.onStart((Request<String, ? extends Request>) this);
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = generateRequest().tag(tag);
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
            request = builder.build();
        } catch (final RuntimeException e) { // a malformed url or header
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Response<String>(-1, null, e)));
            return;
        }
        OkGo.getInstance().enqueue(request, callback);
    }
}
