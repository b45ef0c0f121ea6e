// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): ad loader; a positive slot id loads placeholder ads on the main looper, any other reports an error.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

import adstub.AdStub;

public class KsLoadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        handler.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(AdStub.NO_AD, AdStub.NO_AD_MSG);
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsNativeAd(template(scene.posId)));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        handler.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(AdStub.NO_AD, AdStub.NO_AD_MSG);
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsRewardVideoAd(template(scene.posId)));
            }
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        handler.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(AdStub.NO_AD, AdStub.NO_AD_MSG);
                return;
            }
            AdResultData data = new AdResultData();
            data.adTemplateList.add(template(scene.posId));
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(data));
        });
    }

    private static AdTemplate template(long posId) {
        AdInfo info = new AdInfo();
        info.adBaseInfo.appName = info.adBaseInfo.productName = AdStub.title(posId);
        info.adBaseInfo.adDescription = AdStub.DESC;
        AdTemplate template = new AdTemplate();
        template.llsid = System.currentTimeMillis();
        template.adInfoList.add(info);
        return template;
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
