/*
 * Requests one interstitial ad from one of two ad networks, records a statistics event at each
 * stage and shows the ad as soon as it is ready. The CSJ path loads an express interaction ad
 * through the inherited adNative, attaches listeners with bindAdListener, renders it, and shows it
 * once rendering succeeds. The GDT path builds a UnifiedInterstitialAD and shows it the moment it
 * is received. If a request fails, the public one-argument entry points fall back once to the
 * other network, and the isError flag stops the chain after that second try. Both paths write the
 * shared start field, and the fields iad and mTTAd hold the current ad of each network.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.Logger;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ToastUtil;

import java.util.List;

/***
 *插屏广告
 */
public class ADTableScreenUtils extends ADBaseUtils{

    /**
     * Created on the first ins() call and returned by every later call, so the ad fields below are
     * shared by all callers.
     */
    private static ADTableScreenUtils utils;
    /**
     * Event name sent with every statistics call in this class, which keeps CSJ and GDT
     * interstitial events under one name.
     */
    private String adName = "adTablePlaque";

    /**
     * Entry point for callers; the class is used only through this instance.
     */
    public static ADTableScreenUtils ins() {
        if (utils == null) utils = new ADTableScreenUtils();
        return utils;
    }

    public void loadCSJTableScreen(final Activity context) {
        loadCSJTableScreen(context,false);
    }

    public void loadGDTTableScreen(final Activity context) {
        loadGDTTableScreen(context,false);
    }



