// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a native ad's data (a placeholder image ad without URLs); the field "a" is read by the code by reflection.
package com.kwad.sdk.api;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    private final AdTemplate a;

    KsNativeAd(AdTemplate a) {
        this.a = a;
    }

    private AdInfo.AdBaseInfo base() {
        return a.adInfoList.get(0).adBaseInfo;
    }

    public String getAdDescription() {
        return base().adDescription;
    }

    public String getAppName() {
        return base().appName;
    }

    public String getAppIconUrl() {
        return base().appIconUrl;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public String getVideoUrl() {
        return null;
    }

    /** 1 would be a video ad. */
    public int getMaterialType() {
        return 2;
    }
}
