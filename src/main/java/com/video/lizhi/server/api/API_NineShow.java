package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 秀场房间的api接口
 */
public class API_NineShow {
    /**
     * 声音房间列表
     */
    private static final String NS_ROOM_SOUND_LIST = "nineshow/room/soundList";
    /**
     * 热门房间列表
     */
    private static final String NS_ROOM_HOT_LIST = "nineshow/room/hotList";

    private static volatile API_NineShow api = null;

    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_NineShow ins() {
        if (api == null) {
            synchronized (API_NineShow.class) {
                if (api == null) {
                    api = new API_NineShow();
                }
            }
        }
        return api;
    }

    /**
     * 声音房间列表
     */
    public void getNsRoomSoundList(final String TAG, int page, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(NS_ROOM_SOUND_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 热门房间列表
     */
    public void getNsRoomHotList(final String TAG, int page, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(NS_ROOM_HOT_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }
}
