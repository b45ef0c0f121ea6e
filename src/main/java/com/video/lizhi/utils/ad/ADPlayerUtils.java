/*
 * Shows one video-stream ad inside a caller-supplied FrameLayout, using one of two ad SDKs: the
 * TTAdNative path (CSJ) renders an express ad view, and the NativeUnifiedAD path (GDT) inflates
 * its own layout and binds ad data and video into it. Both methods size the container, record a
 * request statistic, and start an asynchronous load. Later callbacks report results to an
 * ADShowVideoChanger through showError, showTimer, videoOver and videoCSJOver. The callbacks also
 * log request, exposure, click and failure statistics through the inherited adStatistics. A single
 * shared instance holds the GDT loader and the sound toggle state between calls.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.ActivityUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.utils.ADShowVideoChanger;

import java.util.ArrayList;
import java.util.List;

public class ADPlayerUtils extends ADBaseUtils {
    /**
     * Lazily created single instance returned by ins(), so isSound and nativeExpressAD are shared
     * by every caller.
     */
    private static ADPlayerUtils utils;
    private NativeUnifiedAD nativeExpressAD;

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static ADPlayerUtils ins() {
        if (utils == null)
            utils = new ADPlayerUtils();
        return utils;
    }

    /**
     * 加载视频流广告
     */
    public void loadVideoStreamCSJAd(Context c, String type, String adPlayId, FrameLayout rl_Ad_video, boolean isShowTimer, ADShowVideoChanger mSplashAdListener) {
        // Delegates with isPreload false; note that the container comes before the listener here,
        // the reverse of the GDT overloads.
        loadVideoStreamCSJAd(c, type, adPlayId, rl_Ad_video, isShowTimer, mSplashAdListener, false);
    }

    /**
     * Sound toggle for the GDT ad: it is passed to setAutoPlayMuted, so true means muted playback
     * and shows the sound_close icon. Each GDT load resets it to false.
     */
    boolean isSound = false;

    /**
     * 加载视频流广告
     */
    public void loadVideoStreamGDTAd(Context c, String type, String adPlayId, ADShowVideoChanger mSplashAdListener, FrameLayout rl_Ad_video, boolean isShowTimer) {
        // Delegates with isPreload false; the listener comes before the container in both GDT
        // overloads.
        loadVideoStreamGDTAd(c, type, adPlayId, mSplashAdListener, rl_Ad_video, isShowTimer, false);
    }

    public void loadVideoStreamCSJAd(Context c, String type, String adPlayId, FrameLayout rl_Ad_video, boolean isShowTimer, ADShowVideoChanger mSplashAdListener, boolean isPreload) {
        // init runs before the inherited adNative is read further down.
        init(c);
        // CSJ always reports under adVideoPlay; only the GDT path switches names by type.
        String adName = "adVideoPlay";
        TextUtils.equals(type, "1");
        rl_Ad_video.setVisibility(View.VISIBLE);
        final String finalPosId = adName;
        final ADShowVideoChanger finalMSplashAdListener = mSplashAdListener;
        final FrameLayout finalRl_Ad_video = rl_Ad_video;
        Logger.d("width=" + AppHelper.getScreenWidth() + "=height=" + AppHelper.getScreenHeight());
        int imgSizeW = 0, imgSizeH = 0;
        // In landscape the accepted express size is the whole screen converted from pixels to dp.
        if (c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
            rl_Ad_video.getLayoutParams().height = AppHelper.getScreenHeight();
            imgSizeW = DensityUtil.px2dip(c, AppHelper.getScreenWidth());
            imgSizeH = DensityUtil.px2dip(c, AppHelper.getScreenHeight());
        } else {
            imgSizeW = DensityUtil.px2dip(c, AppHelper.getScreenWidth());
            // With adName fixed at adVideoPlay the 211/375 branch applies: a 1080px screen at
            // density 3 is 360dp wide, giving 360*211/375 = 202dp high.
            if (TextUtils.equals(adName, "adVideoPlay"))
                imgSizeH = DensityUtil.px2dip(c, AppHelper.getScreenWidth()) * 211 / 375;
            else if (TextUtils.equals(adName, "adVideoPlay"))
                imgSizeH = DensityUtil.px2dip(c, AppHelper.getScreenWidth()) * 302 / 375;
            else
                imgSizeH = DensityUtil.px2dip(c, AppHelper.getScreenWidth()) * 211 / 375;
        }
        // Runs in both orientations and replaces the landscape size set above, so the container is
        // always screen width by width*720/1280. For example, 1080px wide gives 607px high after
        // integer division. Only the dp size in the slot still differs by orientation.
        rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
        rl_Ad_video.getLayoutParams().height = AppHelper.getScreenWidth() * 720 / 1280;
        Logger.d("width=" + imgSizeW + "_height=" + imgSizeH);
        // Asks for a single ad with deep links allowed, at the dp size computed above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlayId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(imgSizeW, imgSizeH)
                .build();
        // The request statistic is logged before loading, so each later success or failure
        // statistic pairs with it.
        adStatistics(c, adName, ADStatisticsType.ad_request, ADType.CSJ, adPlayId);
        TTAdNative c_adNative = adNative;
        c_adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure detail is the SDK code and message joined by an underscore, for
                // example 40001_msg.
                adStatistics(c, finalPosId, ADStatisticsType.ad_request_faild, ADType.CSJ, adPlayId, code + "_" + message);
                finalMSplashAdListener.showError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is logged as a failure and reported to the listener through
                // showError.
                if (ads == null || ads.size() == 0) {
                    adStatistics(c, finalPosId, ADStatisticsType.ad_request_faild, ADType.CSJ, adPlayId, "0_没请求下来广告");
                    finalMSplashAdListener.showError();
                    return;
                }
                adStatistics(c, finalPosId, ADStatisticsType.ad_request_success, ADType.CSJ, adPlayId);
                // Only the first ad is used, matching setAdCount(1).
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                    }

                    @Override
                    public void onVideoAdStartPlay() {

                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    // End of the ad video is the only video event forwarded to the listener; the
                    // other video callbacks do nothing.
                    @Override
                    public void onVideoAdComplete() {
                        finalMSplashAdListener.videoOver();
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks are only counted; navigation is left to the SDK.
                        adStatistics(c, finalPosId, ADStatisticsType.ad_click, ADType.CSJ, adPlayId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is recorded and reported to the listener through
                        // showError.
                        adStatistics(c, finalPosId, ADStatisticsType.ad_visiable_faild, ADType.CSJ, adPlayId);
                        finalMSplashAdListener.showError();
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        adStatistics(c, finalPosId, ADStatisticsType.ad_visiable_success, ADType.CSJ, adPlayId);
                        // Clears earlier content so the container holds just the newly rendered ad
                        // view.
                        finalRl_Ad_video.removeAllViews();
                        finalRl_Ad_video.addView(view);
                        Logger.log((Object) "onRenderSuccess: ");
                        // CSJ always reports timer arguments 1 and 0, with no duration.
                        finalMSplashAdListener.showTimer(1, 0);
                    }
                });
                // Both listeners are attached before render is started, so the render and video
                // callbacks reach them.
                mTTAd.render();
            }
        });

    }

    //加载视频流广告   gdt
    public void loadVideoStreamGDTAd(Context c, String type, String adPlayId, ADShowVideoChanger mSplashAdListener, FrameLayout rl_Ad_video, boolean isShowTimer, boolean isPreload) {
        // Unlike the CSJ path, the container is made visible before init runs.
        rl_Ad_video.setVisibility(View.VISIBLE);
        init(c);
        String adName = "adVideoPlay";
        // Type "1" switches the statistics name to adVideoPlayV; the name affects only
        // adStatistics.
        if (TextUtils.equals(type, "1")) {
            adName = "adVideoPlayV";
        }
        final Context mContext = c;
        final String finalName = adName;
        final FrameLayout finalRl_Ad_video1 = rl_Ad_video;
        // Landscape fills the screen; portrait uses width*11/16, for example 1080px wide gives
        // 742px high.
        if (c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
            rl_Ad_video.getLayoutParams().height = AppHelper.getScreenHeight();
        } else {
            rl_Ad_video.getLayoutParams().height = AppHelper.getScreenWidth() * 11 / 16;
            rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
        }
        final String finalAdPlayId = adPlayId;

        Logger.d("v打印加载ID：" + adPlayId);
        final String finalAdPlayId1 = finalAdPlayId;
        // Logged before the NativeUnifiedAD is built; the matching result arrives in onNoAD or
        // onADLoaded below.
        adStatistics(c, finalName, ADStatisticsType.ad_request, ADType.GDT, adPlayId);
        nativeExpressAD = new NativeUnifiedAD(mContext, finalAdPlayId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.log((Object) ("v广告加载失败" + adError.getErrorCode() + ",  msg=" + adError.getErrorMsg()));
                // This failure detail includes the ad id as well, as id_code_msg.
                adStatistics(c, finalName, ADStatisticsType.ad_request_faild, ADType.GDT, adPlayId, adPlayId + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                mSplashAdListener.showError();
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // A null or empty list is logged and reported to the listener through showError.
                if (adList == null || adList.size() == 0) {
                    Logger.log((Object) "v ad list empty");
                    mSplashAdListener.showError();
                    return;
                }
                if (adList != null && adList.size() > 0) {
                    adStatistics(c, finalName, ADStatisticsType.ad_request_success, ADType.GDT, adPlayId);
                    // Inflates the ad layout that supplies the sound icon, media view, container
                    // and button looked up below.
                    View v = View.inflate(mContext, R.layout.video_ad_item_player, null);
                    final ImageView sound = v.findViewById(R.id.sound);
                    // findViewById also matches the view it is called on, so if the passed frame
                    // has the id rl_Ad_video, vg is that frame. Its old children are removed
                    // before the inflated layout is added.
                    final ViewGroup vg = (ViewGroup) finalRl_Ad_video1.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                    vg.removeAllViews();
                    vg.addView(v);
                    // Looked up only after the inflated view is attached, so the search from the
                    // frame can reach views inside it.
                    MediaView mMediaView = finalRl_Ad_video1.findViewById(R.id.gdt_media_view);
                    AbstractAQuery<AQuery> aq = new AQuery(vg.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                    NativeAdContainer container = vg.findViewById(R.id.native_ad_container);
                    container.getLayoutParams().width = AppHelper.getScreenWidth();
                    // The ad container is screen width by width*290/518, for example 1080px wide
                    // gives 604px high.
                    container.getLayoutParams().height = AppHelper.getScreenWidth() * 290 / 518;
                    final NativeUnifiedADData mNativeExpressADView = adList.get(0);
                    String title = mNativeExpressADView.getTitle();
                    String desc = mNativeExpressADView.getDesc();
                    String pictureUrl = mNativeExpressADView.getImgUrl();
                    String iconUrl = mNativeExpressADView.getIconUrl();
                    Button ad_btn = vg.findViewById(R.id.ad_btn);
                    // Shows the ad's image URL in iv_ad through the AQuery wrapper built on vg's
                    // subtree.
                    aq.id(R.id.iv_ad).image(pictureUrl, false, true, 0, 0);
                    // Every load starts unmuted with the sound_open icon, whatever was chosen for
                    // an earlier ad.
                    isSound = false;
                    if (!isSound) {
                        sound.setBackgroundResource(R.drawable.sound_open);
                    } else
                        sound.setBackgroundResource(R.drawable.sound_close);

                    // Each tap flips isSound, swaps the icon and binds the media view again with
                    // setAutoPlayMuted(isSound). The new binding's listener takes over the video
                    // callbacks.
                    sound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isSound) {
                                isSound = true;
                                sound.setBackgroundResource(R.drawable.sound_close);
                            } else {
                                isSound = false;
                                sound.setBackgroundResource(R.drawable.sound_open);
                            }
                            VideoOption.Builder builder = new VideoOption.Builder();
                            VideoOption videoOption = builder.setAutoPlayMuted(isSound)//自动播放时为静音
                                    .setNeedCoverImage(true)                    //播放前展示封面图
                                    .setAutoPlayPolicy(1)
                                    .setDetailPageMuted(false)
                                    .build();
                            mNativeExpressADView.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
                                @Override
                                public void onVideoInit() {
                                    // Hands the ad data to the listener as soon as the video
                                    // initialises, then starts the timer.
                                    mSplashAdListener.videoCSJOver(mNativeExpressADView);
                                    Logger.log((Object) "onVideoInit: ");
                                    // The first timer argument is 0 when getAdPatternType()
                                    // returns 2 and 1 otherwise. The duration is divided by 1000
                                    // in integer arithmetic, so 15500 becomes 15.
                                    mSplashAdListener.showTimer(mNativeExpressADView.getAdPatternType() == 2 ? 0 : 1, mNativeExpressADView.getVideoDuration() / 1000);
                                }

                                @Override
                                public void onVideoLoading() {
                                    Logger.log((Object) "onVideoLoading: ");
                                }

                                @Override
                                public void onVideoReady() {
                                    Logger.log((Object) "onVideoReady");
                                }

                                @Override
                                public void onVideoStart() {
                                    Logger.log((Object) "onVideoStart");
                                }

                                @Override
                                public void onVideoPause() {
                                    Logger.log((Object) ("onVideoPause: ==" + ActivityUtil.getTopActivityName(mContext)));
                                    // A pause while the top activity name contains
                                    // PortraitADActivity or launcher is announced as event 2358. A
                                    // pause anywhere else is undone by resuming the ad at once.
                                    if (ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(mContext).contains("launcher")) {
                                        EventManager.getInstance().sendEvent(2358, 0, 0, null);
                                    } else {
                                        if (mNativeExpressADView != null) {
                                            mNativeExpressADView.resume();
                                        }
                                    }
                                }

                                @Override
                                public void onVideoResume() {
                                    Logger.log((Object) "onVideoResume: ");
                                }

                                @Override
                                public void onVideoCompleted() {
                                    Logger.log((Object) "onVideoCompleted: ");
                                    // Completion passes the ad data again before videoOver, so the
                                    // listener has it whichever callback it handles.
                                    mSplashAdListener.videoCSJOver(mNativeExpressADView);
                                    mSplashAdListener.videoOver();
                                }

                                @Override
                                public void onVideoStop() {
                                    Logger.log((Object) "onVideoStop");
                                }

                                @Override
                                public void onVideoClicked() {
                                    Logger.log((Object) "onVideoClicked");
                                }

                                @Override
                                public void onVideoError(AdError error) {
                                    // On a video error the timer still starts, with duration 0.
                                    mSplashAdListener.showTimer(mNativeExpressADView.getAdPatternType() == 2 ? 0 : 1, 0);
                                    Logger.log((Object) "onVideoError: ");
                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {
                                    Logger.log((Object) "onVideoLoaded: ");
                                }
                            });
                        }
                    });
                    // Only ad_btn is registered as a click target when the ad is bound to the
                    // container.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ad_btn);
                    mNativeExpressADView.bindAdToView(mContext, container, null, clickableViews);
                    // Only ads with pattern type 2 have their video preloaded and bound to the
                    // media view; every other ad gets a zero-length timer.
                    if (mNativeExpressADView.getAdPatternType() == 2) {
                        VideoOption.Builder builder = new VideoOption.Builder();
                        // Unlike the tap-time options, this one also enables the detail page.
                        final VideoOption videoOption = builder.setAutoPlayMuted(isSound)//自动播放时为静音
                                .setNeedCoverImage(true)                    //播放前展示封面图
                                .setAutoPlayPolicy(1)
                                .setDetailPageMuted(false)
                                .setEnableDetailPage(true)
                                .build();
                        mNativeExpressADView.preloadVideo(new VideoPreloadListener() {
                            @Override
                            public void onVideoCached() {
                                // The video is bound only once caching finishes. This listener's
                                // onVideoInit does not start the timer, because that already
                                // happened right after the preload request.
                                mNativeExpressADView.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
                                    @Override
                                    public void onVideoInit() {
                                        mSplashAdListener.videoCSJOver(mNativeExpressADView);
                                        Logger.log((Object) "onVideoInit: ");
                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        Logger.log((Object) "onVideoLoading: ");
                                    }

                                    @Override
                                    public void onVideoReady() {
                                        Logger.log((Object) "onVideoReady");
                                    }

                                    @Override
                                    public void onVideoStart() {
                                        Logger.log((Object) "onVideoStart");
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        Logger.log((Object) ("onVideoPause: ==" + ActivityUtil.getTopActivityName(mContext)));
                                        if (ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(mContext).contains("launcher")) {
                                            EventManager.getInstance().sendEvent(2358, 0, 0, null);
                                        } else {
                                            if (mNativeExpressADView != null) {
                                                mNativeExpressADView.resume();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onVideoResume() {
                                        // A resume while the top activity name contains
                                        // PortraitADActivity or TVParticularsActivity is announced
                                        // as event 2357.
                                        if (ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(mContext).contains("TVParticularsActivity")) {
                                            EventManager.getInstance().sendEvent(2357, 0, 0, null);
                                        }
                                        Logger.log((Object) ("onVideoResume: " + ActivityUtil.getTopActivityName(mContext)));


                                    }

                                    @Override
                                    public void onVideoCompleted() {
                                        Logger.log((Object) "onVideoCompleted: ");
                                        mSplashAdListener.videoCSJOver(mNativeExpressADView);
                                        mSplashAdListener.videoOver();
                                    }

                                    @Override
                                    public void onVideoStop() {
                                        Logger.log((Object) "onVideoStop");
                                    }

                                    @Override
                                    public void onVideoClicked() {
                                        Logger.log((Object) "onVideoClicked");
                                    }

                                    @Override
                                    public void onVideoError(AdError error) {
                                        mSplashAdListener.showTimer(mNativeExpressADView.getAdPatternType() == 2 ? 0 : 1, 0);
                                        Logger.log((Object) "onVideoError: ");
                                    }

                                    @Override
                                    public void onVideoLoaded(int videoDuration) {
                                        Logger.log((Object) "onVideoLoaded: ");
                                    }
                                });
                            }

                            // Nothing happens on cache failure; the timer has already been started
                            // below.
                            @Override
                            public void onVideoCacheFailed(int errorCode, String msg) {
                            }
                        });
                        // Runs right after preloading is requested, without waiting for
                        // onVideoCached. Here the first argument is always 0, since this branch is
                        // only taken for pattern type 2.
                        mSplashAdListener.showTimer(mNativeExpressADView.getAdPatternType() == 2 ? 0 : 1, mNativeExpressADView.getVideoDuration() / 1000);
                    } else {
                        Logger.log((Object) "vmSplashAdListener");
                        mSplashAdListener.showTimer(mNativeExpressADView.getAdPatternType() == 2 ? 0 : 1, 0);
                    }
                    // Exposure, click and display-error events feed adStatistics; status changes
                    // refresh the button.
                    mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Logger.log((Object) "v广告成功展示");
                            adStatistics(mContext, finalName, ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdPlayId1);
                        }

                        @Override
                        public void onADClicked() {
                            Logger.log((Object) "v广告点击");
                            adStatistics(mContext, finalName, ADStatisticsType.ad_click, ADType.GDT, finalAdPlayId1);
                        }

                        @Override
                        public void onADError(AdError error) {
                            adStatistics(mContext, finalName, ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdPlayId1, error.getErrorCode() + "");
                            Logger.log((Object) ("v广告展示失败,code" + error.getErrorCode() + ", msg =" + error.getErrorMsg()));
                        }

                        @Override
                        public void onADStatusChanged() {
                            // Refreshes ad_btn each time the SDK reports an ad status change.
                            updateAdAction(ad_btn, mNativeExpressADView);
                        }
                    });
                    // Called once now, so the button reflects the ad before any status change
                    // arrives.
                    updateAdAction(ad_btn, mNativeExpressADView);
                    Logger.d("aaaaaaaaaaaa", "" + (mNativeExpressADView.getAdPatternType() == 2));
                    Logger.d("aaaaaaaaaaaa", "" + mNativeExpressADView.getAdPatternType());
                }
            }
        });
        // Replaces any loader from an earlier call; the playback and render policies are set
        // before loadData requests a single ad.
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.setVideoADContainerRender(1);
        nativeExpressAD.loadData(1); //加载广告
    }
}
