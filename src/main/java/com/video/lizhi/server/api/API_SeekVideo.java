package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 描述: 求片社区的api接口
 */
public class API_SeekVideo {
    /**
     * 求片详情
     */
    private static final String COMMUNITY_DETAIL = "community/index/detail";
    /**
     * 求片列表
     */
    private static final String COMMUNITY_INDEX = "community/index/list";
    /**
     * 我的求片记录
     */
    private static final String ASK_RECORD = "ask/index/record";
    /**
     * 提交求片
     */
    private static final String ASK_SUBMIT = "ask/index/submit";
    /**
     * 新回复数
     */
    private static final String NEWST_REPLY_COUNT = "community/index/replyCount";
    /**
     * 求片评论列表
     */
    private static final String COMMENT_LIST = "community/comment/list";
    /**
     * 发表评论
     */
    private static final String COMMENT_PUBLISH = "community/comment/publish";
    /**
     * 删除评论
     */
    private static final String COMMENT_DELETE = "community/comment/delete";

    private static volatile API_SeekVideo api = null;

    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_SeekVideo ins() {
        if (api == null) {
            synchronized (API_SeekVideo.class) {
                if (api == null) {
                    api = new API_SeekVideo();
                }
            }
        }
        return api;
    }

    /**
     * 求片详情
     */
    public void communityIndex(final String TAG, String id, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("id", id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMUNITY_DETAIL), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 求片列表：status 0 全部 1 求片中 2 已解决，sort 为排序方式，lastId 为上页最后一条
     */
    public void communityIndex(final String TAG, String lastId, String status, String sort, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("last_id", lastId);
        par.put("status", status);
        par.put("sort", sort);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMUNITY_INDEX), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 我的求片记录
     */
    public void getAskRecord(final String TAG, String lastId, String status, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("last_id", lastId);
        par.put("status", status);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(ASK_RECORD), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 提交求片：片名、主演、类型
     */
    public void askSubmit(final String TAG, String name, String person, String type, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("name", name);
        par.put("person", person);
        par.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(ASK_SUBMIT), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 新回复数与求片总数，求片页传 "0"，求片记录页传 "1"
     */
    public void newstReplyCount(final String TAG, String type, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(NEWST_REPLY_COUNT), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 求片评论列表
     */
    public void commentList(final String TAG, String id, int page, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("id", id);
        par.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMENT_LIST), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 发表评论，parentId 为回复的评论，"0" 为直接评论
     */
    public void commentPublish(final String TAG, String id, String content, String parentId, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("id", id);
        par.put("content", content);
        par.put("parent_id", parentId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMENT_PUBLISH), TAG, par, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 删除评论
     */
    public void deleteComment(final String TAG, String commentId, ResponseCallback callback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("comment_id", commentId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMENT_DELETE), TAG, par, CacheMode.DEFAULT, true, callback);
    }
}
