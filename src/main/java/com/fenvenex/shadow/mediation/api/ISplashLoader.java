package com.fenvenex.shadow.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.MaterialRequest;

/**
 * One splash source, loading into the container it is given.
 */
public interface ISplashLoader {
    void load(Activity activity, MaterialRequest requestInfo, ViewGroup container, ISplashListener callback);

    void cancel();
}
