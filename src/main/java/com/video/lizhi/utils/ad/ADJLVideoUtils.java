/*
 * Loads a rewarded video ad through one of two SDKs, TTAdNative or RewardVideoAD, and shows it as
 * soon as it is cached. The SDK is chosen by the adtype of the stimulate config from
 * TvADEntry.loadADInfo(). A failed request hands off to the next slot in a fallback chain steered
 * by the isError and isFirst flags. The caller's ADShowChanger hears only timerOut when an ad
 * closes, or showError when config is missing, playback fails or no slot is left. Each request,
 * failure, success, show and click is reported through adStatistics under "adJiLi", and work goes
 * through the shared instance from ins().
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;

import java.util.Map;

/**
 * 激励视频广告
 */

public class ADJLVideoUtils extends ADBaseUtils {
    /**
     * Shared instance, created lazily by ins() and reused for every later call.
     */
    private static ADJLVideoUtils utils;

    /**
     * Creates the instance on the first call only, so the fields below are shared by all callers.
     */
    public static ADJLVideoUtils ins() {
        if (utils == null) {
            utils = new ADJLVideoUtils();
        }
        return utils;
    }

    /**
     * Entry point that reads the stimulate config and picks the starting network; type is passed
     * on only to the loadcsjJLAd path, since the RewardVideoAD path picks its slot from its flags.
     */
    public void LoadJLVideo(BaseActivity activity,int type, final ADShowChanger mTTrewardSplashAdListener) {
        // The config, its stimulate entry and a non-empty adtype are checked in order, so a
        // missing config ends at showError instead of a NullPointerException below.
        if (TvADEntry.loadADInfo() == null || TvADEntry.loadADInfo().getStimulate() == null || TextUtils.isEmpty(TvADEntry.loadADInfo().getStimulate().getAdtype())) {
            mTTrewardSplashAdListener.showError();
            return;
        }
        TvADEntry.StimulateBean stimulateBean = TvADEntry.loadADInfo().getStimulate();
        // adtype "1" starts with RewardVideoAD, "2" with TTAdNative, and any other value fails at
        // once with showError.
        if (TextUtils.equals("1", stimulateBean.getAdtype()))
            loadgdtJLAd(activity,mTTrewardSplashAdListener);
        else if (TextUtils.equals("2", stimulateBean.getAdtype()))
            loadcsjJLAd(activity,type,mTTrewardSplashAdListener);
        else
            mTTrewardSplashAdListener.showError();


    }

    /**
     * Primary TTAdNative request: isError false lets one failure fall back to RewardVideoAD.
     */
    public void loadcsjJLAd(final Context mContext, int type, final ADShowChanger mTTrewardSplashAdListener) {
        loadcsjJLAd(mContext,type,mTTrewardSplashAdListener,false);
    }

    /**
     * Primary RewardVideoAD request: isFirst true makes it use the video slot and allows the
     * longest fallback chain.
     */
    public void loadgdtJLAd(final Context mContext, final ADShowChanger mTTrewardSplashAdListener) {
        loadgdtJLAd(mContext,mTTrewardSplashAdListener,false,true);
    }

    /**
     * Set by onRewardVideoAdLoad. A later request through the
     * singleton overwrites it.
     */
    TTRewardVideoAd mttRewardVideoAd;

