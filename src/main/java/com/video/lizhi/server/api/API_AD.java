/*
 * Builds parameter maps for the advertising endpoints and passes each one to
 * HttpUtils.ins().connected as a POST with CacheMode.DEFAULT, and results come back only through
 * the supplied callback. The share-URL and carousel requests go through getRealUrl on
 * DEFAULT_BASE_ADDRESS. The SDK config and both show/click reports are joined directly to
 * DEFAULT_BASE_ADDRESS_GAME. ins() lazily creates one instance that serves all callers.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 广告的api接口
 */
public class API_AD {

    private static final String  SHRA_URL                = "share/getShareUrl"; // 获取分享地址
    private static final String  SPREAD_AD               = "mapi/common/get_lunbopic";
    private static final String  AD_UPLOAD               = "video/ad/report";//轮播广告上报
    private static final String  AD_PLAYER_UPLOAD        = "video/ad/playerReport";//播放器中广告上报
    private static final String  AD_SDK         = "adver/list/index";
    /**
     * Declared volatile so that a thread that sees the instance as non-null from ins() also sees
     * it fully constructed.
     */
    private static volatile API_AD api                   = null;


    /**
     * Prefixes a relative path with DEFAULT_BASE_ADDRESS, so SPREAD_AD becomes that base followed
     * by mapi/common/get_lunbopic. The methods that post to the GAME base do not go through it.
     */
    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + url;
    }


    public static API_AD ins() {
        // Double check: the lock is taken only while no instance exists, and the second test
        // inside it stops two threads that both saw null from each creating one.
        if (api == null) {
            synchronized (API_AD.class) {
                if (api == null) {
                    api = new API_AD();
                }
            }
        }
        return api;
    }

    /**
     * 广告sdk配置
     */
    public void adSDK(final String TAG, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // Sends an empty map, with the path joined to the GAME base directly rather than through
        // getRealUrl.
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_SDK, TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 获取分享地址
     */
    public void getShraUrl(final String TAG, StringResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SHRA_URL), TAG, par, CacheMode.DEFAULT, true, callback);
    }


    /**
     * 获取广告信息
     *
     * @param TAG
     * @param page 广告类型
     * @param callback
     */
    public void getSpreadAD(final String TAG, int page, StringResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // The page argument is sent under the key type, not page.
        par.put("type",page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SPREAD_AD), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 轮播广告上报
     *
     * @param type 1 展示 2 点击
     */
    public void hlAdUpload(final String TAG, int type, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // At most one flag is set per call: type 1 posts {show=1}, type 2 posts {click=1}, and any
        // other value still posts an empty map to the same endpoint.
        if (type == 1) {
            par.put("show", 1);
        } else if (type == 2) {
            par.put("click", 1);
        }
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_UPLOAD, TAG, par, CacheMode.DEFAULT, true, callback);
    }
    /**
     * 播放器中广告上报
     *
     * @param type 1 展示 2 点击
     */
    public void hlAdPlayerUpload(final String TAG, int type, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // Same show/click mapping as hlAdUpload, but posted to the player report path on the GAME
        // base.
        if (type == 1) {
            par.put("show", 1);
        } else if (type == 2) {
            par.put("click", 1);
        }
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_PLAYER_UPLOAD, TAG, par, CacheMode.DEFAULT, true, callback);
    }
}
