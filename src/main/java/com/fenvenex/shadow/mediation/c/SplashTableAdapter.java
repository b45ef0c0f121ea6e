package com.fenvenex.shadow.mediation.c;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.shadow.mediation.api.ISplashListener;
import com.fenvenex.shadow.mediation.api.ISplashLoader;
import com.fenvenex.shadow.mediation.api.ISplashLoaderFactory;
import com.fenvenex.shadow.mediation.api.RequestCallback;
import com.fenvenex.shadow.mediation.api.SplashTable;
import com.fenvenex.shadow.mediation.api.SplashTableCreator;
import com.fenvenex.shadow.mediation.source.AdReport;
import com.fenvenex.shadow.mediation.source.SplashMaterial;

/**
 * Runs a splash source (ISplashLoader) as one request of SplashLoader's waterfall.
 */
public class SplashTableAdapter implements SplashTable {
    public ISplashLoader loader;

    public SplashTableAdapter(ISplashLoader loader) {
        this.loader = loader;
    }

    /**
     * Each table gets a new loader, since loaders keep per-load state.
     */
    public static SplashTableCreator creator(final ISplashLoaderFactory factory) {
        return () -> new SplashTableAdapter(factory.create());
    }

    @Override
    public void load(Activity activity, AdReport report, FrameLayout container, final RequestCallback callback) {
        loader.load(activity, report, container, new ISplashListener() {
            @Override
            public void onAdLoaded() {
                callback.onRequestSucceeded();
            }

            @Override
            public void onNoAd() {
                callback.onRequestFailed();
            }

            @Override
            public void onError(int code, String message) {
                callback.onRequestFinished(code, message);
            }

            @Override
            public void onAdPresent(ViewGroup container, SplashMaterial material) {
                if (!callback.showSplash(container, material)) {
                    loader.cancel();
                }
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdSkip() {
                callback.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                callback.onAdTimeOver();
            }
        });
    }

    @Override
    public void cancel() {
        loader.cancel();
    }
}
