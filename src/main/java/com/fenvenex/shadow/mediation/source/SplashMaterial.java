package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.d.DownloadTracker;

/**
 * A loaded material with the report of the request that brought it.
 */
public interface SplashMaterial {
    void setReport(AdReport report);

    AdReport getReport();

    boolean isDownload();

    void setDownloadTracker(DownloadTracker tracker);

    void registerDownloadListener(IDownloadListener listener);
}
