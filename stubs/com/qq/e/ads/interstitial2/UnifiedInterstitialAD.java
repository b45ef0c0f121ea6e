// Stand-in for the GDT ad SDK (com.qq.e): interstitial ad; shows a placeholder full screen (a video one for loadFullScreenAD).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adstub.AdStub;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialMediaListener media;
    private boolean video;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener media) {
        this.media = media;
    }

    /** 2: a video ad. */
    public int getAdPatternType() {
        return video ? 2 : 1;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean isVideo) {
        video = isVideo;
        handler.post(() -> {
            if (AdStub.empty(posId)) {
                listener.onNoAD(new AdError(AdStub.NO_AD, AdStub.NO_AD_MSG));
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
            if (video) {
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        dialog = AdStub.full(activity, AdStub.view(activity, AdStub.title(posId), video, v -> listener.onADClicked()), () -> {
            handler.removeCallbacksAndMessages(null);
            listener.onADClosed();
        });
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (video && media != null) {
                media.onVideoInit();
                media.onVideoLoading();
                media.onVideoReady(AdStub.VIDEO_MS);
                media.onVideoStart();
            }
        });
        if (video) {
            handler.postDelayed(() -> {
                if (media != null) {
                    media.onVideoComplete();
                }
            }, AdStub.VIDEO_MS);
        }
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        AdStub.close(dialog);
        dialog = null;
    }

    public void destroy() {
        close();
    }
}
