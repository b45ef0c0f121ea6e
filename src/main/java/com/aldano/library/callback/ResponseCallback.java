package com.aldano.library.callback;

/**
 * 网络请求回调：data 为响应体（byte[] 或 String，失败时为 null），code 为状态码
 */
public interface ResponseCallback {
    void onPreRequest();

    boolean onResponse(Object data, int code, String msg, int extra, boolean fromCache);
}
