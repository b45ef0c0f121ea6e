package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the seconds the app's activities are in front into StatsReporter's active time, and
 * forwards resume and pause to the analytics.
 */
public class ActivityTracker {
    private static long resumedAt = 0;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onPause(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void onResume(Activity activity) {
        resumedAt = System.currentTimeMillis();
        StatReporter.onResume(activity);
    }

    public static void onPause(Activity activity) {
        if (resumedAt > 0) {
            StatsReporter.setActiveTime(StatsReporter.getActiveTime() + (int) ((System.currentTimeMillis() - resumedAt) / 1000));
            resumedAt = 0;
        }
        StatReporter.onPause(activity);
    }
}
