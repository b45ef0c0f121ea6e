package com.fenvenex.shadow.mediation.api;

/**
 * Download state of an app ad, as its views show it.
 */
public interface IDownloadListener {
    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed(int progress);

    void onDownloadFinished();

    void onInstalled();
}
