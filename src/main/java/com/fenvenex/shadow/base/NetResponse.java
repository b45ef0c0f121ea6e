package com.fenvenex.shadow.base;

/**
 * Result of one network load: the value, or the error that stopped it.
 */
public class NetResponse<T> {
    public T result;
    public Exception error;
}
