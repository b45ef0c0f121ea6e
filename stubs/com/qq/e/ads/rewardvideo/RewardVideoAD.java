// Stand-in for the GDT ad SDK (com.qq.e): reward video; shows a placeholder video full screen and rewards when it ends.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import adstub.AdStub;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (AdStub.empty(posId)) {
                listener.onError(new AdError(AdStub.NO_AD, AdStub.NO_AD_MSG));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        AdStub.full(context, AdStub.view(context, AdStub.title(posId), true, v -> listener.onADClick()), () -> {
            handler.removeCallbacksAndMessages(null);
            listener.onADClose();
        });
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        }, AdStub.VIDEO_MS);
    }
}
