/*
 * Wraps three special/album endpoints. Each one builds a small parameter map and posts it through
 * HttpUtils.ins().connected with CacheMode.DEFAULT, and getRealUrl joins every path to
 * DEFAULT_BASE_ADDRESS_GAME. ins() lazily creates the one shared instance.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 专辑的api接口
 */
public class API_Album {

    /**
     * 获取专辑列表
     */
    private static final String GET_ALBUM_LIST              = "video/special/index ";
    /**
     * 获取专辑详情
     */
    private static final String GET_ALBUM_DETAIL              = "video/special/detail";
    /**
     * 获取专题内容数据新接口
     */
    private static final String GET_ZT_DATA              = "/news/special/newdetail";
    /**
     * Declared volatile so that the instance published by ins() is seen fully constructed by other
     * threads.
     */
    private static volatile API_Album api                   = null;

    /**
     * All three paths are resolved against the GAME base, not DEFAULT_BASE_ADDRESS.
     */
    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Album ins() {
        // The lock is taken only while api is null, and the inner test keeps two racing first
        // callers from creating two instances.
        if (api == null) {
            synchronized (API_Album.class) {
                if (api == null) {
                    api = new API_Album();
                }
            }
        }
        return api;
    }


    /**
     * 获取专辑详情
     *
     * @param page  页数
     * @param TAG
     */
    public void getAlbumDetail(final String TAG,int page,String specialId, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("page", page);
        // specialId is sent as special_id alongside the page number.
        par.put("special_id", specialId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_ALBUM_DETAIL), TAG, par, CacheMode.DEFAULT, true, callback);

    }

    /**
     * 获取专辑列表
     *
     * @param page  页数
     * @param TAG
     */
    public void getAlbumList(final String TAG,int page, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_ALBUM_LIST), TAG, par, CacheMode.DEFAULT, true, callback);

    }

    /**
     * 获取专辑详情, 专题新详情页
     *
     * @param news_id   专题id
     * @param TAG
     */
    public void getNewAlbumDetail(String TAG,String news_id,ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // The news_id argument is sent under the key special_id, the same key getAlbumDetail uses.
        par.put("special_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_ZT_DATA), TAG, par, CacheMode.DEFAULT, true, callback);
    }


}
