/*
 * Sends the app's HTTP requests through the OkGo library, adding device headers, login token and
 * uid, and an optional signature to each one. Public entry points such as connected, connected2
 * and connectedSDK fill the caller's parameter map, have SignRequestParams turn it into
 * HttpParams, and pass it to one of the private senders. Each sender builds headers if it needs
 * them, installs the shared OkHttpClient on the global OkGo instance, and turns OkGo's callbacks
 * into ResponseCallback.onResponse calls. Requests are tagged with a cache key or a fixed string
 * so that cancelTag can stop them later. Static helpers read and write the clipboard and check for
 * proxy or VPN interfaces.
 */
package com.video.lizhi.server.net;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.util.NetworkUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.rest.Acticity.LocationSettingActivity;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.compress.CompressUtils;
import com.video.lizhi.utils.logic.UserManager;

import java.io.File;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * 封装了公用参数的Http请求
 */
public class HttpUtils {

    /**
     * Set once by ins() under the class lock; volatile so that other threads never see a partly
     * built instance.
     */
    private static volatile HttpUtils instance;
    /**
     * Default signing key passed to SignRequestParams by uploadImage, connected and connected2;
     * connectedSDK takes its own key instead.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static boolean isHttpError;//是否网络异常
    /**
     * Shared client, created lazily by whichever sender runs first. Each request passes it through
     * addKey and installs it on the OkGo singleton. getKouLing installs a different client on
     * OkGo, so the next instance request puts this one back.
     */
    OkHttpClient httpClient;

    private HttpUtils() {

    }
    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static HttpUtils ins() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public String getRequsetUrl(String url) {

        // Returns the URL unchanged; connected sends every URL through here before checking its
        // scheme.
        return url;
    }

    /**
     * 上传图片
     *
     * @param filePart 图片文件
     */
    public void uploadImage(File filePart) {
        // An empty news id sends the upload to the collect/screen/report endpoint with no
        // callback, so the result is only logged.
        uploadImage("", "", "", filePart, null);
    }

