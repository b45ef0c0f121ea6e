// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): full-screen video; shows a placeholder video full screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adstub.AdStub;

public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;
    private boolean complete;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Closing before the end reports a skip, then the close. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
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
        }, AdStub.VIDEO_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
