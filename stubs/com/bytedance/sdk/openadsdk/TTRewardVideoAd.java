// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): reward video; shows a placeholder video full screen, verifies the reward when it ends.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import adstub.AdStub;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean complete;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Closing before the end reports a skip, then the close. */
    public void showRewardVideoAd(Activity activity) {
        AdStub.full(activity, AdStub.view(activity, AdStub.title(slot.codeId), true, v -> listener.onAdVideoBarClick()), () -> {
            handler.removeCallbacksAndMessages(null);
            if (!complete) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        handler.post(() -> listener.onAdShow());
        handler.postDelayed(() -> {
            complete = true;
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        }, AdStub.VIDEO_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle);
    }
}
