// Stand-in for the GDT ad SDK (com.qq.e): splash ad; shows a placeholder with a skip button in the container, dismissed when skipped or after its countdown.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdStub;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(() -> {
            if (AdStub.empty(posId)) {
                listener.onNoAD(new AdError(AdStub.NO_AD, AdStub.NO_AD_MSG));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            container.removeAllViews();
            container.addView(AdStub.withButton(AdStub.view(container.getContext(), AdStub.title(posId), false, v -> listener.onADClicked()), "跳过", v -> dismiss()));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(AdStub.SPLASH_MS);
            handler.postDelayed(this::dismiss, AdStub.SPLASH_MS);
        });
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
