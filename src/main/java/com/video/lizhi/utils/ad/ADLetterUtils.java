/*
 * Fills a caller's ViewGroup with a small banner ad from either an express banner (TTAdNative) or
 * a native unified ad (NativeUnifiedAD), both sized from the letter config slot ids. Each network,
 * on a failed request, tries the other one once with isError true, and a second failure clears the
 * container. The express path inserts the SDK-rendered view. The native path inflates its own
 * layout, sizes it, fills in the ad text and image, and binds a button as the click target.
 * Requests, results, shows and clicks are reported through adStatistics under "adLetter", and the
 * shared instance comes from ins().
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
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

/**
 * 公屏广告
 */

public class ADLetterUtils extends ADBaseUtils {

    /**
     * Shared instance, created lazily by ins() and reused for every later call.
     */
    private static ADLetterUtils utils;

    /**
     * Creates the instance on the first call only.
     */
    public static ADLetterUtils ins() {
        if (utils == null) {
            utils = new ADLetterUtils();
        }
        return utils;
    }

    /**
     * Primary express banner request: isError false allows one fallback to the native path.
     */
    public void loadLetterCSJAd(final Context mContext, final ViewGroup rootView) {
        loadLetterCSJAd(mContext,rootView,false);
    }

    /**
     * Primary native request: isError false allows one fallback to the express path.
     */
    public void loadLetterGDTAd(final Context mContext, final ViewGroup rootView) {
        loadLetterGDTAd(mContext,rootView,false);
    }

    /**
     * Requests one express banner for the letter C image slot, accepted at 252 by 42, after init
     * prepares the inherited adNative.
     */
    public void loadLetterCSJAd(final Context mContext, final ViewGroup rootView,final boolean isError) {
        init(mContext);
        final String posId = TvADEntry.loadADInfo().getLetter().getHd().getC_imgid();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(252, 42)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, "adLetter", ADStatisticsType.ad_request, ADType.CSJ,posId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                adStatistics(mContext, "adLetter", ADStatisticsType.ad_request_faild, ADType.CSJ,posId,code+"_"+message);
                // A primary failure tries the native path once; a fallback failure clears the
                // container so no stale ad stays visible.
                if(!isError)loadLetterGDTAd(mContext, rootView ,true);
                else rootView.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is logged as a success with a "0_" note and returns without
                // fallback, leaving the container as it was.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adLetter", ADStatisticsType.ad_request_success, ADType.CSJ,posId,"0_没有获取到广告");
                    return;
                }
                adStatistics(mContext, "adLetter", ADStatisticsType.ad_request_success, ADType.CSJ,posId);
                TTNativeExpressAd mTTAd = ads.get(0);
                // The listener is set before render() so onRenderSuccess can put the view in
                // place.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        //广告点击
                        adStatistics(mContext, "adLetter", ADStatisticsType.ad_click, ADType.CSJ,posId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //广告展示成功
                        adStatistics(mContext, "adLetter", ADStatisticsType.ad_visiable_success, ADType.CSJ,posId);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        //广告展示失败
                        adStatistics(mContext, "adLetter", ADStatisticsType.ad_visiable_faild, ADType.CSJ,posId);
                    }