    /**
     * @param mContext
     * @param mTTrewardSplashAdListener
     * @param isError                   是否是备用广告位
     */
    public void loadcsjJLAd(final Context mContext, int type, final ADShowChanger mTTrewardSplashAdListener, final boolean isError) {
        // Runs before the inherited adNative is used by loadRewardVideoAd below.
        init(mContext);
        String posId;
        // type 1 picks the video slot id, and any other value picks the image slot id.
        if(type==1){
            //激励视频广告
            posId = TvADEntry.loadADInfo().getStimulate().getHd().getC_videoid();
        }else {
            //激励图片广告
            posId = TvADEntry.loadADInfo().getStimulate().getHd().getC_imgid();
        }

        // Both express dimensions come from the screen width converted by px2dip, so the accepted
        // express size is square.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()), DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()))
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("下载") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("media_extra") //附加参数
                .build();
        // The request is counted before loading, so every later failure or success pairs with one
        // request entry.
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.CSJ, posId);
        // Final copy of the slot id, captured by the anonymous listeners so each statistic names
        // the slot actually requested.
        final String finalPosId = posId;
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d("onError=" + code + ",message=" + message);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, code + "_" + message);
                // A primary failure retries once on RewardVideoAD with isError true and isFirst
                // false, which picks the G video slot; when that also fails, it ends in showError
                // rather than looping back here.
                if (!isError) loadgdtJLAd(mContext, mTTrewardSplashAdListener, true,false);
                else mTTrewardSplashAdListener.showError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.d("onRewardVideoAdLoad");
                // The loaded ad is kept in the shared field and only configured here; it is shown
                // later from onRewardVideoCached.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setShowDownLoadBar(false);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPosId);
                        Logger.d("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.CSJ, finalPosId);
                        Logger.d("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad is the caller's only completion signal: the reward
                        // callbacks below only log.
                        mTTrewardSplashAdListener.timerOut();
                        Logger.d("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.d("onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback failure goes straight to showError with no fallback to the
                        // other network.
                        mTTrewardSplashAdListener.showError();

                        Logger.d("onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Logger.d("onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.d("onSkippedVideo");
                    }

                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {

                    }
                });
                // Download progress callbacks are registered but do nothing.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Logger.d("onRewardVideoCached");
                // The ad is shown only once cached, using the ad passed to this callback.
                // mContext must be an AppCompatActivity here or the cast throws.
                if (ad != null) {
                    // Success is counted only when the ad is cached, not when it loads, so a
                    // loaded ad that never caches is counted as neither success nor failure.
                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.CSJ, finalPosId);
                    ad.showRewardVideoAd((AppCompatActivity) mContext);
                }
            }

            // The no-argument cache callback does nothing; showing is driven by the overload that
            // receives the ad.
            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Most recent RewardVideoAD, replaced by each new request.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * isFirst is checked before isError: isFirst or isError picks the G video slot, and only both
     * false picks the G image slot.
     */
    public void loadgdtJLAd(final Context mContext, final ADShowChanger mTTrewardSplashAdListener, final boolean isError, boolean isFirst) {
        String posId;
        if (isFirst) {
            posId = TvADEntry.loadADInfo().getStimulate().getHd().getG_videoid();
        } else if (isError){
            posId = TvADEntry.loadADInfo().getStimulate().getHd().getG_videoid();
        }else {
            posId = TvADEntry.loadADInfo().getStimulate().getHd().getG_imgid();
        }
        final String finalPosId = posId;
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.GDT, finalPosId);
        // The listener reads this request's own ad from the holder when onVideoCached fires, so
        // it is assigned before loadAD runs.
        final RewardVideoAD[] holder = new RewardVideoAD[1];
        // The same object goes into the holder and the shared field, so a later request replacing
        // the field does not change which ad this listener shows.
        holder[0] = rewardVideoAD = new RewardVideoAD(mContext, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.d("onADLoad");
            }

            @Override
            public void onVideoCached() {
                Logger.d("onVideoCached");
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.GDT, finalPosId);
                // Shows this request's own ad as soon as its video is cached.
                holder[0].showAD();

            }

            @Override
            public void onADShow() {
                //广告展示成功
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.GDT, finalPosId);
                Logger.d("onADShow");
            }

            @Override
            public void onADExpose() {
                Logger.d("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.d("onReward");
            }

            @Override
            public void onADClick() {
                //广告点击
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.GDT, finalPosId);
                Logger.d("onADClick");
            }

            @Override
            public void onVideoComplete() {
                Logger.d("onVideoComplete");
            }

            @Override
            public void onADClose() {
                // As on the other path, closing is reported to the caller as timerOut.
                mTTrewardSplashAdListener.timerOut();
                Logger.d("onADClose");
            }

            @Override
            public void onError(AdError adError) {
                //广告请求失败，依次尝试备用广告位
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.GDT, finalPosId, adError.getErrorCode() + "_" + adError.getErrorMsg());
                // Starting from LoadJLVideo, the chain is the G video slot, then the G image slot
                // (isFirst false, isError false), then the C video slot with isError true, then
                // showError.
                if (isFirst) loadgdtJLAd(mContext, mTTrewardSplashAdListener,false,false);
                else if (!isError) loadcsjJLAd(mContext,1, mTTrewardSplashAdListener, true);
                else mTTrewardSplashAdListener.showError();

                Logger.d("onError");
            }
        }, true);
        // loadAD is called on the field, which at this point is still the object stored in
        // holder[0].
        rewardVideoAD.loadAD();
    }


}
