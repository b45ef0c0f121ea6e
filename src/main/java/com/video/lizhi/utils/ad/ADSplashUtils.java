/*
 * Shows the app's startup splash ad and tells an ADShowChanger when the app may leave the splash:
 * timerOut after a skip, dismissal, click, time-over or the 10-second timer, and showError on
 * failure. The four-argument loadCSJSplashAD posts that timer on mHander and then loads CSJ. A CSJ
 * error or timeout with isError false hands off once to loadGDTSplashAd with isError true. Each
 * SDK callback that notifies the listener, in both networks, first clears every pending message on
 * mHander, so the timer cannot notify a second time. Events are recorded through adStatistics
 * under "adSplash".
 */
package com.video.lizhi.utils.ad;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.aldano.library.log.Logger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ToastUtil;

/**
 * Shared splash loader. mTTAdNative and adSlot are only assigned inside the CSJ load, so they hold
 * the most recent request.
 */
public class ADSplashUtils extends ADBaseUtils {
    private TTAdNative mTTAdNative;
    private static ADSplashUtils utils;
    private AdSlot adSlot;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static ADSplashUtils ins() {
        if (utils == null) {
            utils = new ADSplashUtils();
        }
        return utils;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this instance
     * through ins(). That thread must therefore have a Looper, as the main thread does.
     */
    private Handler mHander = new Handler();

    /**
     * 加载开机广告
     *
     * @param viewGroup       用来渲染广告的容器
     * @param mSplashAdListener 广告加载监听器
     */
    public void loadCSJSplashAD(final AppCompatActivity context, String adSplashId, final ViewGroup viewGroup, final ADShowChanger mSplashAdListener) {
        // The 10000 ms timer is posted before the load starts and is removed once a skip,
        // time-over or error has been reported to the listener.
        //10秒后回调timerOut
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSplashAdListener.timerOut();
            }
        }, 10000);
        // isError false allows one CSJ failure or timeout to fall back to GDT.
        loadCSJSplashAD(context, adSplashId, viewGroup, mSplashAdListener, false);
    }


    /**
     * 加载开机广告 广点通
     *
     * @param splashContainer   用来渲染广告的容器
     */
    public void loadGDTSplashAd(AppCompatActivity mContext, String adSplashId, ADShowChanger mSplashAdListener, ViewGroup splashContainer) {
        // Starts GDT directly; only the four-argument CSJ entry posts the 10-second timer.
        loadGDTSplashAd(mContext, adSplashId, mSplashAdListener, splashContainer, false);
    }

    /**
     * 加载开机广告 广点通
     *
     * @param mSplashAdListener  广告监听接口
     * @param splashContainer    广告容器
     * @param isError            标志，是否是请求穿山甲广告失败
     */
    public void loadGDTSplashAd(final AppCompatActivity mContext, final String adSplashId, final ADShowChanger mSplashAdListener, ViewGroup splashContainer, final boolean isError) {
        init(mContext);
        Logger.d("开屏加载");
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.GDT, adSplashId);
        // Creating the SplashAD and calling fetchAndShowIn loads the ad and shows it in
        // splashContainer in one step. A GDT failure from this method always ends in showError,
        // with no retry toward CSJ.
        new SplashAD(mContext, adSplashId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal plays the role of CSJ's skip or time-over: the timer is cancelled and
                // the app moves on.
                Logger.d("kaipingad", "onADDismissed");
                mHander.removeCallbacksAndMessages(null);
                mSplashAdListener.timerOut();
            }

            @Override
            public void onNoAD(AdError error) {
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.GDT, adSplashId, error.getErrorCode() + "_" + error.getErrorMsg());
                Logger.d("kaipingad", "onADError: " + " code=" + error.getErrorCode() + ", msg =" + error.getErrorMsg());
                mHander.removeCallbacksAndMessages(null);
                mSplashAdListener.showError();
            }

            @Override
            public void onADPresent() {
                Logger.printTagged("kaipingad", new Object[]{"onADPresent:"});
                // The toast, which names the network that served the splash, appears only when
                // AppHelper.logEnabled is set.
                if (AppHelper.logEnabled)
                    ToastUtil.showBottomToast("广点通开屏");
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.GDT, adSplashId);
            }

            @Override
            public void onADClicked() {
                // A GDT click ends the splash at once, whereas a CSJ click only records the event.
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.GDT, adSplashId);
                mHander.removeCallbacksAndMessages(null);
                mSplashAdListener.timerOut();
                Logger.d("kaipingad", "onADClicked:");
            }

            @Override
            public void onADTick(long l) {
                Logger.d("kaipingad", "onADTick:");
            }

            @Override
            public void onADExposure() {
                Logger.printTagged("kaipingad", new Object[]{"onADExposure"});
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.GDT, adSplashId);
                Logger.d("kaipingad", "onADLoaded");
            }
        }, 0).fetchAndShowIn(splashContainer);
    }

    /**
     * 加载开机广告
     *
     * @param viewGroup       用来渲染广告的容器
     * @param mSplashAdListener 广告加载监听器
     * @param isError           标志，为true时失败后不再改用广点通
     */
    public void loadCSJSplashAD(final AppCompatActivity mContext, final String adPosId, final ViewGroup viewGroup, final ADShowChanger mSplashAdListener, final boolean isError) {
        // While AppHelper.isDownloading is set, neither CSJ nor GDT is requested. The timer is
        // cancelled and the caller gets showError straight away.
        if (AppHelper.isDownloading) {
            mHander.removeCallbacksAndMessages(null);
            mSplashAdListener.showError();
            Logger.d("splashad:LOAD_CSJAD_ISERROR");
            return;
        }
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        // A fresh AdSlot for adPosId at 1080x1920 is built on every call.
        adSlot = new AdSlot.Builder()
                .setCodeId(adPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.CSJ, adPosId);
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.CSJ, adPosId, code + "_" + message);
                // isError true marks the last attempt, so the caller is told directly. Otherwise
                // the request hands off to GDT with isError true, and the 10-second timer keeps
                // running meanwhile.
                if (isError) {
                    mHander.removeCallbacksAndMessages(null);
                    mSplashAdListener.showError();
                } else {
                    loadGDTSplashAd(mContext, "GDT_SPLASH_POS_ID", mSplashAdListener, viewGroup, true);
                }
                Logger.d("splashad:onError" + code + message);
            }

            @MainThread
            @Override
            public void onTimeout() {
                // The 3000 passed to loadSplashAd is the load timeout in milliseconds, and this
                // callback runs when it elapses. With no fallback left, it ends in timerOut rather
                // than showError; otherwise it hands off to GDT like onError.
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.CSJ, adPosId, "timeout_timeout");
                if (isError) {
                    mHander.removeCallbacksAndMessages(null);
                    mSplashAdListener.timerOut();
                } else {
                    loadGDTSplashAd(mContext, "GDT_SPLASH_POS_ID", mSplashAdListener, viewGroup, true);
                }
                Logger.d("splashad:onTimeout");
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without notifying the listener. If the load began through the
                // four-argument overload, its 10-second timer is then what moves the app on.
                if (ad == null) {
                    return;
                }
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.CSJ, adPosId);
                Logger.d("splashad: success");

                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only while the activity is not finishing, but the
                // interaction listener below is set either way.
                if (view != null && viewGroup != null && !mContext.isFinishing()) {
                    viewGroup.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    viewGroup.addView(view);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        Logger.d("splashad: jump");
                        mHander.removeCallbacksAndMessages(null);
                        mSplashAdListener.timerOut();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.d("splashad: time over");
                        mHander.removeCallbacksAndMessages(null);
                        mSplashAdListener.timerOut();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d("splashad: click");
                        // The click is only recorded; the splash ends on skip, time-over or the
                        // timer.
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.CSJ, adPosId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.d("splashad: show");
                        if (AppHelper.logEnabled)
                            ToastUtil.showBottomToast("穿山甲开屏");
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.CSJ, adPosId);
                    }
                });
                //如果是下载类型的广告，设置下载监听
                if (ad.getInteractionType() == 4) {
                    // Each listener instance keeps its own hasShow flag, set on the first
                    // active-download callback; the other callbacks take no action.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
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
            }
        }, 3000);
    }
}
