package com.video.lizhi.utils;

import android.content.Context;

import com.aldano.library.log.Logger;

import java.util.Map;

/**
 * 统计事件上报
 */
public class UMUpLog {

    public static void upLog(Context context, String event) {
        Logger.d("UMUpLog", event);
    }

    public static void upLog(Context context, String event, Map<String, String> map) {
        Logger.d("UMUpLog", event + " " + map);
    }
}
