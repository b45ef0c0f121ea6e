package com.aldano.library.util;

import android.os.SystemClock;

/**
 * 点击防抖：距上次放行的点击不足 500ms 为快速点击；1s 内连点 5 次为连续点击
 */
public class ClickUtil {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long CONTINUOUS_INTERVAL = 1000;
    private static final int CONTINUOUS_COUNT = 5;

    private static long lastClickTime;
    private static long lastContinuousTime;
    private static int continuousCount;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // 时钟相同（如测试环境重置时钟）不算快速点击
        if (interval > 0 && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isContinuousClick() {
        long now = SystemClock.elapsedRealtime();
        continuousCount = now - lastContinuousTime < CONTINUOUS_INTERVAL ? continuousCount + 1 : 1;
        lastContinuousTime = now;
        if (continuousCount < CONTINUOUS_COUNT) {
            return false;
        }
        continuousCount = 0;
        return true;
    }
}
