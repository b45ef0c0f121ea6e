package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 电视直播的api接口
 */
public class API_Live {
    /**
     * 频道分类及频道列表
     */
    private static final String LIVE_LIST = "live/index/list";
    /**
     * 频道或节目的播放数据
     */
    private static final String LIVE_DATA = "live/index/play";
    /**
     * 频道节目单
     */
    private static final String LIVE_TIMER_LIST = "live/index/timer";
    /**
     * 收藏/取消收藏频道
     */
    private static final String LIVE_COLLECT = "live/index/collect";
    /**
     * 播放结果上报
     */
    private static final String LIVE_REPORT = "live/index/report";

    private static volatile API_Live api = null;

    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Live ins() {
        if (api == null) {
            synchronized (API_Live.class) {
                if (api == null) {
                    api = new API_Live();
                }
            }
        }
        return api;
    }

    /**
     * 频道分类及某分类下的频道
     */
    public void getLiveList(final String TAG, String vid, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("vid", vid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 直播（channelId）或回看（contId）的播放数据
     */
    public void getLiveData(final String TAG, String channelId, String contId, String definition, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("channel_id", channelId);
        par.put("cont_id", contId);
        par.put("definition", definition);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_DATA), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 频道节目单
     */
    public void getTvTimerList(final String TAG, String vid, String time, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("cid", vid);
        par.put("time", time);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_TIMER_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * type 1 收藏，2 取消收藏
     */
    public void tvLiveCollect(final String TAG, String vid, int type, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("vid", vid);
        par.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_COLLECT), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 播放结果上报，status 1 成功 0 失败
     */
    public void upLiveReport(final String TAG, String vid, String contId, String title, String status, String playUrl, String errormsg, String seconds) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("vid", vid);
        par.put("cont_id", contId);
        par.put("title", title);
        par.put("status", status);
        par.put("play_url", playUrl);
        par.put("errormsg", errormsg);
        par.put("seconds", seconds);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_REPORT), TAG, par, CacheMode.DEFAULT, true, null);
    }
}
