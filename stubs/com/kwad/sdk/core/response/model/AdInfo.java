// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): an ad's texts, links and materials, read as public fields.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();
    public AdConversionInfo adConversionInfo = new AdConversionInfo();
    public AdMaterialInfo adMaterialInfo = new AdMaterialInfo();

    public static class AdBaseInfo {
        public String adDescription, appName, productName, appPackageName, appIconUrl;
    }

    public static class AdConversionInfo {
        public String appDownloadUrl, h5Url;
    }

    public static class AdMaterialInfo {
        public List<MaterialFeature> materialFeatureList = new ArrayList<>();

        public static class MaterialFeature {
            public String materialUrl, coverUrl;
        }
    }
}
