package com.video.lizhi.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计事件上报
 */
public class UMUpLog {

    public static void upLog(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void upLog(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }
}
