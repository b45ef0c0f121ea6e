// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): splash ad; its fragment shows a placeholder with a skip button, ending when skipped or after its countdown; the field "a" is read by reflection.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.core.response.model.AdResultData;

import adstub.AdStub;

public class KsSplashScreenAd {
    private final AdResultData a;

    KsSplashScreenAd(AdResultData a) {
        this.a = a;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.title = a.adTemplateList.get(0).adInfoList.get(0).adBaseInfo.appName;
        fragment.listener = listener;
        return fragment;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public static class SplashFragment extends Fragment {
        String title;
        SplashScreenAdInteractionListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            if (listener == null) {
                return null;
            }
            handler.post(() -> listener.onAdShowStart());
            handler.postDelayed(() -> end(false), AdStub.SPLASH_MS);
            return AdStub.withButton(AdStub.view(getContext(), title, false, v -> listener.onAdClicked()), "跳过", v -> end(true));
        }

        private void end(boolean skipped) {
            handler.removeCallbacksAndMessages(null);
            if (skipped) {
                listener.onSkippedAd();
            } else {
                listener.onAdShowEnd();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            handler.removeCallbacksAndMessages(null);
        }
    }
}
