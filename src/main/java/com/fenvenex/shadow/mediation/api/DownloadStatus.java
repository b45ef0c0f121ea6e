package com.fenvenex.shadow.mediation.api;

/**
 * Status 1 idle, 2 downloading, 3 downloaded, 4 installed, 5 failed, 6 paused; progress in percent.
 */
public class DownloadStatus {
    public int status;
    public int progress;

    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
