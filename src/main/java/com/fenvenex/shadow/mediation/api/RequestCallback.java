package com.fenvenex.shadow.mediation.api;

import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.SplashMaterial;

public interface RequestCallback {
    void onRequestFailed();

    void onRequestFinished(int code, String message);

    void onRequestSucceeded();

    void onLoadProgress(long progress);

    /**
     * Returns false when the ad may no longer be shown (the deadline has passed).
     */
    boolean showSplash(ViewGroup container, SplashMaterial material);

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();

    void onAdTimeOver();
}
