package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_GameVideo {

    private static final String GAME_LIST = "video/index/list";
    private static final String VIDEO_URL = "video/detail/playlink";
    private static final String VIDEO_DETAIL = "video/detail/info";
    private static final String VIDEO_LIKE = "collect/hitlike/like";
    private static final String VIDEO_RELATED = "video/index/related";
    private static final String VIDEO_DOWNLOAD_LIST = "video/tv/mplSurlList";
    private static final String VIDEO_DOWNLOAD_PL = "video/tv/plIsdownList";
    private static final String VIDEO_DOWNLOAD_PL_NEW = "/video/tv/plIsdownInfo";
    private static final String VIDEO_COLLECT = "collect/collect/docollect";
    private static final String VIDEO_UNLIKE = "collect/hitlike/del";
    private static final String VIDEO_HOT_LIST = "video/tv/tvListBySection";
    private static final String VIDEO_TV_TAB_LIST = "video/columns/index";
    private static final String VIDEO_TV_FILTER_LIST = "video/index/tvListByFilterCon";
    private static final String VIDEO_FILTER = "video/index/filterConList";

    private static volatile API_GameVideo api;

    private String getRealUrl(String action) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + action;
    }

    public static API_GameVideo ins() {
        if (api == null) {
            synchronized (API_GameVideo.class) {
                if (api == null) {
                    api = new API_GameVideo();
                }
            }
        }
        return api;
    }

    /**
     * 取下载PL信息
     *
     * @param moduleName
     * @param newsId
     * @param response
     */
    public void downloadPL(String moduleName, String newsId, String plId, ResponseCallback response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", newsId);
        params.put("pl_id", plId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_DOWNLOAD_PL_NEW), moduleName, params, CacheMode.DEFAULT, true, response);
    }

    /**
     * 根据下载PL连接取list下载链接
     *
     * @param moduleName
     * @param web_url
     * @param response
     */
    public void downloadPLList(String moduleName, String web_url, String defRank, ResponseCallback response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pl_id", web_url);
        params.put("def_rank", defRank);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_DOWNLOAD_LIST), moduleName, params, CacheMode.DEFAULT, true, response);
    }

    /**
     * 按筛选条件取剧集列表
     *
     * @param moduleName
     * @param params
     * @param response
     */
    public void getFilterTVList(String moduleName, HashMap<String, String> params, int page, ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.putAll(params);
        params1.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_TV_FILTER_LIST), moduleName, params1, CacheMode.DEFAULT, true, response);
    }

    /**
     * 取视频列表
     *
     * @param moduleName
     * @param first_news_id
     * @param last_news_id
     * @param response
     */
    public void getGameList(String moduleName, String first_news_id, String last_news_id, ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("first_news_id", first_news_id);
        params1.put("last_news_id", last_news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GAME_LIST), moduleName, params1, CacheMode.DEFAULT, true, response);

    }

    /**
     * 收藏取消收藏
     *
     * @param moduleName
     * @param newsId
     * @param type
     * @param response
     */
    public void getGameVideoCollect(String moduleName, String newsId, int type, ResponseCallback response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", newsId);
        params.put("type", type);
        params.put("os", "1");
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_COLLECT), moduleName, params, CacheMode.DEFAULT, true, response);
    }

    /**
     * @param moduleName
     * @param news_id
     * @param response   获取详情
     */
    public void getGameVideoDetail(String moduleName, String news_id, final ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_DETAIL), moduleName, params1, CacheMode.DEFAULT, true, response);
    }

    /**
     * @param moduleName
     * @param news_id
     * @param response   喜欢（点赞）
     */
    public void getGameVideoLike(String moduleName, String news_id, final ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_LIKE), moduleName, params1, CacheMode.DEFAULT, true, response);
    }

    /**
     * @param moduleName
     * @param news_id
     * @param response   相关视频
     */
    public void getGameVideoRelated(String moduleName, String news_id, final ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_RELATED), moduleName, params1, CacheMode.DEFAULT, true, response);
    }

    /**
     * @param moduleName
     * @param news_ids
     * @param response   取消喜欢
     */
    public void getGameVideoUnLike(String moduleName, String news_ids, final ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("news_ids", news_ids);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_UNLIKE), moduleName, params1, CacheMode.DEFAULT, true, response);
    }

    /**
     * @param moduleName
     * @param web_url
     * @param response   取视频url
     */
    public void getGameVideoUrl(String moduleName, String web_url, final ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("web_url", web_url);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_URL), moduleName, params1, CacheMode.DEFAULT, true, response);
    }

    /**
     * 热门电视剧
     *
     * @param moduleName
     * @param page
     * @param section_id
     * @param response
     */
    public void getHotTVList(String moduleName, int page, String section_id, ResponseCallback response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("section_id", section_id);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_HOT_LIST), moduleName, params, CacheMode.DEFAULT, true, response);
    }

    /**
     * 电视剧筛选数据
     *
     * @param moduleName
     * @param response
     */
    public void getVideoFilterList(String moduleName, final ResponseCallback response) {
        HashMap<String, Object> params1 = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_FILTER), moduleName, params1, CacheMode.DEFAULT, true, response);
    }

    /**
     * @param moduleName
     * @param response   获取tab
     */
    public void getVideoTabList(String moduleName, final ResponseCallback response) {
        final HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_TV_TAB_LIST), moduleName, params, CacheMode.DEFAULT, true, response);
    }
}
