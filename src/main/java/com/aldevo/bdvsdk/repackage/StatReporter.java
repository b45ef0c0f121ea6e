/*
 * Forwards events and activity resume and pause to StatService, but only while StatsReporter has
 * both the total and active switches on; FeedConfigRequest sets these from the server reply.
 * Before each forward it starts StatisticsSdk if it is not running yet. When either switch is off,
 * the calls do nothing.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;

import com.baidu.mobstat.StatService;

import app.stats.sdk.StatisticsSdk;

/**
 * sdk统计
 */
public class StatReporter {

    private static final String tag = "f";

    public static String lastPageName = "";
    public static String lastPageId = "";

    /**
     * Logs the key and value under the hrs tag after sending.
     */
    public static void onEvent(String key, String value) {
        if (StatsReporter.isTotalEnabled() && StatsReporter.isActiveEnabled()) {
            if (!StatisticsSdk.isStarted()) {
                StatisticsSdk.startStatistics(SdkContext.get());
            }
            StatService.onEvent(SdkContext.get(), key, value);
            Logger.d("hrs", key + " " + value);
        }
    }

    public static void onResume(Activity activity) {
        if (StatsReporter.isTotalEnabled() && StatsReporter.isActiveEnabled()) {
            if (!StatisticsSdk.isStarted()) {
                StatisticsSdk.startStatistics(SdkContext.get());
            }
            StatService.onResume(activity);
            Logger.d("hrs", "onResume");
        }
    }

    public static void onPause(Activity activity) {
        if (StatsReporter.isTotalEnabled() && StatsReporter.isActiveEnabled()) {
            if (!StatisticsSdk.isStarted()) {
                StatisticsSdk.startStatistics(SdkContext.get());
            }
            StatService.onPause(activity);
            Logger.d("hrs", "onPause");
        }
    }

}
