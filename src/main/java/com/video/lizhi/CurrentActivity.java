/*
 * Keeps one process-wide holder for the current Activity. setActivity replaces the reference on
 * every call, and getActivity returns null before the first call or once the Activity has been
 * garbage collected.
 */
package com.video.lizhi;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CurrentActivity {

    private static CurrentActivity INSTANCE = new CurrentActivity();//单例对象
    private WeakReference<Activity> activityRef;//Activity 弱引用，避免持有 Activity 导致内存泄漏

    /**
     * 单一设计模式 Activity单例
     */
    private CurrentActivity() {
    }

    public static CurrentActivity getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }
}
