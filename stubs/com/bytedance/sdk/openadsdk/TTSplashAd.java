// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): splash ad; its view is a placeholder with a skip button, ending when skipped or after its countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adstub.AdStub;

public class TTSplashAd {
    private final Context context;
    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public View getSplashView() {
        final View view = AdStub.withButton(AdStub.view(context, AdStub.title(codeId), false, v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        }), "跳过", v -> end(true));
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        });
        handler.postDelayed(() -> end(false), AdStub.SPLASH_MS);
        return view;
    }

    private void end(boolean skipped) {
        handler.removeCallbacksAndMessages(null);
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Not 4 (a download ad): the placeholder downloads nothing. */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
