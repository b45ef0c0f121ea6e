package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvenex.shadow.base.ActivityLifecycleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered on the Application, it hands every activity event to the added listeners.
 * dispatchCount counts the activities created so far (more than 1 means a hot start).
 */
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    public static final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    public static int dispatchCount;

    public static void addActivityListener(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchCount++;
        for (ActivityLifecycleListener l : listeners) l.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleListener l : listeners) l.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityDestroyed(activity);
    }
}
