package com.fenvenex.shadow.mediation.api;

import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.SplashMaterial;

/**
 * Events of one splash source's load.
 */
public interface ISplashListener {
    void onAdLoaded();

    void onNoAd();

    void onError(int code, String message);

    void onAdPresent(ViewGroup container, SplashMaterial material);

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();
}
