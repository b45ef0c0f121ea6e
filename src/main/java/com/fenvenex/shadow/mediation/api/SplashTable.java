package com.fenvenex.shadow.mediation.api;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvenex.shadow.mediation.source.AdReport;

/**
 * One request of the splash waterfall, as SplashLoader runs it.
 */
public interface SplashTable {
    void load(Activity activity, AdReport report, FrameLayout container, RequestCallback callback);

    void cancel();
}
