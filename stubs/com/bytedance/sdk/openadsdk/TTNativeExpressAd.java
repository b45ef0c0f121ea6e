// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): express ad; render() makes the placeholder view (with a video area when a video listener is set).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adstub.AdStub;

public class TTNativeExpressAd {
    private final transient Context context;
    private final AdSlot slot;
    private final boolean interaction;
    private final transient Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener video;
    private transient View view;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interaction) {
        this.context = context;
        this.slot = slot;
        this.interaction = interaction;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener video) {
        this.video = video;
    }

    public void render() {
        handler.post(() -> {
            view = AdStub.view(context, AdStub.title(slot.codeId), video != null, v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                }
            });
            if (listener != null) {
                listener.onRenderSuccess(view, slot.width, slot.height);
            }
            if (!interaction) {
                shown();
            }
        });
    }

    /** Shows the rendered interstitial full screen; closing it reports onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        AdStub.full(activity, view, () -> {
            handler.removeCallbacksAndMessages(null);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        shown();
    }

    /** Stops the ad's pending callbacks. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void shown() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
            if (video != null) {
                video.onVideoLoad();
                video.onVideoAdStartPlay();
            }
        });
        if (video != null) {
            handler.postDelayed(() -> {
                video.onProgressUpdate(AdStub.VIDEO_MS, AdStub.VIDEO_MS);
                video.onVideoAdComplete();
            }, AdStub.VIDEO_MS);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
