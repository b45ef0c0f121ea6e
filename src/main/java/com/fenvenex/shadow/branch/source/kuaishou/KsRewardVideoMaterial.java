/*
 * Wraps a loaded Kuaishou reward video ad as a mediation material and turns its SDK callbacks into
 * the layer's show, click, close, error and completion events. show records this material's
 * listener in a static slot and installs a fresh interaction listener before playback starts.
 * Completion is reported by onPageDismiss, based on whether the reward was verified, or by an
 * activity lifecycle callback when the SDK's reward activity is destroyed while the slot is still
 * set. onPageDismiss clears the slot, so a destroy that follows does not report again. The first
 * instance constructed registers the lifecycle callback.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import android.app.Activity;

import app.lifecycle.ActivityLifecycleAdapter;
import app.lifecycle.ActivityLifecycleDispatcher;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.api.IAdInteractionListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.BaseRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class KsRewardVideoMaterial extends BaseRewardVideoMaterial {

    public KsRewardVideoAd rewardVideoAd;
    /**
     * Holds the listener of the most recently shown material; because it is static, one slot
     * serves every instance and a second show replaces the first's entry.
     */
    public static IRewardVideoListener activeListener;
    /**
     * Guards the one-time registration in the constructor; it is set before registering and never
     * reset.
     */
    public static boolean listenerRegistered = false;

    // Reports completion to the pending listener when the Kuaishou reward video activity is destroyed
    public static final ActivityLifecycleListener activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Matches by simple class name only, so a destroyed activity with that simple name in
            // any package triggers the report.
            if ("KSRewardVideoActivity".equals(activity.getClass().getSimpleName())) {
                if (getActiveListener() != null) {
                    IRewardVideoListener videoListener = getActiveListener();
                    if (videoListener != null) {
                        // This path has no verify signal, so the result comes from configuration:
                        // 1 when BaseContext reports reward-on-close, otherwise 2.
                        RewardVideoResult rewardVideoResult = new RewardVideoResult(BaseContext.get().isRewardOnClose() ? 1 : 2);
                        videoListener.onComplete(rewardVideoResult);
                    }
                }
                // Cleared whether or not a listener was pending, so later destroys report nothing
                // until show sets the slot again.
                setActiveListener(null);
            }
        }
    };

    public KsRewardVideoMaterial(KsRewardVideoAd rewardVideoAd) {
        // The mapper runs before the ad is stored, and it swallows its own exceptions, so
        // construction does not fail on unreadable SDK internals.
        super(KsRewardVideoAdMapper.fromRewardVideoAd(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
        // A static check-then-set, so only the first instance constructed registers the lifecycle
        // callback.
        if (!listenerRegistered) {
            listenerRegistered = true;
            ActivityLifecycleDispatcher.addActivityListener(activityCallback);
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {

    }

    @Override
    public void show(Activity activity) {
        // Must come before playback so the destroy callback can find the listener.
        activeListener = rewardVideoListener;
        // A new listener is made for each show, so its rewarded flag starts false every time.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            // Set by onRewardVerify, so onPageDismiss reports result code 1 only after the reward
            // was verified.
            public boolean rewarded = false;
            @Override
            public void onAdClicked() {
                IAdInteractionListener adListener = getInteractionListener();
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                IAdInteractionListener adListener = getInteractionListener();
                if (adListener != null) {
                    adListener.onAdClose();
                }
                // A dismiss after onRewardVerify gives result 1; a dismiss before verification
                // gives 2.
                RewardVideoResult rewardVideoResult = new RewardVideoResult(rewarded ? 1 : 2);
                // Reports to this material's own listener rather than the static slot, then clears
                // the slot so a later destroy callback stays silent.
                getListenerOf(KsRewardVideoMaterial.this).onComplete(rewardVideoResult);
                setActiveListener(null);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                IAdInteractionListener adListener = getInteractionListener();
                if (adListener != null) {
                    adListener.onAdError();
                }
                // The SDK's code and extra values are not forwarded; every play error becomes code
                // 1.
                RewardVideoError videoError = new RewardVideoError(1, "callback error");
                getListenerForError(KsRewardVideoMaterial.this).onError(videoError);
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                // The show event is raised when playback starts, not when show is called.
                IAdInteractionListener adListener = getInteractionListener();
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }
        });
        rewardVideoAd.showRewardVideoAd(activity, null);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    private static IRewardVideoListener getListenerOf(KsRewardVideoMaterial material) {
        return material.rewardVideoListener;
    }

    private static IRewardVideoListener getListenerForError(KsRewardVideoMaterial material) {
        return material.rewardVideoListener;
    }

    private static IRewardVideoListener setActiveListener(IRewardVideoListener listener) {
        activeListener = listener;
        return listener;
    }
    private static IRewardVideoListener getActiveListener() {
        return activeListener;
    }
}
