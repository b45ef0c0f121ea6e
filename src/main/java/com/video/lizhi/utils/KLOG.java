package com.video.lizhi.utils;

import com.aldano.library.log.Logger;

/**
 * 日志
 */
public class KLOG {

    public static void e(String msg) {
        Logger.e("KLOG", msg);
    }
}
