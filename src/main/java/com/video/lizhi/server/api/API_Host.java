package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Host {

    private static volatile API_Host api;
    private static String NG_HOST = "index/nangua";
    private static String getStatrt = "common/get_config";

    private String getOfficialRealUrl(String action) {
        return "http://api.videoapp.example/" + action;
    }

    private String getTestRealUrl(String action) {
        return "http://api-test.videoapp.example/" + action;
    }

    public static API_Host ins() {
        if (api == null) {
            synchronized (API_Host.class) {
                if (api == null) {
                    api = new API_Host();
                }
            }
        }
        return api;
    }

    public void getNGHost(String modleName, ResponseCallback response) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + NG_HOST, modleName, params, CacheMode.DEFAULT, true, response);
    }

    public void getStartDHost(String modleName, boolean official, StringResponseCallback response) {
        HashMap<String, Object> params = new HashMap<>();
        if (official)
            HttpUtils.ins().connected(HttpMethod.POST, getOfficialRealUrl(getStatrt), modleName, params, CacheMode.DEFAULT, true, response);
        else
            HttpUtils.ins().connected(HttpMethod.POST, getTestRealUrl(getStatrt), modleName, params, CacheMode.DEFAULT, true, response);
    }

}
