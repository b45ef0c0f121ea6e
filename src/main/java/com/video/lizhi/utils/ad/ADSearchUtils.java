/*
 * Loads one banner ad for the search screen from either the CSJ express SDK or the GDT native
 * unified SDK, and sizes the container to full screen width at a 750:420 ratio. Each loader
 * reports request, success, render and click events through adStatistics under "adSearch". When
 * the first network fails, its callback calls the other loader with isError true. A failure of
 * that second attempt hides the container, so the chain makes at most two requests. The
 * two-argument overloads start the chain with isError false.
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
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared banner loader whose ad-position IDs come from TvADEntry.loadADInfo().getSearch().getHd():
 * getC_imgid for the CSJ request and getG_imgid for the GDT one.
 */
public class ADSearchUtils extends ADBaseUtils {
    private static ADSearchUtils utils;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ADSearchUtils ins() {
        if (utils == null) {
            utils = new ADSearchUtils();
        }
        return utils;
    }

    /**
     * Entry that tries CSJ first; isError false lets one CSJ failure fall through to GDT.
     */
    public void loadUserCSJAD(Context context, ViewGroup viewGroup) {
        loadUserCSJAD(context, viewGroup, false);
    }

    /**
     * Entry that tries GDT first; isError false lets one GDT failure fall through to CSJ.
     */
    public void loadUserGDTAD(Context context, ViewGroup viewGroup) {
        loadUserGDTAD(context, viewGroup, false);
    }

