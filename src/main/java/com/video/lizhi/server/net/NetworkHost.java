package com.video.lizhi.server.net;

/**
 * 当前使用的服务器环境
 */
public enum NetworkHost {
    PUBLISH
}
