package com.video.lizhi.server.api;

import android.os.Handler;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.event.bus.EventManager;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.server.net.SignRequestParams;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class API_Flvcd {

    static public String interceptUrl;
    private String HOUST_YOUKU_ROOT = "parse/index/index";

    private String HOUST_AIQIYI_ROOT = "parse/index/parse";

    private String GET_YOUKU_KEYS = "video/cpplay/getYkKey";
    private String GET_XIAOXIAO_URL = "video/cpplay/playurlFormat";
    private String SHOR_TVIDEO_COLUMN = "news/tv/shortvideocolumn";

    private static volatile API_Flvcd api;

    Handler myhande = new Handler() {
    };


    private String getRealUrl(String action) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + action;
    }

    public static API_Flvcd ins() {
        if (api == null) {
            synchronized (API_Flvcd.class) {
                if (api == null) {
                    api = new API_Flvcd();
                }
            }
        }
        return api;
    }


    public void getHostSearchList(String modleName, String url, String urlFormat, String video_id, int siteFormat, String isYouku, ResponseCallback response) {
        interceptUrl = modleName + url + urlFormat;
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", video_id);
        map.put("cp_id", siteFormat);
        map.put("site", isYouku);
        map.put("web_url", url);
        Logger.debug("format---" + interceptUrl);
        AppHelper.putBitrateParams(map, urlFormat);
        HttpUtils.ins().connected2(HttpMethod.POST, getRealUrl(HOUST_YOUKU_ROOT), modleName, map, CacheMode.DEFAULT, true, response);
    }

    /**
     * 播放地址解析
     *
     * @param modleName
     * @param url
     * @param urlFormat
     * @param mc
     * @param video_id
     * @param siteFormat
     * @param isYouku
     * @param response
     */
    public void getHostLeShiList(String modleName, String url, String urlFormat, String mc, String video_id, int siteFormat, String isYouku, ResponseCallback response) {
        getHostLeShiList(modleName, url, urlFormat, mc, video_id, siteFormat, isYouku, 0, response);
    }

    public void getHostLeShiList(String modleName, String url, String urlFormat, String mc, String video_id, int siteFormat, String isYouku, int parseType, ResponseCallback response) {
        interceptUrl = modleName + url + urlFormat;
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("data", video_id);
        map.put("cp_id", siteFormat);
        map.put("site", isYouku);
        map.put("mc", mc);
        map.put("web_url", url);
        map.put("is_down", parseType);
        Logger.debug("format---" + interceptUrl);

        AppHelper.putBitrateParams(map, urlFormat);

        HttpUtils.ins().connected2(HttpMethod.POST, getRealUrl(HOUST_AIQIYI_ROOT), modleName, map, CacheMode.DEFAULT, true, response);
    }

    public void getYoukuKeys(String modleName, String yk_response, ResponseCallback response) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("yk_response", yk_response);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_YOUKU_KEYS), modleName, map, CacheMode.DEFAULT, true, response);
    }


    public void getXiOXIAOURL(String url, ResponseCallback response) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("playurl", url);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_XIAOXIAO_URL), "xiaoxiao", map, CacheMode.DEFAULT, true, response);
    }

    public void getCLocation(String modleName, String url,
                             ResponseCallback response) {
        connectedByGet2(url, modleName, SignRequestParams.generationParams(new HashMap<String, Object>(),
                "SIGN_KEY_PLACEHOLDER", true, System.currentTimeMillis()), CacheMode.DEFAULT, response, null, null);

    }

    public void getCLocation(String modleName, String url, HashMap<String, String> headers,
                             ResponseCallback response) {
        connectedByGet3(url, modleName, SignRequestParams.generationParams(new HashMap<String, Object>(),
                "SIGN_KEY_PLACEHOLDER", true, System.currentTimeMillis()), CacheMode.DEFAULT, response, headers);
    }


    private void connectedByGet2(String url, String modleName, HttpParams params,
                                 CacheMode cacheMode, final ResponseCallback response,
                                 String key, String value) {
        if (AppHelper.logEnabled) {
            Logger.logArgs("http", new Object[]{url});
        }
        HttpHeaders headers = new HttpHeaders();
        if (!TextUtils.isEmpty(key)) {
            headers.put(key, value);
        }
        OkGo.<String>get(url)
                .params(params)
                .headers(headers)
                .cacheMode(cacheMode)
                .tag(modleName)
                .execute(new StringCallback() {


                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (response != null)
                            response.onPreRequest();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response1) {
                        super.onCacheSuccess(response1);
                        String content = response1.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(content)) {
                            Logger.logContent("http_cache", content);
                        }
                        if (response1.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (response != null) {
                            response.onResponse(content.getBytes(), response1.code(), "", 0, true);
                        }
                        Logger.log("2打印code" + response1.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response1) {
                        String content = response1.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(content)) {
                            Logger.logContent("http", content);
                        }
                        if (response1.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (response != null) {
                            response.onResponse(content.getBytes(), response1.code(), "", 0, false);
                        }
                        Logger.log("打印code" + response1.code());
                    }

                    @Override
                    public void onError(Response<String> t) {
                        super.onError(t);
                        if (response != null) {
                            if (t != null && t.getException() != null && t.getException() instanceof UnknownHostException) {
                                response.onResponse(null, -1, AppHelper.getString3(R.string.httpconnection_text_not_network), 0, false);
                            } else {
                                response.onResponse(null, -1, "", 0, false);
                            }
                        }
                    }
                });
    }


    private void connectedByGet3(String url, String modleName, HttpParams params,
                                 CacheMode cacheMode, final ResponseCallback response,
                                 HashMap<String, String> headers1) {
        if (AppHelper.logEnabled) {
            Logger.logArgs("http", new Object[]{url});
        }
        HttpHeaders headers = new HttpHeaders();
        if (headers1 != null) {
            Iterator<Map.Entry<String, String>> paramsult = headers1.entrySet().iterator();
            while (paramsult.hasNext()) {
                Map.Entry<String, String> resultMap = paramsult.next();
                String key = resultMap.getKey();
                String value = resultMap.getValue();

                headers.put(key, value);
                Logger.debug("破解请求" + key + "=" + value);
            }
        }
        OkGo.<String>get(url)
                .params(params)
                .headers(headers)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(modleName)
                .execute(new StringCallback() {


                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (response != null)
                            response.onPreRequest();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response1) {
                        super.onCacheSuccess(response1);
                        String content = response1.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(content)) {
                            Logger.logContent("http_cache", content);
                        }
                        if (response1.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (response != null) {
                            response.onResponse(content.getBytes(), response1.code(), "", 0, true);
                        }
                        Logger.log("2打印code" + response1.code());
                    }

                    @Override
                    public void onError(Response<String> t) {
                        super.onError(t);
                        if (response != null) {
                            if (t != null && t.getException() != null && t.getException() instanceof UnknownHostException) {
                                response.onResponse(null, -1, AppHelper.getString3(R.string.httpconnection_text_not_network), 0, false);
                            } else {
                                response.onResponse(null, -1, "", 0, false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response1) {
                        Logger.debug("获取是否成功" + response1);
                        String content = response1.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(content)) {
                            Logger.logContent("http", content);
                        }
                        if (response1.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (response != null) {
                            response.onResponse(content.getBytes(), response1.code(), "", 0, false);
                        }
                        Logger.log("打印code" + response1.code());
                    }

                });
    }

    public void getVideoTabs(String moduleName, final ResponseCallback response) {
        final HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SHOR_TVIDEO_COLUMN),
                moduleName, params, CacheMode.DEFAULT, true, response);
    }


    private void connectedByGet4(String url, String body, String moduleName, HashMap<String, Object> params,
                                 CacheMode cacheMode, final ResponseCallback response,
                                 HashMap<String, String> headers1) {

        if (AppHelper.logEnabled) {
            Logger.logArgs("http", new Object[]{url});
        }
        if (params != null && params.size() > 0) {
            for (Iterator iter = params.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry element = (Map.Entry) iter.next();
                String key = (String) element.getKey();//属性键
                Object value = element.getValue();//属性值
                if (value.getClass().getName().indexOf("ouble") != -1) {
                    value = new Double((double) value).longValue();
                }
                if (url.indexOf("?") == -1) {
                    url = url + "?" + key + "=" + value;
                } else {
                    if (key.equals("ts")) {
                        url = url + "&" + key + "=" + value;
                    } else {
                        url = url + "&" + key + "=" + value;
                    }
                }
            }
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient okHttpClient = getHttpsClient();
        final okhttp3.Request.Builder okHttpRequest = new okhttp3.Request.Builder();
        okHttpRequest.url(url);
        if (!TextUtils.isEmpty(body)) {
            RequestBody requestBody = RequestBody.create(JSON, String.valueOf(body));
            okHttpRequest.post(requestBody);
        }

        if (headers1 != null) {
            for (Iterator iter = headers1.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry element = (Map.Entry) iter.next();
                String key1 = (String) element.getKey();//属性键
                String value1 = (String) element.getValue();//属性值
                try {
                    if (value1.indexOf(".") != -1 && value1.indexOf("E") != -1 && value1.length() > 10 && value1.length() < 15) {// 把科学计数法转换成普通数字
                        Double dollar = Double.valueOf(value1);
                        value1 = String.valueOf(new Double((double) dollar).longValue());
                    }
                } catch (Exception e) {
                }
                Logger.debug("打印请求hm" + key1 + "=" + value1);
                okHttpRequest.addHeader(key1, value1);

            }
        }


        okHttpClient.newCall(okHttpRequest.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException arg1) {
                try {
                    Logger.debug("A_post获取是否成功=" + arg1.getMessage());
                    myhande.post(new Runnable() {
                        @Override
                        public void run() {
                            response.onResponse(arg1.getMessage(), 400, "", 0, true);
                        }
                    });
                } catch (Exception e) {
                    Logger.debug("A_post获取是否成功 空");
                    response.onResponse("", 400, "", 0, true);
                }

            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response2) throws IOException {
                try {
                    final String string = response2.body().string();
                    Logger.debug("B_post获取是否成功" + string);
                    myhande.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(string)) {
                                response.onResponse(string, 200, "", 0, true);
                            } else {
                                response.onResponse("", response2.code(), "", 0, true);
                            }
                        }
                    });
                } catch (Exception e) {
                    response.onResponse("", 900, "网络请求返回数据超额", 0, true);
                }
            }
        });

    }

    private OkHttpClient getHttpsClient() {


        OkHttpClient.Builder build = new OkHttpClient().newBuilder();
        return build.build();
    }

    /**
     * 按参数、请求体和请求头请求指定地址
     *
     * @param modleName
     * @param response
     */
    public void getHostLocation(String modleName, HashMap<String, Object> hashMap, String body, String url, HashMap<String, String> headers, final ResponseCallback response) {
        connectedByGet4(url, body, modleName, hashMap, CacheMode.DEFAULT, response, headers);
    }
}
