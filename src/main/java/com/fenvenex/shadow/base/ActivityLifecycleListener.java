package com.fenvenex.shadow.base;

import android.app.Application;

/**
 * Activity callbacks the mediation layer listens to through ActivityLifecycleDispatcher.
 */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
