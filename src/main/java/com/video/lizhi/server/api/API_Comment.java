/*
 * Wraps four comment endpoints: the comment list, report categories, likes and report submission.
 * Each one posts a parameter map through HttpUtils.ins().connected with CacheMode.DEFAULT to a
 * path on DEFAULT_BASE_ADDRESS_GAME and answers through a StringResponseCallback. ins() lazily
 * creates one shared instance.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 评论的api接口
 */
public class API_Comment {
    /**
     * 评论点赞
     */
    private static final String COMMENT_INDEX_ADMIRE               = "comment/index/admire";
    /**
     * 获取举报类型
     */
    private static final String COMMENT_INDEX_REPORT_TYPE               = "comment/report/report_category";
    /**
     * 上报举报
     */
    private static final String COMMENT_INDEX_REPORT               = "comment/report/report";
    /**
     * 获取评论列表
     */
    private static final String GET_COMMENT_LIST               = "comment/index/comment_list";

    /**
     * Declared volatile so that the instance published by ins() is seen fully constructed by other
     * threads.
     */
    private static volatile API_Comment api                   = null;

    /**
     * Every comment path is resolved against the GAME base.
     */
    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Comment ins() {
        // The lock is taken only while api is null, and the inner test keeps two racing first
        // callers from creating two instances.
        if (api == null) {
            synchronized (API_Comment.class) {
                if (api == null) {
                    api = new API_Comment();
                }
            }
        }
        return api;
    }

    /**
     * 获取评论列表
     *
     * @param TAG 用于取消此请求的标识
     */
    public void getCommentList(final String TAG, String news_id, int page, StringResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // news_id and page together select one page of comments for an item.
        par.put("news_id", news_id);
        par.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_COMMENT_LIST), TAG, par, CacheMode.DEFAULT, true, callback);

    }


    /**
     * 获取举报列表
     *
     * @param TAG 用于取消此请求的标识
     */
    public void getReportList(final String TAG, StringResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // Sends an empty parameter map.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMENT_INDEX_REPORT_TYPE), TAG, par, CacheMode.DEFAULT, true, callback);

    }

    /**
     * 评论点赞
     *
     * @param TAG 用于取消此请求的标识
     */
    public void setCollet(final String TAG, String status, String comment_id, StringResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // status is forwarded unchanged as a string, with no check in this method.
        par.put("status", status);
        par.put("comment_id", comment_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMENT_INDEX_ADMIRE), TAG, par, CacheMode.DEFAULT, true, callback);

    }

    /**
     * 上传举报
     *
     * @param TAG 用于取消此请求的标识
     */
    public void upReport(final String TAG, String cat_id, String comment_id, String ruid, String news_id, StringResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        // All four ids are forwarded as strings without checks, and a null argument goes into the
        // HashMap as a null value.
        par.put("comment_id", comment_id);
        par.put("cat_id", cat_id);
        par.put("ruid", ruid);
        par.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMENT_INDEX_REPORT), TAG, par, CacheMode.DEFAULT, true, callback);

    }

}
