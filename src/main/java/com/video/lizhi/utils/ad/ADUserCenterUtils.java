/*
 * Fills the user-center ad slot, a ViewGroup sized to the full screen width at a 1280:720 ratio,
 * from one of two SDKs: CSJ through the inherited adNative, or GDT through NativeUnifiedAD. Each
 * two-argument entry calls its three-argument form with isError false. If that request fails, the
 * other SDK is tried with isError true, and a second failure hides the container, so one call
 * makes at most two requests. Every step is reported to the inherited adStatistics under the tag
 * "adUsercenter", with the SDK type and slot id. Callers share one instance obtained from ins().
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.graphics.Color;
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
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.List;

public class ADUserCenterUtils extends ADBaseUtils {

    /**
     * Shared instance, created lazily: ins() builds it on the first call and returns the same
     * object on every later call.
     */
    private static ADUserCenterUtils utils;

    public static ADUserCenterUtils ins() {
        if (utils == null) {
            utils = new ADUserCenterUtils();
        }
        return utils;
    }


    /**
     * Entry point that starts with CSJ; false marks this as the first attempt, so a failure can
     * still fall back to GDT.
     */
    public void loadUserCSJAD(Context mContext, ViewGroup rl_Ad_video) {
        loadUserCSJAD(mContext, rl_Ad_video, false);
    }

    /**
     * Entry point that starts with GDT; false leaves room for one fallback to CSJ on failure.
     */
    public void loadUserGDTAD(Context mContext, ViewGroup rl_Ad_video) {

        loadUserGDTAD(mContext, rl_Ad_video, false);


    }

    //用户中心广告
    public void loadUserCSJAD(Context mContext, ViewGroup rl_Ad_video, boolean isError) {

        // init runs before the inherited adNative is used in the request below.
        init(mContext);
        // The container takes the full screen width and a 720/1280 height, e.g. a 1080 px wide
        // screen gives 1080*720/1280 = 607 px, because integer division drops the .5.
        rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
        rl_Ad_video.getLayoutParams().height = AppHelper.getScreenWidth() * 720 / 1280;
        // The CSJ slot id comes from the user-center entry of the loaded ad config, and the same
        // value tags every statistics call in this method.
        String posId = TvADEntry.loadADInfo().getUser().getHd().getC_imgid();

        // The express size is in dp: px2dip of the screen width and the same 720/1280 ratio, e.g.
        // 360 dp wide gives 202 dp high. Only one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()), DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 720 / 1280)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request, ADType.CSJ, posId);

        // The request is asynchronous, so results arrive in this listener after the method has
        // returned.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.CSJ, posId, i + "_" + s);
                // isError false means this was the first attempt, so GDT is tried with isError
                // true; when the fallback itself fails, the container is hidden instead.
                if (!isError) {
                    loadUserGDTAD(mContext, rl_Ad_video, true);
                } else {
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad of a non-empty list is used; a null or empty list triggers
                // neither a fallback nor a change to the container.
                if (list != null && list.size() != 0) {
                    // The container is shown before rendering, but the ad view is only added once
                    // onRenderSuccess fires.
                    rl_Ad_video.setVisibility(View.VISIBLE);
                    adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_success, ADType.CSJ, posId);
                    TTNativeExpressAd ad = list.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {//广告回调接口
                        @Override
                        public void onAdClicked(View view, int i) {//用户点击了CSJ广告
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_click, ADType.CSJ, posId);
                        }

                        @Override
                        public void onAdShow(View view, int i) {//广告在原生视图上的曝光回调
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADType.CSJ, posId);

                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.CSJ, posId);
                            // Any earlier ad view is cleared so the slot holds only the newly
                            // rendered one.
                            rl_Ad_video.removeAllViews();
                            rl_Ad_video.addView(view);
                        }
                    });
                    // Rendering reports back through onRenderSuccess or onRenderFail above; a
                    // render failure is only recorded and does not fall back to GDT.
                    ad.render();
                }
            }
        });
    }


    //用户中心广告
    public void loadUserGDTAD(Context mContext, ViewGroup rl_Ad_video, boolean isError) {
        // The GDT slot id comes from the same user-center config entry as the CSJ id, and the row
        // layout is inflated up front so the load callback can attach it directly.
        String finalAdID = TvADEntry.loadADInfo().getUser().getHd().getG_imgid();

        final View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);
        rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
        rl_Ad_video.getLayoutParams().height = AppHelper.getScreenWidth() * 720 / 1280;
        adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        // The listener captures the container, the inflated layout and isError; nothing is
        // requested until loadData runs at the end of the method.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Logger.debug("嵌入式广告加载  ,ad size =" + list.size());
                // Needs at least one ad and a container; the inflated layout then replaces
                // whatever the container held.
                if (list != null && list.size() > 0 && rl_Ad_video != null) {
                    adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                    rl_Ad_video.setVisibility(View.VISIBLE);
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.addView(finalInflate);

                    // These lookups run after addView, so the freshly attached layout is searched
                    // along with the container.
                    ViewGroup viewgroup = (ViewGroup) rl_Ad_video.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                    View rl_grp = (View) rl_Ad_video.findViewById(R.id.rl_grp);
                    AbstractAQuery<AQuery> aq_root = new AQuery(viewgroup.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                    NativeAdContainer container = (NativeAdContainer) viewgroup.findViewById(R.id.native_ad_container);
                    TextView tv_title = (TextView) rl_Ad_video.findViewById(R.id.tv_title);
                    rl_grp.setBackgroundColor(Color.parseColor("#ffffffff"));
                    tv_title.setVisibility(View.GONE);
                    // The ad container uses the same full width and 720/1280 height as the outer
                    // slot.
                    container.getLayoutParams().width = AppHelper.getScreenWidth();
                    container.getLayoutParams().height = AppHelper.getScreenWidth() * 720 / 1280;
                    NativeUnifiedADData info = list.get(0);
                    NativeUnifiedADData nativeAdView = list.get(0);
                    String  title = info.getTitle();
                    String d = nativeAdView.getDesc();
                    String imgUrl = nativeAdView.getImgUrl();
                    nativeAdView.getIconUrl();
                    Button ad_btn = (Button) viewgroup.findViewById(R.id.ad_btn);
                    ad_btn.getLayoutParams().height = rl_Ad_video.getHeight();
                    // The button spans the full width and 9/16 of it in height, e.g. 1080 px gives
                    // 607 px. It is the only view registered as clickable below.
                    ad_btn.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
                    ad_btn.getLayoutParams().width = AppHelper.getScreenWidth() ;
                    aq_root.id(R.id.tv_title).text((CharSequence) title);
                    // A short title gets the description appended, e.g. title "ABC" shows "ABC : "
                    // followed by the description; titles of four or more characters show alone.
                    if (title.length() < 4) {
                        tv_title.setText(title + " : " + d);
                    } else {
                        tv_title.setText(title);
                    }
                    aq_root.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ad_btn);
                    // Binds the ad data to the container, with ad_btn as the only click target
                    // passed in.
                    nativeAdView.bindAdToView(mContext, container, null, clickableViews);

                    nativeAdView.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADError(AdError adError) {
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, adError.getErrorCode() + "");
                            Logger.log((Object) "B广告展示失败");
                        }

                        @Override
                        public void onADExposed() {
                            Logger.log((Object) "B广告成功展示");
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADClicked() {

                            Logger.log((Object) "B广告点击");
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADStatusChanged() {
                            // The inherited updateAdAction refreshes the button on each status
                            // change the SDK reports; the same call also runs once right after
                            // binding.
                            updateAdAction(ad_btn, nativeAdView);
                        }
                    });

                    updateAdAction(ad_btn, nativeAdView);
                } else {
                    // An empty result is only logged: no fallback is tried and the container is
                    // left as it was.
                    Logger.log((Object) "广告没获取到啊 ");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The failure detail joins the slot id, error code and message with underscores.
                adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());

                Logger.debug("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                // The same one-step fallback as the CSJ path, in the other direction.
                if (!isError) {
                    loadUserCSJAD(mContext, rl_Ad_video, true);
                } else {
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }
        });
        // These settings are applied before loadData; loadData(1) asks for one ad, which matches
        // the single list.get(0) used on load.
        mAdManager.setVideoPlayPolicy(1);//视频播放策略
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(1);
    }


}