    public void geth5Code() {
        // Fetches one fixed page with the DEFAULT cache mode and only logs the body from the
        // network or from the cache; nothing is returned to callers, and errors are ignored.
        OkGo.<String>get("http://m.news.example/newsDetail/news_detail.html?aid=15704").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<String> response) {
                Logger.e("onSuccess\n" + response.body());


            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                Logger.e("onCacheSuccess\n" + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

    /**
     * 上传图片
     *
     * @param news_Id  文章ID
     * @param tag      反馈tag
     * @param content  反馈内容
     * @param filePart 图片文件
     */


    public void uploadImage(String news_Id, String tag, String content, File filePart, final CompressUtils.UploadImageCallBack callBack) {
        // Headers are built before signing so the upload carries the same device fields as the
        // other requests.
        HttpHeaders headers = new HttpHeaders();
        addHeaders(headers);
        HashMap<String, Object> httpPamams = new HashMap<>();
        long retime = System.currentTimeMillis();
        // The map was created two lines above, so retime is always absent here and the current
        // time is stored as a String.
        if (httpPamams.get("retime") == null) {
            httpPamams.put("retime", String.valueOf(retime));

        } else {
            retime = (long) httpPamams.get("retime");
        }
        String Url;
        // A non-empty news id selects the report endpoint and adds content and tag; otherwise only
        // retime goes into the signed map and the screen-report endpoint is used.
        if (!TextUtils.isEmpty(news_Id)) {
            httpPamams.put("news_id", news_Id);
            httpPamams.put("content", content);
            httpPamams.put("tag", tag);
            Url = API_Stting.ins().getRealUrl("report/index");
        } else {
            Url = API_Stting.ins().getRealUrl("collect/screen/report");
        }
        // The file is added after signing, so it is not among the map entries that the signer
        // sees.
        HttpParams params = SignRequestParams.generationParams(httpPamams, APP_KEY, true, retime);
        if (filePart != null) {
            params.put("file", filePart);
        }

        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        // The client is passed to addKey with the report/index URL whichever endpoint was chosen;
        // addKey as shown ignores the URL.
        httpClient = addKey(API_Stting.ins().getRealUrl("report/index"), httpClient);
        // If no client comes back, the user sees a toast and the upload is dropped without calling
        // the callback.
        if (httpClient == null) {
            ToastUtil.showBottomToast("网络异常，请链接数据网络");
            return;
        }
        Logger.d("正常请求--" + Url);
        OkGo.getInstance().setOkHttpClient(httpClient);
        // Tagged "getInstance", so cancelTag("getInstance") cancels uploads.
        OkGo.<String>post(Url)//
                .headers(headers)//
                .tag("getInstance")//
                .params(params)//
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // success() fires for any response OkGo reports as successful; the body is
                        // not inspected.
                        Logger.d("onSuccess" + response.body());
                        if (callBack != null)
                            callBack.success();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logger.d("onError" + "  body=" + response.body());
                        if (callBack != null)
                            callBack.error();
                    }
                });
    }


    public void connected(HttpMethod method, String requestUrl, String cacheKey, HashMap<String, Object> httpPamams, CacheMode cacheModel, boolean isNeedKey, ResponseCallback responseCallBack) {
        // Runs the URL through getRequsetUrl first, so any change made there also applies to the
        // scheme check below.
        String url = getRequsetUrl(requestUrl);

        // The scheme test uses contains, so a scheme anywhere in the string passes. A rejected URL
        // is only logged, and the callback is never called.
        if (!url.contains("http://") && !url.contains("https://")) {
            Logger.d("http", "Bad request url ==" + url);
            return;
        }
        // These entries are written into the caller's own map, so a map reused for a later call
        // already holds token and uid.
        if (UserManager.ins().isLogin()) {//将token跟uid传给服务器
            httpPamams.put("token", UserManager.ins().getToken());
            httpPamams.put("uid", UserManager.ins().getUid());
        }
        // With isNeedKey, the signer gets true and a timestamp. For example, a map holding retime
        // "12345" is signed with 12345, and a map without one gets the current milliseconds stored
        // as a String. Without isNeedKey, it gets false and 0 and no retime is added.
        if (isNeedKey) {
            long retime = System.currentTimeMillis();
            // A caller-supplied retime may be a Long or a numeric String, such as the one this
            // method itself stores. The timestamp passed to
            // the signer and the one sent in the map then come from the same value.
            if (httpPamams.get("retime") == null) {
                httpPamams.put("retime", String.valueOf(retime));

            } else {
                retime = Long.parseLong(String.valueOf(httpPamams.get("retime")));
            }
            // Only POST and GET are handled; any other HttpMethod sends nothing and calls no
            // callback.
            if (method == HttpMethod.POST) {
                connectedByPost(url, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, true, retime), cacheModel, responseCallBack);
            } else if (method == HttpMethod.GET) {
                connectedByGet(url, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, true, retime), cacheModel, responseCallBack);
            }
        } else {
            if (method == HttpMethod.POST) {
                connectedByPost(url, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, false, 0), cacheModel, responseCallBack);
            } else if (method == HttpMethod.GET) {
                connectedByGet(url, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, false, 0), cacheModel, responseCallBack);
            }
        }
    }


    /**
     * Same flow as connected, but the URL is used as given with no getRequsetUrl and no scheme
     * check. GET goes to connectedByGet2, which sends no common headers, while POST still goes to
     * connectedByPost with headers.
     */
    public void connected2(HttpMethod method, String requestUrl, String cacheKey, HashMap<String, Object> httpPamams, CacheMode cacheModel, boolean isNeedKey, ResponseCallback responseCallBack) {


        if (UserManager.ins().isLogin()) {//将token跟uid传给服务器
            httpPamams.put("token", UserManager.ins().getToken());
            httpPamams.put("uid", UserManager.ins().getUid());
        }
        if (isNeedKey) {
            long retime = System.currentTimeMillis();
            if (httpPamams.get("retime") == null) {
                httpPamams.put("retime", String.valueOf(retime));

            } else {
                retime = Long.parseLong(String.valueOf(httpPamams.get("retime")));
            }
            if (method == HttpMethod.POST) {
                connectedByPost(requestUrl, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, true, retime), cacheModel, responseCallBack);
            } else if (method == HttpMethod.GET) {
                connectedByGet2(requestUrl, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, true, retime), cacheModel, responseCallBack);
            }
        } else {
            if (method == HttpMethod.POST) {
                connectedByPost(requestUrl, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, false, 0), cacheModel, responseCallBack);
            } else if (method == HttpMethod.GET) {
                connectedByGet2(requestUrl, cacheKey, SignRequestParams.generationParams(httpPamams, APP_KEY, false, 0), cacheModel, responseCallBack);
            }
        }
    }

    /**
     * Shortcut for a signed POST with the DEFAULT cache mode.
     */
    public void connected(String requestUrl, String cacheKey, HashMap<String, Object> httpPamams, ResponseCallback responseCallBack) {
        connected(HttpMethod.POST, requestUrl, cacheKey, httpPamams, CacheMode.DEFAULT, true, responseCallBack);
    }


    /**
     * Same as the shortcut above, but the caller decides whether the map is signed.
     */
    public void connected(String requestUrl, String cacheKey, HashMap<String, Object> httpPamams, ResponseCallback responseCallBack, boolean isNeedKey) {
        connected(HttpMethod.POST, requestUrl, cacheKey, httpPamams, CacheMode.DEFAULT, isNeedKey, responseCallBack);
    }


    /**
     * Signs with the caller's key instead of APP_KEY. It does not add the login token and uid, and
     * it skips getRequsetUrl, but it keeps the scheme check from connected.
     */
    public void connectedSDK(String key, HttpMethod method, String requestUrl, String cacheKey, HashMap<String, Object> httpPamams, CacheMode cacheModel, boolean isNeedKey, ResponseCallback responseCallBack) {
        String url = requestUrl;
        if (!url.contains("http://") && !url.contains("https://")) {
            Logger.d("http", "Bad request url ==" + url);
            return;
        }
        if (isNeedKey) {
            long retime = System.currentTimeMillis();
            if (httpPamams.get("retime") == null) {
                httpPamams.put("retime", String.valueOf(retime));

            } else {
                retime = Long.parseLong(String.valueOf(httpPamams.get("retime")));
            }
            if (method == HttpMethod.POST) {
                connectedByPost(url, cacheKey, SignRequestParams.generationParams(httpPamams, key, true, retime), cacheModel, responseCallBack);
            } else if (method == HttpMethod.GET) {

                connectedByGet(url, cacheKey, SignRequestParams.generationParams(httpPamams, key, true, retime), cacheModel, responseCallBack);
            }
        } else {
            if (method == HttpMethod.POST) {
                connectedByPost(url, cacheKey, SignRequestParams.generationParams(httpPamams, key, false, 0), cacheModel, responseCallBack);
            } else if (method == HttpMethod.GET) {
                connectedByGet(url, cacheKey, SignRequestParams.generationParams(httpPamams, key, false, 0), cacheModel, responseCallBack);
            }
        }
    }



    /**
     * 添加头参数
     *
     * @param httpHeaders
     */
    private void addHeaders(HttpHeaders httpHeaders) {
        // With no application context, the headers stay empty and the request still goes out.
        if (AppHelper.getApplication() == null) {
            return;
        }
        // When logging is enabled and both test coordinates are saved, those override the stored
        // lng and lat; if either one is empty, the stored values are used.
        if (AppHelper.logEnabled && !TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData(LocationSettingActivity.test_lng, "")) && !TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData(LocationSettingActivity.test_lat, ""))) {
            httpHeaders.put("lng", PreferenceHelper.ins().getStringShareData(LocationSettingActivity.test_lng, ""));
            httpHeaders.put("lat", PreferenceHelper.ins().getStringShareData(LocationSettingActivity.test_lat, ""));
            Logger.d("查看城市等级-->" + PreferenceHelper.ins().getIntShareData("test_city_index", 0));

        } else {
            httpHeaders.put("lng", PreferenceHelper.ins().getStringShareData("lng", ""));
            httpHeaders.put("lat", PreferenceHelper.ins().getStringShareData("lat", ""));
            Logger.d("查看城市等级-->" + "默认");
        }
        httpHeaders.put("devicename", PhoneInfoUtil.getDeviceModel() + "");
        httpHeaders.put("deviceos", Build.VERSION.RELEASE + "");
        httpHeaders.put("carriertype", PhoneInfoUtil.getProvidersNameCode(AppHelper.getApplication()) + "");
        // IMEI is read only up to Android 9 (P); later versions send the header with an empty
        // value.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            httpHeaders.put("imei", PhoneInfoUtil.getOneImei(AppHelper.getApplication()));
        } else {
            httpHeaders.put("imei", "");
        }

        httpHeaders.put("deviceid", PhoneInfoUtil.getOneDeviceId(AppHelper.getApplication()));
        httpHeaders.put("bundleid", AppHelper.getPackageName2() + "");
        httpHeaders.put("versionname", DeviceUtil.getVersionName(AppHelper.getApplication()) + "");
        httpHeaders.put("versioncode", DeviceUtil.getVersionCode(AppHelper.getApplication()) + "");
        // The Walle channel is used when present; otherwise DeviceUtil supplies one, given "100"
        // as its default. chid and subchid always carry the same value.
        if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppHelper.getApplication()))) {
            httpHeaders.put("chid", DeviceUtil.getChannelName(AppHelper.getApplication(), "100") + "");
            httpHeaders.put("subchid", DeviceUtil.getChannelName(AppHelper.getApplication(), "100") + "");
        } else {
            httpHeaders.put("chid", WalleChannelReader.getChannel(AppHelper.getApplication()) + "");
            httpHeaders.put("subchid", WalleChannelReader.getChannel(AppHelper.getApplication()));
        }
        httpHeaders.put("os", "1");
        // Sent as width x height, for example "1080x1920".
        httpHeaders.put("screenpx", AppHelper.getScreenWidth() + "x" + AppHelper.getScreenHeight());
        httpHeaders.put("nettype", NetworkUtil.getNetworkType(AppHelper.getApplication()));
        httpHeaders.put("mac", PhoneInfoUtil.getMacAddress(AppHelper.getApplication()));
        // mid and deviceid are both filled from getOneDeviceId.
        httpHeaders.put("mid", PhoneInfoUtil.getOneDeviceId(AppHelper.getApplication()));
        httpHeaders.put("oaid", PreferenceHelper.ins().getStringShareData("oaid", ""));
        httpHeaders.put("androidid", PhoneInfoUtil.getAndroidId(AppHelper.getApplication()));

    }


    /**
     * Sends a POST with the common headers. onStart calls onPreRequest, and each outcome ends in
     * one onResponse call carrying bytes, code, message, 0 and a from-cache flag.
     */
    private void connectedByPost(final String requestUrl, final String cacheKey,
                                 //
                                 HttpParams httpParams, //
                                 CacheMode cacheModel, //
                                 final ResponseCallback responseCallBack) {
        if (AppHelper.logEnabled)
            Logger.log("http", requestUrl);
        HttpHeaders httpHeaders = new HttpHeaders();
        addHeaders(httpHeaders);
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        // A null client from addKey drops the request with a toast and no callback.
        httpClient = addKey(requestUrl, httpClient);
        if (httpClient == null) {
            ToastUtil.showBottomToast("网络异常，请链接数据网络");
            return;
        }
        Logger.log("http", requestUrl);
        Logger.d("正常请求--" + requestUrl);
        OkGo.getInstance().setOkHttpClient(httpClient);
        OkGo.<String>post(requestUrl)//
                .headers(httpHeaders)//
                .cacheMode(cacheModel)
                .tag(cacheKey)//
                .params(httpParams)//
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (responseCallBack != null) {
                            responseCallBack.onPreRequest();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String logs = response.body();

                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http", logs);
                        }
                        // A code of 1602 posts event 4371 on the EventManager before the callback
                        // still receives the response as usual.
                        if (response.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (responseCallBack != null)
                            responseCallBack.onResponse(logs.getBytes(), response.code(), "", 0, false);

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        String logs = response.body();

                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http_cache", logs);
                        }

                        // Cached bodies are reported with code 0 and the from-cache flag true, and
                        // the 1602 check is not applied to them.
                        if (responseCallBack != null)
                            responseCallBack.onResponse(logs.getBytes(), 0, "", 0, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (responseCallBack != null) {
                            Logger.d("网络异常:" + response.getException().getMessage());

                            // An unknown host becomes code -1 with the localized no-network text.
                            // Any other failure keeps the HTTP code and an empty message.
                            if (response != null && response.getException() != null && response.getException() instanceof UnknownHostException) {
                                responseCallBack.onResponse(null, -1, AppHelper.getString3(R.string.httpconnection_text_not_network), 0, false);
                            } else {
                                responseCallBack.onResponse(null, response.code(), "", 0, false);
                            }
                        }
                    }
                });

    }

    /**
     * Same flow as connectedByPost but as a GET. Unlike the POST path, cache hits keep their real
     * code and get the 1602 check. Every error reports -1.
     */
    private void connectedByGet(final String requestUrl, final String cacheKey, HttpParams httpParams, final CacheMode cacheModel, final ResponseCallback responseCallBack) {
        if (AppHelper.logEnabled)
            Logger.log("http", requestUrl);
        HttpHeaders httpHeaders = new HttpHeaders();
        addHeaders(httpHeaders);
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        httpClient = addKey(requestUrl, httpClient);
        if (httpClient == null) {
            ToastUtil.showBottomToast("网络异常，请链接数据网络");
            return;
        }
        Logger.log("http", requestUrl);
        Logger.d("正常请求--" + requestUrl);
        OkGo.getInstance().setOkHttpClient(httpClient);
        OkGo.<String>get(requestUrl)
                .headers(httpHeaders)
                //接口的缓存策略
                .cacheMode(cacheModel)
                //http请求的统一tread
                .tag(cacheKey)
                .params(httpParams)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (responseCallBack != null) {
                            responseCallBack.onPreRequest();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String logs = response.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http", logs);
                        }
                        if (response.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (responseCallBack != null)
                            responseCallBack.onResponse(logs.getBytes(), response.code(), "", 0, false);
                        Logger.print("打印code" + response.code());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        String logs = response.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http_cache", logs);
                        }
                        if (response.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (responseCallBack != null)
                            responseCallBack.onResponse(logs.getBytes(), response.code(), "", 0, true);
                        Logger.print("2打印code" + response.code());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (responseCallBack != null) {
                            if (response != null && response.getException() != null && response.getException() instanceof UnknownHostException) {
                                responseCallBack.onResponse(null, -1, AppHelper.getString3(R.string.httpconnection_text_not_network), 0, false);
                            } else {
                                // Non-DNS failures report -1, not the HTTP status, so callers
                                // cannot tell server errors apart here.
                                responseCallBack.onResponse(null, -1, "", 0, false);

                            }
                        }
                    }
                });
    }


    /**
     * A GET that sends no common headers; only the signed parameters and any token or uid put in
     * the map go to the server. Callbacks behave as in connectedByGet.
     */
    public void connectedByGet2(final String requestUrl, final String cacheKey, HttpParams httpParams, final CacheMode cacheModel, final ResponseCallback responseCallBack) {
        if (AppHelper.logEnabled)
            Logger.log("http", requestUrl);
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        httpClient = addKey(requestUrl, httpClient);
        if (httpClient == null) {
            ToastUtil.showBottomToast("网络异常，请链接数据网络");
            return;
        }
        Logger.log("http", requestUrl);
        Logger.d("正常请求--" + requestUrl);
        OkGo.getInstance().setOkHttpClient(httpClient);
        OkGo.<String>get(requestUrl)

                .params(httpParams)
                //接口的缓存策略
                .cacheMode(cacheModel)
                //http请求的统一tread
                .tag(cacheKey)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (responseCallBack != null) {
                            responseCallBack.onPreRequest();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String logs = response.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http", logs);
                        }
                        if (response.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (responseCallBack != null)
                            responseCallBack.onResponse(logs.getBytes(), response.code(), "", 0, false);
                        Logger.print("打印code" + response.code());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        String logs = response.body();
                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http_cache", logs);
                        }
                        if (response.code() == 1602) {
                            EventManager.getInstance().sendEvent(4371, 0, 0, null);
                        }
                        if (responseCallBack != null)
                            responseCallBack.onResponse(logs.getBytes(), response.code(), "", 0, true);
                        Logger.print("2打印code" + response.code());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (responseCallBack != null) {
                            if (response != null && response.getException() != null && response.getException() instanceof UnknownHostException) {
                                responseCallBack.onResponse(null, -1, AppHelper.getString3(R.string.httpconnection_text_not_network), 0, false);
                            } else {
                                responseCallBack.onResponse(null, -1, "", 0, false);
                            }
                        }
                    }
                });
    }

    /**
     * POST请求，不带公共header参数
     */
    public void connectedByPostNanGua(final String url, final String cacheKey,
                                      //
                                      HttpParams httpParams, //
                                      CacheMode cacheModel, //
                                      final ResponseCallback responseCallBack) {

        // Unlike connectedByPost, this sender has no 1602 event check, and cache hits are reported
        // with the from-cache flag false, so callers see them as network responses.
        if (AppHelper.logEnabled)
            Logger.log("http", url);
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        httpClient = addKey(url, httpClient);
        if (httpClient == null) {
            ToastUtil.showBottomToast("网络异常，请链接数据网络");
            return;
        }
        Logger.log("http", url);
        Logger.d("正常请求--" + url);
        OkGo.getInstance().setOkHttpClient(httpClient);
        OkGo.<String>post(url)//
                .params(httpParams)//
                .cacheMode(cacheModel)
                .tag(cacheKey)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String logs = response.body();

                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http", logs);
                        }
                        if (responseCallBack != null)
                            responseCallBack.onResponse(logs.getBytes(), response.code(), "", 0, false);

                        Logger.print("打印code" + response.code());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        String logs = response.body();

                        if (AppHelper.logEnabled && !TextUtils.isEmpty(logs)) {
                            Logger.print("http_cache", logs);
                        }

                        if (responseCallBack != null) {
                            if (responseCallBack != null)
                                responseCallBack.onResponse(logs.getBytes(), response.code(), "", 0, false);
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (responseCallBack != null) {
                            responseCallBack.onPreRequest();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (responseCallBack != null) {
                            if (response != null && response.getException() != null && response.getException() instanceof UnknownHostException) {
                                responseCallBack.onResponse(null, -1, AppHelper.getString3(R.string.httpconnection_text_not_network), 0, false);
                            } else {
                                responseCallBack.onResponse(null, -1, "", 0, false);
                            }
                        }
                    }
                });

    }

    /**
     * 获取口令并复制到剪贴板
     */
    public static void getKouLing(final Context context, String id, final KLCallBack callback) {
        // The id argument is used directly as the request URL. A new client replaces the shared
        // one on the OkGo singleton, and the request is tagged "kouling".
        OkHttpClient client = new OkHttpClient();

        OkGo.getInstance().setOkHttpClient(client);
        OkGo.<String>get(id)
                .cacheMode(CacheMode.DEFAULT)
                //http请求的统一tread
                .tag("kouling")
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        String data = response.body();

                        // Both the network and the cache callbacks copy the raw body to the
                        // clipboard under the label "kl" and then call kl().
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData;
                        clipData = ClipData.newPlainText("kl", data);
                        cmb.setPrimaryClip(clipData);
                        if (callback != null) {
                            callback.kl();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();

                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData;
                        clipData = ClipData.newPlainText("kl", data);
                        cmb.setPrimaryClip(clipData);
                        if (callback != null) {
                            callback.kl();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // kl() fires on failure too, with the clipboard left as it was, so the
                        // callback means only that the request finished.
                        super.onError(response);
                        if (callback != null) {
                            callback.kl();
                        }
                    }
                });
    }

    /**
     * Completion signal for getKouLing; it carries no data, and callers read the clipboard to get
     * the result.
     */
    public interface KLCallBack {
        public void kl();
    }

    /**
     * 取消所有网络请求
     */
    public void cancelAll() {
        // Cancels every request on the OkGo singleton, including those started with getKouLing.
        OkGo.getInstance().cancelAll();
    }

    /**
     * 取消一个网络请求
     *
     * @description : cancelTag(任意对象（发送请求时对应的）)
     */
    public void cancelTag(Object tag) {
        // Tags used in this class are the caller's cacheKey, "getInstance" for uploads and
        // "kouling" for getKouLing.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Holds a chid and subchid pair, the same fields that addHeaders sends as headers.
     */
    private class Chid_Date {
        private String chid;
        private String subchid;

        public String getChid() {
            return chid;
        }

        public String getSubchid() {
            return subchid;
        }

        public void setChid(String chid) {
            this.chid = chid;
        }

        public void setSubchid(String subchid) {
            this.subchid = subchid;
        }
    }

    public interface AddHeaderParams {
        public abstract void addParams();
    }

    /**
     * 返回请求所用的client，当前不做改动
     */
    private OkHttpClient addKey(String url, OkHttpClient client) {

        // Returns the client it is given and ignores the URL. Every sender replaces its client
        // with this result and treats null as no network.
        return client;
    }

    public static String getClipboardContentTest(Context mContext) {
        // Returns the text of the first clip item, or an empty string when there is no clipboard
        // service, no clip or no text.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        if (cm != null) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemAt(0) != null && clipData.getItemAt(0).getText() != null) {
                CharSequence sb = clipData.getItemAt(0).getText();
                if (sb == null) {
                    return "";
                } else {
                    return sb.toString();
                }
            }
        }
        return "";
    }

    /**
     * 是否设置了代理
     */

    private boolean isWifiProxy() {
        // On ICS and later, the proxy comes from the JVM system properties, with a missing port
        // read as -1. Older versions ask android.net.Proxy instead.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(AppHelper.getApplication());
            proxyPort = Proxy.getPort(AppHelper.getApplication());
        }
        // A proxy counts only when the host is non-empty and the port is not -1. For example, a
        // host set with no port property gives -1 and returns false.
        if (TextUtils.isEmpty(proxyAddress) || proxyPort == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any interface named tun0 or ppp0 counts as a VPN. If the interfaces cannot be listed, the
     * exception is printed and false is returned.
     */
    public static boolean isDeviceInVPN() {
        try {
            // 遍历所有网络接口
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // 检查是否为VPN接口（不同设备可能有不同的接口名称）
                if (TextUtils.equals(networkInterface.getName(), "tun0") || TextUtils.equals(networkInterface.getName(), "ppp0")) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
