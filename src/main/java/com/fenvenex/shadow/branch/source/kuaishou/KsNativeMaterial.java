package com.fenvenex.shadow.branch.source.kuaishou;

import com.kwad.sdk.api.KsNativeAd;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.source.BaseMaterial;

/**
 * One Kuaishou native ad as an embedded material.
 */
public class KsNativeMaterial extends BaseMaterial {
    public KsNativeAd ad;

    public KsNativeMaterial(KsNativeAd ad) {
        super(KsNativeAdMapper.fromNativeAd(ad));
        this.ad = ad;
    }

    /**
     * The SDK runs app downloads itself and tells nobody.
     */
    @Override
    public void registerDownloadListener(IDownloadListener listener) {
    }
}
