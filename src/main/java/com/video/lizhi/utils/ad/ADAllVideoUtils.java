/*
 * Loads one native ad into a list container, trying one ad network and falling back to the other
 * once. Both loaders take their ad id from TvADEntry's all_tv hd config. When isvideo is "0" they
 * use the image id and report under "adAllVideo"; otherwise they use the video id and report under
 * "adAllVideoV". Each request, success, failure, render and click is reported through
 * adStatistics. The isError flag marks the second attempt: a first failure calls the other network
 * with isError true, and a second failure clears and hides the container. A successful ad view
 * goes into the container and, unless the position is -1, into the caller's map under that
 * position.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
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
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADAllVideoUtils extends ADBaseUtils {
    /**
     * Created on the first ins() call and reused afterwards.
     */
    private static ADAllVideoUtils utils;

    public static ADAllVideoUtils ins(){
        if(utils == null){
            utils = new ADAllVideoUtils();
        }
        return utils;
    }
    /**
     * Starts with the CSJ network; isError is false, so one failure falls back to GDT.
     */
    public void loadAllVideoCSJAd(Context mContext, ViewGroup adContainer, String typeId, int postion , HashMap<Integer,View> map){
        this.loadAllVideoCSJAd(mContext,adContainer,typeId,false,postion,map);
    }
    /**
     * Starts with the GDT network; isError is false, so one failure falls back to CSJ.
     */
    public void loadAllVideoGDTAd(Context mContext, String typeId, ViewGroup rootView, int postion , HashMap<Integer,View> map){
        this.loadAllVideoGDTAd(mContext,typeId,rootView,false,postion,map);
    }





    /**
     * 加载视频列表中的穿山甲广告
     *
     * @param mContext
     */
    public void loadAllVideoCSJAd(final Context mContext, final ViewGroup rl_Ad_video, final String isvideo, boolean isError, int postion , HashMap<Integer,View> map) {
        // Must run before adNative is used below; adNative is inherited from ADBaseUtils.
        init(mContext);
        rl_Ad_video.setVisibility(View.VISIBLE);
        String id;
        String type = "";
        // TextUtils.equals also accepts null, so a null isvideo takes the video id.
        if (TextUtils.equals("0",isvideo)) {
            id = TvADEntry.loadADInfo().getAll_tv().getHd().getG_imgid();
            type = "adAllVideo";
        } else {
            id = TvADEntry.loadADInfo().getAll_tv().getHd().getG_videoid();
            type = "adAllVideoV";
        }
        // Sizes are in dp. The height is 211/375 of the width for image ads and 302/375 for video
        // ads. For example, a width of 360 dp gives 360*211/375 = 202 or 360*302/375 = 289 after
        // integer division.
        int width = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth());
        int height = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 211 / 375;

        if (TextUtils.equals(type, "adAllVideo")) {
            height = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 211 / 375;
        } else if (TextUtils.equals(type, "adAllVideoV")) {
            height = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 302 / 375;
        }
        // Copied into finals so the anonymous callbacks below can capture them.
        final String adAlterId = id;
        final String adName = type;
        // Cleared before the request so the container's earlier content is not shown while the ad
        // loads.
        rl_Ad_video.removeAllViews();
        // Requests exactly one ad, so only ads.get(0) is used. The express size is the dp pair
        // computed above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, adName, ADStatisticsType.ad_request, ADType.CSJ, adAlterId);

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.CSJ, adAlterId, code + "_" + message);

                // On the first attempt, retries the same slot on GDT; on the retry, gives up and
                // hides the container.
                if (!isError) {
                    loadAllVideoGDTAd(mContext,isvideo, rl_Ad_video,true,postion,map);
                } else {
                    //广告加载失败，隐藏广告
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported as a failure and returns without fallback, so the
                // container stays visible with no children.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.CSJ, adAlterId, "0" + "_" + "没请求下来广告");
                    return;
                }
                adStatistics(mContext, adName, ADStatisticsType.ad_request_success, ADType.CSJ, adAlterId);
                TTNativeExpressAd mTTAd = ads.get(0);
                // None of the video playback callbacks do anything; they exist only to satisfy the
                // listener.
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

                    @Override
                    public void onClickRetry() {

                    }

                    @Override
                    public void onVideoAdComplete() {

                    }
                });
                // Clicks and render outcomes are reported; onAdShow reports nothing.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, adName, ADStatisticsType.ad_click, ADType.CSJ, adAlterId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adStatistics(mContext, adName, ADStatisticsType.ad_visiable_faild, ADType.CSJ, adAlterId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, ADType.CSJ, adAlterId);
                        // The view is attached only once rendering succeeds, replacing whatever
                        // the container held. The map entry lets the caller reuse this view for
                        // the same position, and -1 skips caching.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                        if (postion != -1){
                            map.put(postion,view);
                        }
                    }
                });
                // Starts rendering; the result arrives in onRenderSuccess or onRenderFail above.
                mTTAd.render();
            }
        });
    }


    /**
     * Inflates the list_video_item template up front, then on load fills it with the first ad's
     * title and image. It binds the ad to the template so that ad_btn becomes the clickable area.
     */
    public void loadAllVideoGDTAd(Context mContext, String isvideo, ViewGroup rootView, boolean isError ,int postion , HashMap<Integer,View> map) {
        View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);
        String iddd = "";
        String type = "";
        if (TextUtils.equals("0", isvideo)) {
            iddd = TvADEntry.loadADInfo().getAll_tv().getHd().getG_imgid();
            type = "adAllVideo";
        } else {
            iddd = TvADEntry.loadADInfo().getAll_tv().getHd().getG_videoid();
            type = "adAllVideoV";
        }
        final String finalAdID = iddd;
        final String adName = type;
        adStatistics(mContext, adName, ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        // Cleared before the request, like the CSJ path, so stale content is not shown during
        // loading.
        rootView.removeAllViews();
        NativeUnifiedAD adManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is only logged, with no fallback and no hiding, leaving the
                // container empty.
                if (list != null && list.size() > 0 && rootView != null) {
                    adStatistics(mContext, adName, ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                    rootView.setVisibility(View.VISIBLE);
                    rootView.removeAllViews();
                    // The template must be attached before the findViewById calls below, because
                    // they search rootView's tree.
                    rootView.addView(finalInflate);
                    if (postion != -1){
                        map.put(postion,finalInflate);
                    }
                    ViewGroup rl_Ad_video_Item = rootView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                    rootView.findViewById(R.id.rl_grp);
                    // AQuery is rooted at the rl_Ad_video view, so the aq.id lookups below search
                    // within it.
                    AbstractAQuery<AQuery> aq = new AQuery(rl_Ad_video_Item.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                    NativeAdContainer mNativeAdContainer = rl_Ad_video_Item.findViewById(R.id.native_ad_container);
                    TextView tv_title = rootView.findViewById(R.id.tv_title);
                    tv_title.setVisibility(View.VISIBLE);
                    // The container width is 95% of the screen, and its height keeps a 290:518
                    // ratio of that width. For example, a 1080 px screen gives 1026 px wide and
                    // 1080*290*95/100/518 = 574 px high, with each step using integer math from
                    // left to right.
                    mNativeAdContainer.getLayoutParams().width = AppHelper.getScreenWidth() * 95 / 100;
                    mNativeAdContainer.getLayoutParams().height = AppHelper.getScreenWidth() * 290 * 95 / 100 / 518;
                    final NativeUnifiedADData mNativeExpressADView = list.get(0);
                    final NativeUnifiedADData data = list.get(0);
                    final String title = data.getTitle();
                    final String desc = mNativeExpressADView.getDesc();
                    final String imgUrl = mNativeExpressADView.getImgUrl();
                    final String icoImg = mNativeExpressADView.getIconUrl();
                    Logger.d(postion+"__"+title);
                    final Button ad_btn = rl_Ad_video_Item.findViewById(R.id.ad_btn);
                    ad_btn.getLayoutParams().height = rootView.getHeight();
                    // Sets the button to the full screen width at a 16:9 ratio, for example
                    // 1080*9/16 = 607 px on a 1080 px screen.
                    ad_btn.getLayoutParams().height =  AppHelper.getScreenWidth() * 9 / 16;
                    ad_btn.getLayoutParams().width = AppHelper.getScreenWidth();
                    aq.id(R.id.tv_title).text(title);
                    // Titles shorter than 4 characters get the description appended after " : ".
                    if (title.length() < 4) {
                        tv_title.setText(title + " : " + desc);
                    } else {
                        tv_title.setText(title);
                    }
                    aq.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);

                    // Only ad_btn is registered as clickable, so clicks elsewhere in the container
                    // are not counted by the SDK.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ad_btn);
                    mNativeExpressADView.bindAdToView(mContext, mNativeAdContainer, null, clickableViews);

                    mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Logger.print((Object) "B广告成功展示");
                            adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADError(AdError adError) {
                            adStatistics(mContext, adName, ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, adError.getErrorCode() + "");
                            Logger.print((Object) "B广告展示失败");
                        }

                        @Override
                        public void onADClicked() {
                            Logger.print((Object) "B广告点击");
                            adStatistics(mContext, adName, ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADStatusChanged() {
                            // Each status change from the SDK hands the button and ad to the
                            // shared updateAdAction in ADBaseUtils.
                            ADBaseUtils.updateAdAction(ad_btn,mNativeExpressADView);
                        }
                    });

                    // Runs the same update once right after binding, not only on later status
                    // changes.
                    updateAdAction(ad_btn, mNativeExpressADView);
                } else {
                    Logger.print((Object) "广告没获取到啊 ");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The failure detail combines the ad id, error code and message, joined with
                // underscores.
                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                Logger.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());

                // On the first attempt, retries the same slot on CSJ; on the retry, gives up and
                // hides the container.
                if (!isError) {
                    loadAllVideoCSJAd(mContext,rootView,isvideo,true,postion,map);
                } else {
                    //广告加载失败，隐藏广告
                    rootView.removeAllViews();
                    rootView.setVisibility(View.GONE);
                }

            }
        });
        adManager.setVideoPlayPolicy(1);
        adManager.setVideoADContainerRender(1);
        // Requests a single ad, matching the list.get(0) use in onADLoaded.
        adManager.loadData(1);
    }

}
