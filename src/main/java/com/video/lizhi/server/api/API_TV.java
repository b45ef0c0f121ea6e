/*
 * Builds and sends requests for video playback links, downloads, episode and series lists, related
 * and recommended videos, column listings, likes and bug feedback. Each method fills a HashMap of
 * parameters and picks a URL, usually the server base joined to a relative path by getRealUrl.
 * Three methods instead prefix a fixed literal host. The method then passes the URL and map to
 * HttpUtils.connected with the caller's tag and ResponseCallback. Some requests also read shared
 * data first: a stored "applock" preference, and bitrate parameters that AppHelper writes into the
 * same map. The order of those writes decides which value wins when keys collide.
 */
package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.HashMap;

/**
 * “api_TV”对应的API接口
 */
public class API_TV {
    /**
     * volatile makes a thread that reads this field in the unlocked check see a fully constructed
     * object.
     */
    private static volatile API_TV api;

    /**
     * Concatenates the base address and the path verbatim with no separator.
     * "video/index/multiList" becomes base + "video/index/multiList", and a path that starts with
     * "/" keeps that slash.
     */
    private String getRealUrl(String urlWithoutBase) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + urlWithoutBase;
    }


    /**
     * Double-checked locking: the outer check avoids locking after creation. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static API_TV ins() {
        if (api == null) {
            synchronized (API_TV.class) {
                if (api == null) {
                    api = new API_TV();
                }
            }
        }
        return api;
    }


    private static final String TV_CULAR = "/video/cpplay/getPlayData";

    /**
     * USE 电视剧 视频分集
     */
    private static final String EPISODE_LIST = "video/index/multiList";

    /**
     * USE 视频关联
     */
    private static final String TV_VIDEO_CORRELATION = "video/multidetail/detailRecommendList";
    /**
     * USE 视频数据
     */
    private static final String TV_VIDEO_DATE = "video/multidetail/detail";
    // 请求视频地址
    private static final String GET_TV_URL = "video/multidetail/multiDetail";
    // 下载视频接口
    private static final String DowLoadData = "video/multidetail/multiDownload";
    /**
     * 随机推荐和猜你喜欢接口
     */
    private final static String GUESS_YOU_LIKE = "/recommend/index/recommend";
    /**
     * 剧集
     */
    private final static String SERIES_LIST = "video/series/list";

    /**
     * 评论列表
     */
    private final static String NOT_VIEO_COMEMT = "/news/douban/commentlist";
    /**
     * 获取 电视剧数据
     */
    private final static String NOT_VIEO_DATA = "/news/douban/detail";
    /***
     * USE 豆瓣作品列表
     * news_type 作品标签[可选]
     * last_tv_id 最后一个tv_id[可选]
     */
    private final static String DOUBAN_LIST = "/news/douban/tvlist";

    /**
     * USE 门户 视频列表
     */
    private final static String MOVIE_LIST = "video/tv/weibonews";

    /**
     * USE 视频点赞功能
     */
    private final static String VIDEO_ADMIRE_ADMIRE = "video/admire/admire";



    /**
     * USE 视频详情 猜你喜欢
     */
    private final static String VIDEO_DETAIL_SUSPECTLIKE = "/video/multidetail/suspectLike";

    /**
     * USE 用户反馈 电视剧bug
     */
    private final static String TV_BUG_UP = "feedback/release/feedback";
    /**
     * USE 门户获取tv剧播放
     */
    private final static String MOVIE_LIST_PLAYURL = "video/tv/weiboplay";

    /**
     * USE 门户获取tv 栏目列表
     */
    private final static String TV_ITEM_DATE = "video/columns/sectionsByColumn";

    /**
     * USE 门户获取 片单
     */
    private final static String TV_LIST_BYCOLUMN = "video/columns/tvListByColumn";


    /**
     * USE 获取视频链接接口
     *
     * @param news_id  视频id
     * @param playlink_num 分集id
     * @param retry      重试次数
     * @param newNext    重试次数
     *                   fileid        文件id
     *                   bitrate       码率
     */


    public void getTvURL(String tag, String news_id, int retry, int newNext, String playlink_num, String bitrateJson, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        // The bitrate parameters go into the map before the fixed keys. If the helper writes a key
        // with the same name as one below, the later put here replaces it.
        AppHelper.putBitrateParams(params,bitrateJson);
        params.put("news_id", news_id);
        params.put("playlink_num", playlink_num);
        params.put("retry", retry);
        params.put("next", newNext);
        // Reads the int preference "applock", which falls back to 1 when unset, and sends it as a
        // String, for example 1 becomes "1".
        params.put("check", "" + PreferenceHelper.ins().getIntShareData("applock", 1));
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_TV_URL), tag, params, CacheMode.DEFAULT, true, mCallBack);

    }

    /**
     * USE CP片单接口
     *
     */
    public void getTVCULAR(String tag, String site,
                           String bitrateJson, int retry, int newNext, String cpid, String web_url,String mpl, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        AppHelper.putBitrateParams(params,bitrateJson);
        // cp_id is left out when cpid is null or empty, because TextUtils.isEmpty returns true for
        // both.
        if (!TextUtils.isEmpty(cpid))
            params.put("cp_id", cpid);
        params.put("next", newNext);
        params.put("retry", retry);
        // The web_url argument is stored under the key "site", and the site argument under
        // "web_url" below. Callers must pass values according to this mapping, not the parameter
        // names.
        if (!TextUtils.isEmpty(web_url)) {
            params.put("site", web_url);
        }
        if (!TextUtils.isEmpty(mpl)) {
            params.put("mpl_id", mpl);
        }
        // This key is always put, even when site is null or empty, unlike the three optional keys
        // above.
        params.put("web_url", site);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_CULAR), tag, params, CacheMode.DEFAULT, true, mCallBack);

    }
    /**
     * USE 下载获取视频链接接口
     *
     * @param news_id      视频id
     * @param playlink_num 分集id
     * @param retry        重试次数
     * @param newNext      重试次数
     *                     fileid        文件id
     *                     bitrate       码率
     */


    public void getDowloadDate(String tag, String news_id, int retry, int newNext, String playlink_num, String bitrateJson, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        params.put("playlink_num", playlink_num);
        params.put("next", newNext);
        params.put("retry", retry);
        // Here the bitrate helper runs after the fixed keys, the reverse of getTvURL, so any
        // same-named key it writes wins. No "check" value is sent for downloads.
        AppHelper.putBitrateParams(params,bitrateJson);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(DowLoadData), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 豆瓣|猴岛|CP视频列表
     *
     * @param newsType    作品标签[可选]
     * @param lastVideoId 最后一个video_id[可选]
     */
    public void doubanlist(String tag, String newsType, String lastVideoId, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_type", newsType);
        params.put("last_tv_id", lastVideoId);
        // Uses a literal host prefix rather than getRealUrl, so DEFAULT_BASE_ADDRESS_GAME has no
        // effect on this request. getNotVideoCommentList and getNotVideoEpisodeList do the same.
        HttpUtils.ins().connected(HttpMethod.POST, "http://test.example/" + DOUBAN_LIST, tag, params, CacheMode.DEFAULT, true, mCallBack);
    }
    public void getVideoCorrelation(String tag, String typs, String news_id, String last_news_id, int next, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", typs);
        params.put("news_id", news_id);
        params.put("last_news_id", last_news_id);
        // The next argument is sent under the key "page".
        params.put("page", next);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_VIDEO_CORRELATION), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 获取播放数据
     *
     */
    public void getVideoDate(String tag, String news_id, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_VIDEO_DATE), tag, params, CacheMode.DEFAULT, true, mCallBack);

    }

    /**
     * USE 获取电视剧播放集
     *
     */
    public void getEpisodeList(String tag, String news_id, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(EPISODE_LIST), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 动漫获取剧集
     */
    public void getSeriesList(String tag, String news_id, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SERIES_LIST), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }


    /**
     * USE 猜你喜欢
     */
    public void getGuessYouLike(String tag, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GUESS_YOU_LIKE), tag, params, CacheMode.DEFAULT, true, mCallBack);

    }

    /**
     * USE 视频门户列表
     */
    public void getShortMovieList(String tag, int page, int type,int lower, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("lower", lower);
        // A type of -1 means no type filter and the key is omitted; any other value, including 0,
        // is sent. lower is always sent.
        if (type != -1){
            params.put("type", type);
        }
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(MOVIE_LIST), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 电视剧评论列表
     */
    public void getNotVideoCommentList(String tag, String tv_id, int last_video_id, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tv_id", tv_id);
        // The int argument is sent under "last_index", not under a video-id key.
        params.put("last_index", last_video_id);
        // Literal host prefix, as in doubanlist, so the shared base address is not applied.
        HttpUtils.ins().connected(HttpMethod.POST, "http://test.example/" + NOT_VIEO_COMEMT, tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 电视剧视频列表
     */
    public void getNotVideoEpisodeList(String tag, String tv_id, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tv_id", tv_id);
        HttpUtils.ins().connected(HttpMethod.POST, "http://test.example/" + NOT_VIEO_DATA, tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 电视剧  id获取视频信息
     */
    public void getPlayurl(String tag, String news_id, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        // The id goes out under the key "id", while the other requests in this class use
        // "news_id".
        params.put("id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(MOVIE_LIST_PLAYURL), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 视频点赞功能
     */
    public void getVideoAdmire(String tag, String news_id, int status, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        params.put("status", status);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_ADMIRE_ADMIRE), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    /**
     * USE 视频Bug反馈
     */
    public void upBugList(String tag, String news_id, String note, int type,
                          String title, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        params.put("content", note);
        // playindex is sent one-based from type: 0 is sent as 1, and 4 as 5.
        params.put("playindex", type + 1);
        params.put("title", title);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_BUG_UP), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    //栏目接口
    public void getItemTVList(String tag, int catId, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column_id", catId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_ITEM_DATE), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    //栏目接口
    public void getListbyColumnt(String tag, int catId, int page, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        // Same column_id as getItemTVList, plus the page number passed through unchanged.
        params.put("column_id", catId);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_LIST_BYCOLUMN), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    // 视频详情 猜你喜欢列表
    public void getlikeList(String tag, String news_id, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_DETAIL_SUSPECTLIKE), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

}
