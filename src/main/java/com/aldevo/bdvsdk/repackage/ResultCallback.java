package com.aldevo.bdvsdk.repackage;

/**
 * What a task's owner hears: it started, it parsed its response, or it failed and how.
 */
public interface ResultCallback {
    void onStart(UrlBuilder task);

    void onSuccess(UrlBuilder task);

    void onException(UrlBuilder task, TaskCallback.ExceptionType type);
}