                    // Only a successful render replaces the container's contents; a failed render
                    // is only counted.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        rootView.removeAllViews();
                        rootView.addView(view);
                    }
                });
                mTTAd.render();
            }
        });
    }

    /**
     * Inflates a fresh item layout for each request before loading, so it is ready when onADLoaded
     * fires.
     */
    public void loadLetterGDTAd(final Context mContext, final ViewGroup rootView,final boolean isError) {
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item_exitapp, null);
        final String posId = TvADEntry.loadADInfo().getLetter().getHd().getG_imgid();
        adStatistics(mContext, "adLetter", ADStatisticsType.ad_request, ADType.GDT, posId);
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Logger.d("嵌入式广告加载  ,ad size =" + list.size());
                // No ads or no container returns without fallback and without touching the view.
                if (list == null || list.size() <= 0 || rootView == null) {
                    Logger.print((Object) "广告没获取到啊 ");
                    return;
                }
                adStatistics(mContext, "adLetter", ADStatisticsType.ad_request_success, ADType.GDT, posId);
                // Makes the container visible and swaps in the inflated layout, because the
                // lookups below search the inflated views.
                rootView.setVisibility(View.VISIBLE);
                rootView.removeAllViews();
                rootView.addView(finalInflate);
                final ViewGroup adRoot = (ViewGroup) rootView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                AQuery ad = new AQuery(adRoot.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                final NativeAdContainer container = adRoot.findViewById(R.id.native_ad_container);
                TextView tv_title = rootView.findViewById(R.id.tv_title);
                View grp = rootView.findViewById(R.id.rl_grp);
                // The title view is hidden here, so the text set on it further down is not shown.
                grp.setBackgroundColor(Color.WHITE);
                tv_title.setVisibility(View.GONE);

                // Height is the width times 117/702 (one sixth) with integer division: if dip2px
                // returns 756, height is 756*117/702 = 126.
                rootView.getLayoutParams().width = DensityUtil.dip2px(mContext, 252);
                rootView.getLayoutParams().height = DensityUtil.dip2px(mContext, 252) * 117 / 702;

                // The ad container gets the same size as the outer view so they line up.
                container.getLayoutParams().width = DensityUtil.dip2px(mContext, 252);
                container.getLayoutParams().height = DensityUtil.dip2px(mContext, 252) * 117 / 702;

                // Both names refer to the first and only ad used from the list.
                final NativeUnifiedADData ad1 = list.get(0);
                final NativeUnifiedADData nativeAd = list.get(0);
                String title = ad1.getTitle();
                String subTitle = nativeAd.getDesc();
                // iconUrl holds the ad's main image URL from getImgUrl, and it is what iv_ad loads
                // below.
                String iconUrl = nativeAd.getImgUrl();
                String imgsrc = nativeAd.getIconUrl();
                final Button btn = adRoot.findViewById(R.id.ad_btn);
                btn.getLayoutParams().height = rootView.getHeight();
                // This assignment replaces the one above, so the button ends at screen width times
                // 9/16, e.g. 1080 gives 9720/16 = 607 after truncation.
                btn.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
                btn.getLayoutParams().width = AppHelper.getScreenWidth();
                ad.id(R.id.tv_title).text(title);
                // A title shorter than four characters gets the description appended, e.g. "abc"
                // becomes "abc : " plus the description.
                if (title.length() < 4) {
                    tv_title.setText(title + " : " + subTitle);
                } else {
                    tv_title.setText(title);
                }
                ad.id(R.id.iv_ad).image(iconUrl, false, true, 0, 0);
                // Only the button is registered as a click target for the bound ad.
                ArrayList<View> adsClickView = new ArrayList<View>();
                adsClickView.add(btn);
                nativeAd.bindAdToView(mContext, container, null, adsClickView);
                nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADError(AdError adError) {
                        adStatistics(mContext, "adLetter", ADStatisticsType.ad_visiable_faild, ADType.GDT, posId,adError.getErrorCode()+"");
                        Logger.print((Object) "B广告展示失败");
                    }

                    @Override
                    public void onADExposed() {
                        Logger.print((Object) "B广告成功展示");
                        //广告展示成功
                        adStatistics(mContext, "adLetter", ADStatisticsType.ad_visiable_success, ADType.GDT, posId);
                    }

                    @Override
                    public void onADStatusChanged() {
                        // The button is refreshed whenever the ad's status changes, and once more
                        // right after binding below.
                        updateAdAction(btn, nativeAd);
                    }

                    @Override
                    public void onADClicked() {
                        Logger.print((Object) "B广告点击");
                        //广告点击
                        adStatistics(mContext, "adLetter", ADStatisticsType.ad_click, ADType.GDT, posId);
                    }
                });
                updateAdAction(btn, nativeAd);
            }

            @Override
            public void onNoAD(AdError e) {
                // The failure detail repeats the slot id before the SDK error code and message.
                adStatistics(mContext, "adLetter", ADStatisticsType.ad_request_faild, ADType.GDT, posId,posId+"_"+e.getErrorCode()+"_"+e.getErrorMsg());
                Logger.d("adError.getErrorCode()=" + e.getErrorCode() + ",adError.getErrorMsg()=" + e.getErrorMsg());
                // Mirrors the express path: one switch to the other network, then clearing the
                // container on a second failure.
                if(!isError)loadLetterCSJAd(mContext, rootView ,true);
                else rootView.removeAllViews();
            }
        });
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);
        // Asks for a single ad; onADLoaded uses only the first entry in any case.
        mAdManager.loadData(1);
    }
}
