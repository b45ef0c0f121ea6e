package com.fenvenex.shadow.mediation.api;

/**
 * What the host hears of one splash load: at most one of present, timeout or error.
 */
public interface ISplashCallback {
    void onAdPresent();

    void onAdClick();

    void onAdDismiss();

    void onAdSkip();

    void onTimeout();

    void onError();
}