    /**
     * 穿山甲横幅
     *
     * @param isError 标志，是否是请求广点通广告失败
     */
    public void loadUserCSJAD(Context mContext, ViewGroup rl_Ad_video, boolean isError) {
        init(mContext);
        // The container is resized before the request so both networks fill the same box: full
        // screen width, and width*420/750 in height. For a 1080 px screen that is 1080*420/750 =
        // 604 px after integer division.
        rl_Ad_video.getLayoutParams().width = (AppHelper.getScreenWidth());
        rl_Ad_video.getLayoutParams().height = (AppHelper.getScreenWidth() * 420 / 750);

        final String posId = TvADEntry.loadADInfo().getSearch().getHd().getC_imgid();
        // The express size is given in dp, so the pixel width is converted first and the same
        // 420/750 ratio is applied to the dp value. Only one ad is requested, and only list.get(0)
        // is used below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dp(mContext,
                        AppHelper.getScreenWidth()), DensityUtil.px2dp(mContext,
                        AppHelper.getScreenWidth()) * 420 / 750)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, "adSearch", ADStatisticsType.ad_request, ADType.CSJ, posId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // isError true means this call is already the fallback from a failed GDT request,
                // so the container is hidden instead of looping back. Otherwise GDT gets one try
                // with isError true.
                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, i + "_" + s);
                if (!isError) {
                    loadUserGDTAD(mContext, rl_Ad_video, true);
                } else {
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list only records a request failure. It neither hides the
                // container nor starts the GDT fallback, so the container keeps whatever
                // visibility and children it had.
                if (list == null || list.size() == 0) {
                    adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, "0_没请求下来广告");
                    return;
                }
                rl_Ad_video.setVisibility(View.VISIBLE);
                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_success, ADType.CSJ, posId);
                TTNativeExpressAd ad = list.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_click, ADType.CSJ, posId);
                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_faild, ADType.CSJ, posId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // The view to show is only handed over in this callback. It replaces any
                        // earlier children, so a repeated load shows just the latest ad.
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_success, ADType.CSJ, posId);
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                    }
                });
                // Rendering results arrive through the listener attached just above, which is why
                // it is set before this call.
                ad.render();
            }
        });
    }


    /**
     * 广点通横幅
     *
     * @param isError  标志，是否是请求穿山甲广告失败
     */
    public void loadUserGDTAD(Context mContext, ViewGroup rootView, boolean isError) {
        // Unlike the CSJ path, this method does not call init and does not use adNative. It
        // inflates list_video_item afresh on each call but attaches it only once an ad arrives.
        final String finalAdID;
        finalAdID = TvADEntry.loadADInfo().getSearch().getHd().getG_imgid();
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);

        rootView.getLayoutParams().width = AppHelper.getScreenWidth();
        rootView.getLayoutParams().height = (AppHelper.getScreenWidth() * 420 / 750);
        adStatistics(mContext, "adSearch", ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        NativeUnifiedAD nativeExpressAD = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ad) {
                Logger.d("嵌入式广告加载  ,ad size =" + ad.size());
                if (ad == null || ad.size() <= 0 || rootView == null) {
                    Logger.print("广告没获取到啊 ");
                    return;
                }
                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                // The inflated item must be added before the findViewById lookups below, since
                // they search rootView for views that exist only inside that item.
                rootView.setVisibility(View.VISIBLE);
                rootView.removeAllViews();
                rootView.addView(finalInflate);
                ViewGroup group = rootView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                View rl_grp = rootView.findViewById(R.id.rl_grp);
                final AbstractAQuery<AQuery> aq = new AQuery(group.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                NativeAdContainer mNativeAdContainer = group.findViewById(R.id.native_ad_container);
                final TextView tv_title = rootView.findViewById(R.id.tv_title);
                // The item's own title row is hidden and its group background is set to white.
                rl_grp.setBackgroundColor(Color.WHITE);
                tv_title.setVisibility(View.GONE);
                // The native container gets the same width by width*420/750 box as rootView.
                mNativeAdContainer.getLayoutParams().width = AppHelper.getScreenWidth();
                mNativeAdContainer.getLayoutParams().height = AppHelper.getScreenWidth() * 420 / 750;

                NativeUnifiedADData nativeUnifiedADData = ad.get(0);
                final NativeUnifiedADData mNativeExpressADView = ad.get(0);
                String title = nativeUnifiedADData.getTitle();
                String desp = mNativeExpressADView.getDesc();
                String img_url = mNativeExpressADView.getImgUrl();
                String iconUrl = mNativeExpressADView.getIconUrl();
                final Button ad_btn = group.findViewById(R.id.ad_btn);
                ad_btn.getLayoutParams().height = rootView.getHeight();
                // The button ends up screen width wide and 9/16 of that tall; a 1080 px screen
                // gives 9*1080/16 = 607 px.
                ad_btn.getLayoutParams().height = 9 * AppHelper.getScreenWidth() / 16;
                ad_btn.getLayoutParams().width = AppHelper.getScreenWidth();
                aq.id(R.id.tv_title).text(title);
                // Titles shorter than four characters get the description appended. For example,
                // "ABC" with description "xyz" becomes "ABC : xyz", while longer titles are shown
                // alone.
                if (title.length() < 4) {
                    tv_title.setText(title + " : " + desp);
                } else {
                    tv_title.setText(title);
                }
                aq.id(R.id.iv_ad).image(img_url, false, true, 0, 0);
                // ad_btn is the only view passed to bindAdToView as clickable; the ad itself is
                // bound to mNativeAdContainer.
                ArrayList<View> clickableViews = new ArrayList<View>();
                clickableViews.add(ad_btn);
                mNativeExpressADView.bindAdToView(mContext, mNativeAdContainer, null, clickableViews);
                mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Logger.print("B广告成功展示");
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                    }

                    @Override
                    public void onADClicked() {
                        Logger.print("B广告点击");
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_click, ADType.GDT, finalAdID);

                    }

                    @Override
                    public void onADError(AdError error) {
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, error.getErrorCode() + "");
                        Logger.print("B广告展示失败");

                    }

                    // updateAdAction runs on each status change and also once right after binding.
                    // This way the button shows the ad's state before any change event arrives.
                    @Override
                    public void onADStatusChanged() {
                        updateAdAction(ad_btn, mNativeExpressADView);
                    }
                });
                updateAdAction(ad_btn, mNativeExpressADView);
            }

            @Override
            public void onNoAD(AdError adError) {
                // Mirrors the CSJ onError: with isError false CSJ is tried once with isError true,
                // and on that second failure the container is hidden.
                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                Logger.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                if (!isError) {
                    loadUserCSJAD(mContext, rootView, true);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        });
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.setVideoADContainerRender(1);
        // Requests a single ad; onADLoaded uses only ad.get(0).
        nativeExpressAD.loadData(1);
    }

}
