package com.video.lizhi.server.net;

/**
 * 请求方式
 */
public enum HttpMethod {
    POST, GET
}
