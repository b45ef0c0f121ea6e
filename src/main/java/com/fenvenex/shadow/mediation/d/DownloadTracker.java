package com.fenvenex.shadow.mediation.d;

import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.source.SplashMaterial;

/**
 * Keeps the download status of an app ad shown as a splash.
 */
public class DownloadTracker implements IDownloadListener {
    public SplashMaterial material;
    public DownloadStatus status = new DownloadStatus(1, 0);

    public DownloadTracker(SplashMaterial material) {
        this.material = material;
    }

    @Override
    public void onIdle() {
        status = new DownloadStatus(1, 0);
    }

    @Override
    public void onDownloadActive(int progress) {
        status = new DownloadStatus(2, progress);
    }

    @Override
    public void onDownloadPaused(int progress) {
        status = new DownloadStatus(6, progress);
    }

    @Override
    public void onDownloadFailed(int progress) {
        status = new DownloadStatus(5, progress);
    }

    @Override
    public void onDownloadFinished() {
        status = new DownloadStatus(3, 100);
    }

    @Override
    public void onInstalled() {
        status = new DownloadStatus(4, 100);
    }
}
