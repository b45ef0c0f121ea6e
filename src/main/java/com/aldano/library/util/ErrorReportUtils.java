package com.aldano.library.util;

/**
 * 播放错误上报开关：关闭上报时返回 true。默认照常上报
 */
public class ErrorReportUtils {

    public static boolean isReportDisabled() {
        return false;
    }
}
