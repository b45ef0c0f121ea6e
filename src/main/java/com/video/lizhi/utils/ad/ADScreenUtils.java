/*
 * Loads one lock-screen native ad into a caller-supplied ViewGroup from one of two ad networks,
 * tagged CSJ and GDT, and falls back to the other network once if the first fails. Each loader
 * picks the ad slot id and a statistics name from the isvideo flag via TvADEntry.loadADInfo(). It
 * then reports request, success, failure, show and click events through adStatistics, and calls
 * init before requesting anything. The isError flag carries the fallback state: it is false on the
 * first attempt and true on the retry, so a second failure clears or hides the container instead
 * of bouncing back again. getVideoOption and getVideoPlayPolicy turn Intent extras into the GDT
 * video autoplay policy.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.Logger;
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
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reaches the loaders through the shared instance from ins(); init, adNative, adStatistics and
 * updateAdAction come from ADBaseUtils.
 */
public class ADScreenUtils extends ADBaseUtils {

    /**
     * Returns null for a null intent or when the extra "none_option" is true. Otherwise it builds
     * options from extras, with defaults when absent: policy 1, muted autoplay, unmuted detail
     * page, cover image and progress bar on, detail page enabled, user control off.
     */
    @Nullable
    public static VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption option = null;

        if (!intent.getBooleanExtra("none_option", false)) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(intent.getIntExtra("network", 1));
            builder.setAutoPlayMuted(intent.getBooleanExtra("mute", true));
            builder.setDetailPageMuted(intent.getBooleanExtra("detail_page_muted", false));
            builder.setNeedCoverImage(intent.getBooleanExtra("need_cover", true));
            builder.setNeedProgressBar(intent.getBooleanExtra("need_progress", true));
            builder.setEnableDetailPage(intent.getBooleanExtra("enable_detail_page", true));
            builder.setEnableUserControl(intent.getBooleanExtra("enable_user_control", false));
            option = builder.build();
        }
        return option;
    }

    /**
     * Maps the option's autoplay policy to the value handed to setVideoPlayPolicy. No option or
     * policy 1 gives 1. Policy 0 gives 1 only on connected Wi-Fi, else 2. Policy 2 gives 1 from
     * 22:00 onward, else 2; at 21:30 HOUR_OF_DAY is 21, so it returns 2. Any other policy gives 0.
     */
    public static int getVideoPlayPolicy(Intent intent, Context context) {
        VideoOption videoOption = getVideoOption(intent);
        if (videoOption == null) {
            return 1;
        } else {
            int autoPlayPolicy = videoOption.getAutoPlayPolicy();
            if (autoPlayPolicy == 1) {
                return 1;
            } else if (autoPlayPolicy == 0) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null result for the Wi-Fi network is treated like a disconnected one, giving
                // 2.
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return info != null && info.isConnected() ? 1 : 2;
            } else if (autoPlayPolicy == 2) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                return cal.get(Calendar.HOUR_OF_DAY) >= 22 ? 1 : 2;
            } else {
                return 0;
            }
        }
    }


    /**
     * Created on the first ins() call and returned to every later caller.
     */
    private static ADScreenUtils utils;

    public static ADScreenUtils ins() {
        if (utils == null) {
            utils = new ADScreenUtils();
        }
        return utils;
    }


    /**
     * Starts a first attempt (isError false), so one fallback to GDT is still allowed.
     */
    public void loadCSJScreen(Context context, final ViewGroup group, String adType) {
        loadCSJScreen(context, group, adType, false);
    }


    /**
     * Starts a first attempt (isError false), so one fallback to CSJ is still allowed.
     */
    public void loadGDTScreen(Context context, final ViewGroup group, String adType) {
        loadGDTScreen(context, group, adType, false);
    }

    /**
     * Requests one CSJ express ad sized for the flag "0" (image) or "1" (video), and shows it in
     * rl_Ad_video once it has rendered.
     */
    public void loadCSJScreen(final Context mContext, final ViewGroup rl_Ad_video, final String isvideo, final boolean isError) {
        // Must run before adNative is used below.
        init(mContext);
        rl_Ad_video.setVisibility(View.VISIBLE);
        String adid = null;
        // The screen width in px is converted to dp, minus 35 dp. For example, 1080 px at density
        // 3 gives 360 dp, so the width is 325 dp.
        int expressViewWidth = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) - 35;//期望view宽
        int expressViewHeight = 0;
        String name;
        // "0" and any value other than "1" use the image slot at a 211/375 aspect; "1" uses the
        // video slot at 302/375. With a 325 dp width, integer division gives 182 dp for image and
        // 261 dp for video.
        if (TextUtils.equals("0", isvideo)) {
            expressViewHeight = (DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) - 35) * 211 / 375;
            adid = TvADEntry.loadADInfo().getLockscreen().getHd().getC_imgid();
            name = "adLockScreen";
        } else if (TextUtils.equals("1", isvideo)) {
            expressViewHeight = (DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) - 35) * 302 / 375;
            adid = TvADEntry.loadADInfo().getLockscreen().getHd().getC_videoid();
            name = "adLockScreenV";
        } else {
            expressViewHeight = (DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) - 35) * 211 / 375;
            adid = TvADEntry.loadADInfo().getLockscreen().getHd().getC_imgid();
            name = "adLockScreen";
        }
        // Asks for exactly one ad, with the express view sized in dp to the box computed above;
        // the image size is fixed at 640x320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        // Logged before the request, so every later success or failure event pairs with this
        // request record.
        adStatistics(mContext, name, ADStatisticsType.ad_request, ADType.CSJ, adid);
        // Final copies let the anonymous listeners below capture the name and slot id.
        final String adName = name;
        final String posId = adid;
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.CSJ, posId, i + "_" + s);
                // A first failure hands the same container to GDT with isError true. A failure on
                // the retry empties the container, which stays visible from the call above.
                if (!isError) {
                    loadGDTScreen(mContext, rl_Ad_video, isvideo, true);
                } else {
                    rl_Ad_video.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty list is logged as a failure with code 0 and then simply returns; unlike
                // onError, this path neither falls back nor clears the container.
                if (list == null || list.size() == 0) {
                    adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.CSJ, posId, 0 + "_" + "没请求下来广告");
                    return;
                }
                adStatistics(mContext, adName, ADStatisticsType.ad_request_success, ADType.CSJ, posId);

                // Only the first ad is used, matching setAdCount(1).
                TTNativeExpressAd ttNativeExpressAd = list.get(0);
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        adStatistics(mContext, adName, ADStatisticsType.ad_click, ADType.CSJ, posId);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, ADType.CSJ, posId);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        adStatistics(mContext, adName, ADStatisticsType.ad_visiable_faild, ADType.CSJ, posId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // The rendered view replaces the container's contents, so nothing is
                        // attached until rendering succeeds.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                    }
                });
                // Rendering reports back through onRenderSuccess or onRenderFail above.
                ttNativeExpressAd.render();
            }
        });
    }


    /**
     * Unlike the CSJ loader, any flag other than "0" picks the video slot here. The container
     * stays untouched until an ad actually loads.
     */
    public void loadGDTScreen(final Context mContext, final ViewGroup rootView, final String isvideo, final boolean isError) {
        init(mContext);
        String adid = null;
        String name;
        if (TextUtils.equals("0", isvideo)) {
            adid = TvADEntry.loadADInfo().getLockscreen().getHd().getG_imgid();
            name = "adLockScreen";
        } else {
            adid = TvADEntry.loadADInfo().getLockscreen().getHd().getG_videoid();
            name = "adLockScreenV";
        }
        final String finalAdID = adid;
        final String adName = name;
        // Inflated up front with no parent; it is attached to rootView only once an ad arrives.
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item_screen, null);
        adStatistics(mContext, adName, ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            //视频播放实例
            private MediaView mMediaView;

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                Logger.debug("嵌入式广告加载  ,ad size =" + ads.size());
                // With no ad or no container, it returns without falling back to CSJ.
                if (ads == null || ads.size() <= 0 || rootView == null) {
                    Logger.log("广告没获取到啊 ");
                    return;
                }
                adStatistics(mContext, adName, ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                NativeUnifiedADData mNativeExpressADView;//广告素材返回类
                rootView.setVisibility(View.VISIBLE);
                // Clears the old content before adding the layout, so the findViewById lookups
                // below resolve inside the new item.
                rootView.removeAllViews();
                rootView.addView(finalInflate);
                ViewGroup ad_view = rootView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                ViewGroup rl_grp = rootView.findViewById(R.id.rl_grp);
                AbstractAQuery<AQuery> $ = new AQuery(ad_view.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                final NativeAdContainer adContainer = ad_view.findViewById(R.id.native_ad_container);
                TextView adTitleView = rootView.findViewById(R.id.tv_title);
                TextView adDescView = rootView.findViewById(R.id.tv_desc);
                mMediaView = rootView.findViewById(R.id.gdt_media_view);
                // Sizes the container in px to the screen width minus 35 dp, at a 16:9 height. For
                // a 1080 px screen at density 3: 1080 − 105 = 975 wide and 975 × 9 / 16 = 548
                // high.
                adContainer.getLayoutParams().width = AppHelper.getScreenWidth() - DensityUtil.dip2px(mContext, 35);
                adContainer.getLayoutParams().height = (AppHelper.getScreenWidth() - DensityUtil.dip2px(mContext, 35)) * 9 / 16;
                NativeUnifiedADData adData = ads.get(0);
                mNativeExpressADView = ads.get(0);
                String title = adData.getTitle();
                String desc = mNativeExpressADView.getDesc();
                final String imgUrl = mNativeExpressADView.getImgUrl();
                Button ad_btn = ad_view.findViewById(R.id.ad_btn);
                ad_btn.getLayoutParams().height = rootView.getHeight();
                // This later assignment overrides the one before it: the button spans the full
                // screen width at a 16:9 height.
                ad_btn.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
                ad_btn.getLayoutParams().width = AppHelper.getScreenWidth();
                $.id(R.id.tv_title).text(title);
                adDescView.setText(desc);
                adTitleView.setText(title);
                // Loads the cover into iv_ad using the file cache but not the memory cache.
                $.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
                // 2: 视频广告
                if (mNativeExpressADView.getAdPatternType() == 2) {
                    // The video is bound to mMediaView only after its material is cached. If
                    // caching fails, the empty callback leaves the media view unbound.
                    mNativeExpressADView.preloadVideo(new VideoPreloadListener() { // 提前预加载视频素材
                        @Override
                        public void onVideoCached() {
                            mNativeExpressADView.bindMediaView(mMediaView, null,
                                    new NativeADMediaListener() {
                                        @Override
                                        public void onVideoInit() {
                                            Logger.log("onVideoInit: ");
                                        }

                                        @Override
                                        public void onVideoLoading() {
                                            Logger.log("onVideoLoading: ");
                                        }

                                        @Override
                                        public void onVideoReady() {
                                            Logger.log("onVideoReady");
                                        }

                                        @Override
                                        public void onVideoStart() {
                                            Logger.log("onVideoStart");

                                        }

                                        @Override
                                        public void onVideoPause() {
                                            Logger.log("onVideoPause: ");
                                            // Resumes on every pause, and again in onVideoLoaded,
                                            // so playback continues without user action.
                                            if (adData != null) {
                                                adData.resume();
                                            }
                                        }

                                        @Override
                                        public void onVideoResume() {
                                            Logger.log("onVideoResume: ");
                                        }

                                        @Override
                                        public void onVideoCompleted() {
                                            Logger.log("onVideoCompleted: ");
                                        }

                                        @Override
                                        public void onVideoError(AdError error) {
                                            Logger.log("onVideoError: ");
                                        }

                                        @Override
                                        public void onVideoLoaded(int videoDuration) {
                                            Logger.log("onVideoLoaded: ");
                                            if (adData != null) {
                                                adData.resume();
                                            }
                                        }

                                        @Override
                                        public void onVideoStop() {
                                            Logger.log("onVideoStop");
                                        }

                                        @Override
                                        public void onVideoClicked() {
                                            Logger.log("onVideoClicked");
                                        }
                                    });
                        }

                        @Override
                        public void onVideoCacheFailed(int errorCode, String message) {

                        }
                    });
                }
                // The button is the only view passed as clickable when the ad is bound.
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(ad_btn);

                // Binds the ad to its container first, then attaches the event listener; both use
                // the same ad data object.
                mNativeExpressADView.bindAdToView(mContext, adContainer, null, clickableViews);
                mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Logger.log("B广告成功展示");
                        adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                    }

                    @Override
                    public void onADClicked() {
                        //广点通广告click上报 (带参)
                        Logger.log("B广告点击");
                        adStatistics(mContext, adName, ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                    }

                    @Override
                    public void onADError(AdError error) {
                        // Only the numeric error code is sent as the failure reason.
                        adStatistics(mContext, adName, ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, error.getErrorCode() + "");
                        Logger.log("B广告展示失败");
                    }

                    @Override
                    public void onADStatusChanged() {
                        //广点通广告状态变化 (带参)

                        updateAdAction(ad_btn, mNativeExpressADView);
                    }
                });
                // Sets the button's initial state; later changes arrive through onADStatusChanged.
                updateAdAction(ad_btn, mNativeExpressADView);
            }

            @Override
            public void onNoAD(AdError error) {
                // The failure reason joins the slot id, error code and message with underscores.
                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + error.getErrorCode() + "_" + error.getErrorMsg());
                Logger.debug("adError.getErrorCode()=" + error.getErrorCode() + ",adError.getErrorMsg()=" + error.getErrorMsg());
                // Mirrors the CSJ fallback: a first failure retries with CSJ and isError true, and
                // a retry failure hides the container.
                if (!isError) {
                    loadCSJScreen(mContext, rootView, isvideo, true);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        });

        // Casts the context to AppCompatActivity to read its Intent, so callers must pass an
        // AppCompatActivity or the cast throws.
        mAdManager.setVideoPlayPolicy(getVideoPlayPolicy(((AppCompatActivity) mContext).getIntent(), mContext)); // 本次拉回的视频广告，在用户看来是否为自动播放的
        mAdManager.setVideoADContainerRender(1); // 视频播放的容器是否使用了 SDK 默认提供的
        // Starts the request for one ad; the settings above must be made before this call, and the
        // results arrive later in onADLoaded or onNoAD.
        mAdManager.loadData(1); // 请求广告条数

    }

}
