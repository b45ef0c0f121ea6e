package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 排行榜的api接口
 */
public class API_Rank {
    /**
     * 榜单分类
     */
    private static final String RANK_TAGS = "rank/index/tags";
    /**
     * 榜单列表
     */
    private static final String RANK_LIST = "rank/index/list";

    private static volatile API_Rank api = null;

    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Rank ins() {
        if (api == null) {
            synchronized (API_Rank.class) {
                if (api == null) {
                    api = new API_Rank();
                }
            }
        }
        return api;
    }

    /**
     * 榜单分类：每项为 名称->key
     */
    public void getRunkTags(final String TAG, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(RANK_TAGS), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 某一榜单的一页
     */
    public void getRunkList(final String TAG, String key, int page, int pageSize, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("key", key);
        par.put("page", page);
        par.put("pageSize", pageSize);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(RANK_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }
}
