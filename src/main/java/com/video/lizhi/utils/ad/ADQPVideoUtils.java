/*
 * Loads and immediately shows one full-screen ad from either GDT (UnifiedInterstitialAD) or CSJ
 * (TTAdNative), choosing the network from the fullscreen ad type in the stored TvADEntry config.
 * LoadQPVideo picks the first network. Each failure callback then retries with the other network
 * or a second position id, and when the chain runs out it calls showError on the ADShowChanger.
 * Closing a shown ad calls timerOut on the same listener. Every request, success, failure,
 * exposure and click is reported through adStatistics under "adStimulate". The ins() instance
 * keeps the current ad objects in its two fields, so loads made through it share them.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.aldano.library.log.Logger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;

public class ADQPVideoUtils extends ADBaseUtils{
    /**
     * Maps a GDT auto-play setting to the play policy passed to the SDK. AUTO stays AUTO, WIFI
     * becomes AUTO only while Wi-Fi is connected and MANUAL otherwise, NEVER becomes MANUAL, and
     * any other value gives UNKNOWN.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context mContext) {
        // 返回给广点通的自动播放策略
        if (autoPlayPolicy == VideoOption.VideoPlayPolicy.AUTO) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            // A null NetworkInfo, meaning no Wi-Fi network info is available, is treated the same
            // as a disconnected one and yields MANUAL.
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo != null && networkInfo.isConnected() ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        }
        return VideoOption.VideoPlayPolicy.UNKNOWN;
    }


    private static ADQPVideoUtils utils;

    /**
     * Lazily creates the instance on the first call and returns that same object afterwards, so
     * the ad fields below persist between loads.
     */
    public static ADQPVideoUtils ins() {
        if(utils==null){
            utils=new ADQPVideoUtils();
        }
        return utils;
    }

    /**
     * Holds the CSJ ad from the moment it loads until its cached callback shows it, and is set
     * back to null after that.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Entry point. It needs a stored config whose fullscreen section has a non-empty adtype, and
     * if the config or section is missing it reports showError without requesting anything.
     */
    public void LoadQPVideo(BaseActivity mContext, int type, ADShowChanger mTTrewardSplashAdListener) {
        if (TvADEntry.loadADInfo() != null && TvADEntry.loadADInfo().getFullscreen() != null
                && !TextUtils.isEmpty(TvADEntry.loadADInfo().getFullscreen().getAdtype())) {
            TvADEntry.FullScreenBean bean = TvADEntry.loadADInfo().getFullscreen();
            // "1" starts with GDT's video position and "2" starts with CSJ. Either one can still
            // fall back to the other network on failure.
            if (TextUtils.equals("1", bean.getAdtype())) {
                //GDT
                loadgdtQPAd(mContext, mTTrewardSplashAdListener);
            } else if (TextUtils.equals("2", bean.getAdtype())) {
                //TT
                loadcsjQPAd(mContext, type, mTTrewardSplashAdListener);
            } else {
                // Any other adtype value, for example "3", is not handled and is reported as an
                // error at once.
                mTTrewardSplashAdListener.showError();
            }
        } else {
            mTTrewardSplashAdListener.showError();
        }
    }

    public void loadcsjQPAd(BaseActivity mContext, int type, ADShowChanger mTTrewardSplashAdListener) {


        loadcsjQPAd(mContext, type, mTTrewardSplashAdListener, false);
    }

    public void loadgdtQPAd(BaseActivity mContext, ADShowChanger mTTrewardSplashAdListener) {
        loadgdtQPAd(mContext, mTTrewardSplashAdListener, false, true);
    }


    /**
     * isError marks a call that is already a fallback. When it is true, a CSJ failure ends the
     * chain with showError instead of trying GDT again.
     */
    public void loadcsjQPAd(BaseActivity mContext, int type, ADShowChanger mTTrewardSplashAdListener, boolean isError) {
        // Prepares the native ad loader before adNative is used below.
        init(mContext);
        final String c_videoid;
        // type 1 uses the CSJ video position id and any other type uses the image position id.
        // Fallbacks coming from GDT always pass 1.
        if (type == 1) {
            c_videoid = TvADEntry.loadADInfo().getFullscreen().getHd().getC_videoid();
        } else {
            c_videoid = TvADEntry.loadADInfo().getFullscreen().getHd().getC_imgid();
        }
        // Requests a portrait ad with deep links allowed and an accepted express size of 500 by
        // 500.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(c_videoid)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ, c_videoid);
        final String finalPosCsjId = c_videoid;
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The error code and message are joined as "code_message", and that same string is
                // attached to the failure statistic.
                Logger.d("onError" + i + "_" + s);

                adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosCsjId, i + "_" + s);
                // A first CSJ failure falls back to GDT with isError true and isFirst false, which
                // selects GDT's video id. If that also fails, GDT ends with showError.
                if (!isError) {
                    loadgdtQPAd(mContext, mTTrewardSplashAdListener, true, false);
                } else {
                    mTTrewardSplashAdListener.showError();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

                adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_request_success, ADType.CSJ, finalPosCsjId);
                Logger.d("onFullScreenVideoAdLoad");
                // The ad is not shown here. It waits in the field until the cached callback below
                // fires.
                mttFullVideoAd = ttFullScreenVideoAd;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPosCsjId);

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.d("onAdVideoBarClick");
                        adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, finalPosCsjId);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the CSJ ad tells the caller the ad step has finished.
                        mTTrewardSplashAdListener.timerOut();
                        Logger.d("onAdClose");

                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.d("onVideoComplete");

                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.d("onSkippedVideo");

                    }
                });
            }

            // The overload without an argument does nothing. Showing is handled by the overload
            // that receives the ad.
            @Override
            public void onFullScreenVideoCached() {


            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger.d("onFullScreenVideoCached");
                // The ad is shown on the GAME_GIFT_BONUS scene and the field is then cleared, so
                // the same ad object is not shown twice from this field.
                mttFullVideoAd.showFullScreenVideoAd(mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                mttFullVideoAd = null;
            }
        });
    }


    /**
     * The current GDT interstitial. Each GDT load replaces it after closing and destroying the
     * previous one.
     */
    private UnifiedInterstitialAD iad;

    /**
     * Resolves the GDT position id from two flags. isFirst selects the video id. When isFirst is
     * false, isError selects the video id and otherwise the image id. isFirst=true, isError=false
     * is the direct start, and isFirst=false, isError=true is the fallback from CSJ.
     */
    public void loadgdtQPAd(BaseActivity mContext, ADShowChanger mTTrewardSplashAdListener, boolean isError, boolean isFirst) {
        final String g_videoid;
        if (isFirst) {
            g_videoid = TvADEntry.loadADInfo().getFullscreen().getHd().getG_videoid();
        } else {
            if (isError) {
                g_videoid = TvADEntry.loadADInfo().getFullscreen().getHd().getG_videoid();
            } else {
                g_videoid = TvADEntry.loadADInfo().getFullscreen().getHd().getG_imgid();
            }
        }
        adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.GDT, g_videoid);
        // Releases the previous interstitial before a new one is created, so only one GDT ad
        // object is held at a time.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        final String finalPosId = g_videoid;
        iad = new UnifiedInterstitialAD(mContext, g_videoid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.d("onADReceive");

                adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_request_success, ADType.GDT, finalPosId);
                // A received ad is shown full screen right away, and no separate show call exists.
                iad.showFullScreenAD(mContext);

                // 调用 getAdPatternType 方法，判断是否是视频广告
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
                            // A playback failure reports showError to the caller, even though the
                            // ad was already received.
                            mTTrewardSplashAdListener.showError();
                            Logger.d("onVideoError");
                        }

                        @Override
                        public void onVideoPageOpen() {
                            Logger.d("onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            // Closing the video page ends the ad step, the same way as onADClosed.
                            mTTrewardSplashAdListener.timerOut();
                            Logger.d("onVideoPageClose");
                        }
                    });
                }

            }

            @Override
            public void onADExposure() {
                adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.GDT, finalPosId);
                Logger.d("onADExposure");

            }

            @Override
            public void onVideoCached() {
                Logger.d("onVideoCached");

            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADClicked() {
                Logger.d("onADClicked");
                adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, finalPosId);
            }

            @Override
            public void onADClosed() {
                // Guards against the field having been cleared or replaced before the close
                // callback arrives.
                if (iad != null) {
                    iad.close();
                }
                mTTrewardSplashAdListener.timerOut();
                Logger.d("onADClosed");
            }

            @Override
            public void onADLeftApplication() {
                Logger.d("onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                Logger.d("onADOpened");
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.d("onNoAD" + adError.getErrorCode() + "_" + adError.getErrorMsg());

                adStatistics(mContext, "adStimulate", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.GDT, finalPosId, adError.getErrorCode() + "_" + adError.getErrorMsg());
                // Fallback trace when no ad is available. A direct start retries GDT with the
                // image id. The image-id attempt, where both flags are false, moves to CSJ's video
                // id with isError true. The fallback from CSJ, where isError is true, ends with
                // showError.
                if (isFirst) {
                    loadgdtQPAd(mContext, mTTrewardSplashAdListener, false, false);
                } else {
                    if (!isError) {
                        loadcsjQPAd(mContext, 1, mTTrewardSplashAdListener, true);
                    } else {
                        mTTrewardSplashAdListener.showError();
                    }
                }

            }
        });
        // Video plays with sound. The builder's auto-play setting is left at its default and then
        // converted into the play policy below.
        VideoOption videoOption =
                new VideoOption.Builder()
                        .setAutoPlayMuted(false)
                        .build();

        iad.setVideoOption(videoOption);
        iad.setVideoPlayPolicy(ADQPVideoUtils.getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), mContext));
        // Starts the request. The result comes back through onADReceive or onNoAD above.
        iad.loadFullScreenAD();
    }


}
