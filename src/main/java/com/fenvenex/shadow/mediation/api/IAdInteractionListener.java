package com.fenvenex.shadow.mediation.api;

public interface IAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError();
}
