/*
 * Exposes one request, payAliOrder, which sends an empty parameter map to area/getProvList on
 * DEFAULT_BASE_ADDRESS and reports through a StringResponseCallback. ins() lazily creates the
 * single instance.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 通用的api接口
 */
public class API_Common {

    private static final String  PAY_ALI               = "area/getProvList";
    /**
     * Declared volatile so that the instance published by ins() is seen fully constructed by other
     * threads.
     */
    private static volatile API_Common api                   = null;


    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + url;
    }


    public static API_Common ins() {
        // The lock is taken only while api is null, and the inner test keeps two racing first
        // callers from creating two instances.
        if (api == null) {
            synchronized (API_Common.class) {
                if (api == null) {
                    api = new API_Common();
                }
            }
        }
        return api;
    }

    /**
     * 请求 area/getProvList 接口
     */
    public void payAliOrder(final String TAG, StringResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // Unlike the other wrappers in these files, this call uses HttpMethod.GET.
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(PAY_ALI), TAG, par, CacheMode.DEFAULT, true, callback);
    }

}
