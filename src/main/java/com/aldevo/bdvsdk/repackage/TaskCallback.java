/*
 * Callbacks a request reports to: once at start, with the raw response on success, or with a
 * failure kind and the exception on failure. ExceptionType classifies failures, and NO_EXCEPTION
 * marks a success.
 */
package com.aldevo.bdvsdk.repackage;

import org.apache.http.HttpResponse;

public abstract interface TaskCallback {
    public abstract void onStart(UrlBuilder task);

    public abstract void onSuccess(UrlBuilder task, HttpResponse response);

    public abstract void onException(UrlBuilder task, ExceptionType type, Exception e);

    public enum ExceptionType {
        NO_EXCEPTION,
        NET_EXCEPTION,
        PARSE_EXCEPTION,
        FILE_NOT_FOUND_EXCEPITON,
        IO_EXCEPTION,
        UNKNOW_EXCEPTION,
        SERVER_EXCEPTION,
        CACHE_EXCEPTION,
        INVALID_EXCEPTION;
    }
}