    /**
     * isError is true only when this call is already the fallback, so a failure here does not
     * start a third request.
     */
    public void loadCSJTableScreen(final Activity context,final boolean isError) {
        // Runs before adNative is used below; the GDT path does not need this.
        super.init(context);
        String adPosId = TvADEntry.loadADInfo().getTable_plaque().getHd().getC_imgid();
        // Logs the request before loading, so a later success or failure event pairs with it.
        adStatistics(context, adName, ADStatisticsType.ad_request, ADType.CSJ, adPosId);
        // Marks when the latest request began; the debug toasts measure from this moment.
        start = System.currentTimeMillis();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300,450)
                .setImageAcceptedSize(300,450)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.d("code =" + i +", message="+s);
                // The failure detail is the code and message joined by an underscore, so code
                // 20001 with message "no ad" is logged as "20001_no ad".
                adStatistics(context, adName, ADStatisticsType.ad_request_faild, ADType.CSJ, adPosId,i+"_"+s);
                // On a first attempt, control moves to GDT with isError true, so a second failure
                // there ends the chain.
                if(!isError){
                    loadGDTTableScreen(context,true);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result ends this attempt with no statistics event and no
                // fallback.
                if (list == null || list.size() == 0) {
                    return;
                }
                adStatistics(context, adName, ADStatisticsType.ad_request_success, ADType.CSJ, adPosId);
                // Kept in a field so the previous ad can be destroyed when a new one loads.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = list.get(0);
                // Listeners are attached before render(), so the render result reaches
                // onRenderSuccess or onRenderFail.
                bindAdListener(context,mTTAd, adPosId);
                mTTAd.render();
            }
        });

    }



    /**
     * Also the fallback target of the CSJ path, where isError arrives as true.
     */
    public void loadGDTTableScreen(final Activity context,boolean isError) {
        // Closes and frees the previous interstitial before a new one replaces it, so only one
        // stays alive.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        start = System.currentTimeMillis();
        // Reads the GDT position id (g_imgid) from the same table_plaque config entry that the CSJ
        // path reads c_imgid from.
        String adPosId = TvADEntry.loadADInfo().getTable_plaque().getHd().getG_imgid();
        adStatistics(context, adName, ADStatisticsType.ad_request, ADType.GDT, adPosId);
        if (iad == null) {
            iad = new UnifiedInterstitialAD(context, adPosId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // In this path, receiving the ad counts as request success, and the ad is
                    // shown right after.
                    adStatistics(context, adName, ADStatisticsType.ad_request_success, ADType.GDT, adPosId);
                    // 2: video ad pattern
                    if (iad.getAdPatternType() == 2) {
                        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoInit() {
                                Logger.d("onVideoInit");
                            }

                            @Override
                            public void onVideoLoading() {
                                Logger.d("onVideoLoading");
                            }

                            @Override
                            public void onVideoReady(long l) {
                                Logger.d("onVideoReady");
                            }

                            @Override
                            public void onVideoStart() {
                                Logger.d("onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                Logger.d("onVideoPause");
                            }

                            @Override
                            public void onVideoComplete() {
                                Logger.d("onVideoComplete");
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                Logger.d("onVideoError");

                            }

                            @Override
                            public void onVideoPageOpen() {
                                Logger.d("onVideoPageOpen");

                            }

                            @Override
                            public void onVideoPageClose() {
                                Logger.d("onVideoPageClose");

                            }
                        });
                    }
                    Logger.d("onADReceive");
                    // Shows at once; the GDT path has no separate render step before display.
                    iad.show();
                }

                @Override
                public void onVideoCached() {
                    Logger.d("onVideoCached");
                }

                @Override
                public void onNoAD(AdError adError) {
                    Logger.d("onNoAD");
                    // Same code_message failure detail as the CSJ path, built from the AdError.
                    adStatistics(context, adName, ADStatisticsType.ad_request_faild, ADType.GDT, adPosId,adError.getErrorCode()+"_"+adError.getErrorMsg());
                    // Mirrors the CSJ fallback: only a first attempt moves to the other network.
                    if(!isError){
                        loadCSJTableScreen(context,true);
                    }
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onADOpened() {
                    Logger.d("onADOpened");
                }

                @Override
                public void onADExposure() {
                    Logger.d("onADExposure");
                    // For GDT, being visible is logged on exposure; the CSJ path logs it on render
                    // success.
                    adStatistics(context, adName, ADStatisticsType.ad_visiable_success, ADType.GDT, adPosId);
                    // Debug-only toast of the milliseconds since start; a start of 1000 and a
                    // current time of 1850 show 850.
                    if (AppHelper.logEnabled)
                        ToastUtil.showBottomToast("耗时:" + (System.currentTimeMillis() - start));
                }

                @Override
                public void onADClicked() {
                    adStatistics(context, adName, ADStatisticsType.ad_click, ADType.GDT, adPosId);
                    Logger.d("onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    Logger.d("onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    Logger.d("onADClosed");

                }
            });
        }
        // Starts the request; the listener above handles every result.
        iad.loadAD();
    }

    /**
     * The current GDT interstitial; it is released at the start of each GDT load.
     */
    private UnifiedInterstitialAD iad;
    /**
     * The current CSJ ad; it is destroyed when a newer one arrives.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Time of the most recent request from either network, so a fallback request resets it.
     */
    private long start;


    /**
     * Connects one CSJ ad's callbacks to statistics events, and display is triggered from the
     * render callback.
     */
    private void bindAdListener(final Activity context, final TTNativeExpressAd ad, final String adPosId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Logger.d("onAdClicked");
                adStatistics(context, adName, ADStatisticsType.ad_click, ADType.CSJ, adPosId);
            }

            @Override
            public void onAdShow(View view, int i) {
                Logger.d("onAdShow");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Logger.d("onRenderFail");
                // A failed render is logged as a visibility failure and the ad is never shown; no
                // fallback is tried from here.
                adStatistics(context, adName, ADStatisticsType.ad_visiable_faild, ADType.CSJ, adPosId);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Logger.d("onRenderSuccess");
                // Visibility is logged when rendering completes, before showInteractionExpressAd
                // is called.
                adStatistics(context, adName, ADStatisticsType.ad_visiable_success, ADType.CSJ, adPosId);
                // Shows the ad passed in, the one that rendered.
                ad.showInteractionExpressAd(context);
                if (AppHelper.logEnabled)
                    ToastUtil.showBottomToast("耗时:" + (System.currentTimeMillis() - start));
            }

            @Override
            public void onAdDismiss() {
                Logger.d("onAdDismiss");
            }
        });
    }
}
