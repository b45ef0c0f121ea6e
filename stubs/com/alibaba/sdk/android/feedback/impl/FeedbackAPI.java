// Stands in for the feedback cloud service: the page request is logged (no context is given), unread count is 0.
package com.alibaba.sdk.android.feedback.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject appExtInfo;
    private static String userNick;

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback page asked for; user " + userNick + ", info " + appExtInfo);
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void setBackIcon(int resId) {
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void getFeedbackUnreadCount(final IUnreadCountCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }
}
