package com.aldano.library.util;

/**
 * 状态开关：开启时，下载前的广告关闭、超时或失败后不再接着下载。默认关闭，广告之后照常下载
 */
public class StatusUtil {

    public static boolean isEnabled() {
        return false;
    }
}
