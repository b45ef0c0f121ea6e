// Stand-in for the GDT ad SDK (com.qq.e): one loaded native ad: a placeholder video ad with no image URLs.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import adstub.AdStub;

public class NativeUnifiedADData {
    private final String posId;
    private final transient Handler handler = new Handler(Looper.getMainLooper());
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return AdStub.title(posId);
    }

    public String getDesc() {
        return AdStub.DESC;
    }

    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    /** 2: a video ad. */
    public int getAdPatternType() {
        return 2;
    }

    public int getVideoDuration() {
        return AdStub.VIDEO_MS;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** A click on any of the clickable views reports clicked; exposure follows on the main looper. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        for (View v : clickableViews) {
            if (v != null) {
                v.setOnClickListener(x -> clicked());
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    /** Puts the placeholder video into the media view and plays it through to completion. */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener media) {
        mediaView.removeAllViews();
        mediaView.addView(AdStub.view(mediaView.getContext(), getTitle(), true, x -> {
            media.onVideoClicked();
            clicked();
        }));
        handler.post(() -> {
            media.onVideoInit();
            media.onVideoLoading();
            media.onVideoLoaded(AdStub.VIDEO_MS);
            media.onVideoReady();
            media.onVideoStart();
        });
        handler.postDelayed(media::onVideoCompleted, AdStub.VIDEO_MS);
    }

    public void preloadVideo(VideoPreloadListener preload) {
        handler.post(preload::onVideoCached);
    }

    public void startVideo() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void clicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }
}
