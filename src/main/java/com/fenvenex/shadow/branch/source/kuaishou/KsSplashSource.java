/*
 * Loads a Kuaishou splash ad and shows it as a support fragment inside the caller's container,
 * translating SDK callbacks into ISplashListener events. One instance serves one load. cancel sets
 * a flag that silences most later callbacks. shown records that an ad reached the screen, so later
 * errors no longer end in onNoAd. Errors and the loaded notice are forwarded before the cancel
 * check, so the caller still hears them after cancelling.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.ISplashListener;
import com.fenvenex.shadow.mediation.api.ISplashLoader;
import com.fenvenex.shadow.mediation.source.BaseMaterial;
import com.fenvenex.shadow.mediation.source.MaterialRequest;

public class KsSplashSource implements ISplashLoader {
    /**
     * Written by cancel and read in the SDK callbacks; once true, it stays true for this instance.
     */
    public boolean cancelled;
    /**
     * Set just before the material is presented; after that, errors are forwarded without onNoAd.
     */
    public boolean shown = false;

    @Override
    public void load(final Activity activity, MaterialRequest requestInfo, final ViewGroup container, final ISplashListener callback) {
        long slotId = BaseContext.get().parseLong(requestInfo.positionId, 0L);
        KsScene mKsScene = new KsScene.Builder(slotId).build();
        // the splash is shown as a support fragment
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onError(0, "activity not support");
            }
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(mKsScene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // onError is always forwarded. onNoAd follows only when the load was not cancelled
                // and nothing has been shown, so a failed first load delivers both, in that order.
                if (callback != null) {
                    callback.onError(errCode, msg);
                }
                if (cancelled) {
                    return;
                }
                if (!shown) {
                    if (callback != null) {
                        callback.onNoAd();
                    }
                }
            }

            @Override
            public void onSplashScreenAdLoad(final KsSplashScreenAd ad) {
                // Forwarded even after cancel; the return below then keeps the ad from being
                // shown.
                if (callback != null) {
                    callback.onAdLoaded();
                }
                if (cancelled) {
                    return;
                }
                KsSplashScreenAd.SplashScreenAdInteractionListener splashListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (cancelled) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        // Follows the same order as the load error: the error first, then onNoAd
                        // if not cancelled and not shown. Because shown is set before the fragment
                        // is added, show errors normally arrive without onNoAd.
                        if (callback != null) {
                            callback.onError(i, s);
                        }
                        if (cancelled) {
                            return;
                        }
                        if (!shown) {
                            if (callback != null) {
                                callback.onNoAd();
                            }
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        if (cancelled) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdTimeOver();
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                    }

                    @Override
                    public void onSkippedAd() {
                        if (cancelled) {
                            return;
                        }
                        if (callback != null) {
                            callback.onAdSkip();
                        }
                    }
                };
                // The interaction listener must exist before this call, because the fragment is
                // created with it.
                Fragment fragment = ad.getFragment(splashListener);
                shown = true;
                if (callback != null) {
                    // The material carries the mapped splash data; its download listener hook does
                    // nothing.
                    BaseMaterial material = new BaseMaterial(KsSplashAdMapper.fromSplashAd(ad)) {
                        @Override
                        public void registerDownloadListener(IDownloadListener downloadListener) {

                        }
                    };
                    // The caller is told about the presentation before the fragment transaction is
                    // committed.
                    callback.onAdPresent(container, material);
                }
                // The container gets a fixed id so the transaction can target it by id; this runs
                // regardless of callback, so the container must not be null.
                // commitAllowingStateLoss lets the commit go through after the activity has saved
                // its state, where a plain commit would throw.
                container.setId(R.id.adv_ks_splash_container);
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.adv_ks_splash_container, fragment)
                        .commitAllowingStateLoss();

            }
        });
    }

    @Override
    public void cancel() {
        // Does not stop the SDK request; it only sets the flag that the callbacks check.
        cancelled = true;
    }
}
