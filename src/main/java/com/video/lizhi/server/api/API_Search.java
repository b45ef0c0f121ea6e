package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 搜索的api接口
 */
public class API_Search {
    /**
     * 热搜榜单
     */
    private static final String SEARCH_HOT_LIST = "search/hot_words";
    /**
     * 搜索结果
     */
    private static final String SEARCH_LIST = "search/index/search";
    /**
     * 联想词
     */
    private static final String SEARCH_ASSOCIATE = "search/index/associate";

    private static volatile API_Search api = null;

    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Search ins() {
        if (api == null) {
            synchronized (API_Search.class) {
                if (api == null) {
                    api = new API_Search();
                }
            }
        }
        return api;
    }

    /**
     * 热搜榜单
     */
    public void getHotList(final String TAG, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_HOT_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 搜索结果，按页
     */
    public void getSearchList(final String TAG, String keyword, int page, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("keyword", keyword);
        par.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 输入时的联想词
     */
    public void getAssociateList(final String TAG, String keyword, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("keyword", keyword);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_ASSOCIATE), TAG, par, CacheMode.DEFAULT, true, callback);
    }
}
