package com.fenvenex.shadow.mediation.display.api;

import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;

/**
 * The bar under a material: its source and the download state of an app ad.
 */
public interface IInfoBar extends IDownloadListener {
    void setSource(String sourceText);

    void updateDownloadStatus(DownloadStatus downloadStatus);
}
