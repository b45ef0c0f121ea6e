// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): reward video; shows a placeholder video full screen, verifies the reward when it ends; the field "a" is read by reflection.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.core.response.model.AdTemplate;

import adstub.AdStub;

public class KsRewardVideoAd {
    private final AdTemplate a;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(AdTemplate a) {
        this.a = a;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, Object config) {
        String title = a.adInfoList.get(0).adBaseInfo.appName;
        AdStub.full(activity, AdStub.view(activity, title, true, v -> listener.onAdClicked()), () -> {
            handler.removeCallbacksAndMessages(null);
            listener.onPageDismiss();
        });
        handler.post(() -> listener.onVideoPlayStart());
        handler.postDelayed(() -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }, AdStub.VIDEO_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
