// Stands in for OkGo 3 (com.lzy.net:okgo, not served): requests run on okhttp, answers reach the main looper.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private volatile OkHttpClient client = new OkHttpClient();
    private final Set<Call> calls = Collections.synchronizedSet(new HashSet<Call>());

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public void cancelTag(Object tag) {
        for (Call call : new ArrayList<>(calls)) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        for (Call call : new ArrayList<>(calls)) call.cancel();
    }

    /** Runs the request; a 2xx answer goes to onSuccess, any other answer or a failure to onError. */
    public void enqueue(okhttp3.Request request, final StringCallback callback) {
        final Call call = client.newCall(request);
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, callback, new Response<String>(-1, null, e), false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response r) {
                try {
                    String body = r.body().string();
                    boolean ok = r.isSuccessful();
                    deliver(c, callback, new Response<>(r.code(), body, ok ? null : new IOException("HTTP " + r.code())), ok);
                } catch (IOException e) {
                    onFailure(c, e);
                }
            }
        });
    }

    private void deliver(final Call call, final StringCallback callback, final Response<String> response, final boolean ok) {
        calls.remove(call);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (ok) callback.onSuccess(response);
                else callback.onError(response);
            }
        });
    }
}
