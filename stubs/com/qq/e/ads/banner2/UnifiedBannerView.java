// Stand-in for the GDT ad SDK (com.qq.e): banner view; loadAD shows a placeholder with a close button, or reports no ad for an empty slot id.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.AdStub;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        handler.post(() -> {
            if (AdStub.empty(posId)) {
                listener.onNoAD(new AdError(AdStub.NO_AD, AdStub.NO_AD_MSG));
                return;
            }
            removeAllViews();
            addView(AdStub.withButton(AdStub.view(getContext(), AdStub.title(posId), false, v -> listener.onADClicked()), "关闭", v -> {
                removeAllViews();
                listener.onADClosed();
            }));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
