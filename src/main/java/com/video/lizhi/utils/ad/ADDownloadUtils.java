/*
 * Loads one ad for the download slot into a caller's container and sizes the container to the full
 * screen width, with a height of 720/1280 of that width. It tries CSJ or GDT first and falls back
 * once to the other when the request fails. Each loader reads its position ID from the download
 * entry of TvADEntry.loadADInfo() and reports each stage (request, success, failure, render,
 * click) through adStatistics under the label "adDownload". On a request error, a loader calls the
 * other loader with isError true, and a second failure hides the container. The CSJ path shows an
 * express view that the SDK renders, while the GDT path inflates cell_ad_download and binds the ad
 * data into it.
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
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.List;

public class ADDownloadUtils extends ADBaseUtils {
    /**
     * Created on the first ins() call and reused after that, so every caller shares this instance.
     */
    private static ADDownloadUtils utils;

    public static ADDownloadUtils ins() {
        if (utils == null) {
            utils = new ADDownloadUtils();
        }
        return utils;
    }

    /**
     * Starts with CSJ; isError false lets one GDT fallback happen if this request fails.
     */
    public void loadDownloadCSJAD(final Context mContext, final ViewGroup rl_Ad_video) {
        loadDownloadCSJAD(mContext, rl_Ad_video, false);
    }

    /**
     * Starts with GDT; isError false lets one CSJ fallback happen if this request fails.
     */
    public void loadDownloadGDTAD(final Context mContext, final ViewGroup rl_Ad_video) {
        loadDownloadGDTAD(mContext, rl_Ad_video, false);
    }

    /**
     * isError true marks this call as the fallback, so a failure hides the container instead of
     * trying GDT again, and the chain stops after two attempts.
     */
    public void loadDownloadCSJAD(final Context mContext, final ViewGroup rl_Ad_video, final boolean isError) {
        // With no download slot configured, nothing is requested or reported and the container is
        // left as it was.
        if (TvADEntry.loadADInfo().getDownload() == null) {
            return;
        }
        // Runs before adNative is used for the request below.
        init(mContext);
        rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
        // Integer division: a 1080 px wide screen gives 1080 * 720 / 1280 = 607 px.
        rl_Ad_video.getLayoutParams().height = AppHelper.getScreenWidth() * 720 / 1280;
        final String posId = TvADEntry.loadADInfo().getDownload().getHd().getC_imgid();
        // The express size is given in dp, so the pixel width is converted first and the same
        // 720/1280 ratio is applied to it; only one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()), DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 720 / 1280)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, "adDownload", ADStatisticsType.ad_request, ADType.CSJ, posId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure detail is recorded as "code_message".
                adStatistics(mContext, "adDownload", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, code + "_" + message);
                if (!isError) {
                    loadDownloadGDTAD(mContext, rl_Ad_video, true);
                } else {
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is only reported; unlike onError, it neither falls back nor
                // hides the container.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adDownload", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, "0_没请求下来广告");
                    return;
                }
                // The container is made visible here, but the ad view is only added once rendering
                // succeeds.
                rl_Ad_video.setVisibility(View.VISIBLE);
                adStatistics(mContext, "adDownload", ADStatisticsType.ad_request_success, ADType.CSJ, posId);
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adDownload", ADStatisticsType.ad_click, ADType.CSJ, posId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adStatistics(mContext, "adDownload", ADStatisticsType.ad_visiable_faild, ADType.CSJ, posId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adStatistics(mContext, "adDownload", ADStatisticsType.ad_visiable_success, ADType.CSJ, posId);
                        // Clears any earlier ad so that only the freshly rendered view remains.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                    }
                });
                // Called after the listener is attached, so the outcome arrives in onRenderSuccess
                // or onRenderFail.
                ad.render();
            }
        });
    }


    /**
     * Follows the same isError rule as the CSJ loader: a first failure tries CSJ, and a fallback
     * failure hides rootView.
     */
    public void loadDownloadGDTAD(final Context mContext, final ViewGroup rootView, boolean isError) {
        if (TvADEntry.loadADInfo().getDownload() == null) {
            return;
        }
        final String finalAdID = TvADEntry.loadADInfo().getDownload().getHd().getG_imgid();
        // Inflated before the request and attached to rootView only when ads arrive.
        final View finalInflate = View.inflate(mContext, R.layout.cell_ad_download, null);
        rootView.getLayoutParams().width = AppHelper.getScreenWidth();
        rootView.getLayoutParams().height = AppHelper.getScreenWidth() * 720 / 1280;

        adStatistics(mContext, "adDownload", ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                Logger.d("嵌入式广告加载  ,ad size =" + ads.size());
                // With no ads, this returns after logging only: no statistics, no fallback and no
                // hiding.
                if (ads == null || ads.size() <= 0 || rootView == null) {
                    Logger.print("广告没获取到啊 ");
                    return;
                }
                adStatistics(mContext, "adDownload", ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                rootView.setVisibility(View.VISIBLE);
                // Replaces the container's content with the inflated layout, so the lookups
                // through rootView below find views inside it.
                rootView.removeAllViews();
                rootView.addView(finalInflate);


                ViewGroup view = rootView
                        .findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                View view1 = rootView
                        .findViewById(R.id.rl_grp);
                TextView textView = rootView.findViewById(R.id.tv_title);
                AQuery card = new AQuery(view.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                NativeAdContainer nativeAdLayout = view
                        .findViewById(R.id.native_ad_container);

                view1.setBackgroundColor(Color.WHITE);


                nativeAdLayout.getLayoutParams().width = AppHelper.getScreenWidth();
                nativeAdLayout.getLayoutParams().height = AppHelper.getScreenWidth() * 720 / 1280;
                // Only the first ad is used, which matches the single ad requested by loadData(1).
                NativeUnifiedADData nativeAD = ads.get(0);
                NativeUnifiedADData adData = ads.get(0);
                String mTitle = nativeAD.getTitle();
                String mAdText = adData.getDesc();
                String mImgUrl = adData.getImgUrl();
                adData.getIconUrl();
                Button avview = view
                        .findViewById(R.id.ad_btn);
                avview.getLayoutParams().height = rootView.getHeight();
                // The button spans the screen width and 9/16 of it in height, e.g. 1080 * 9 / 16 =
                // 607 px.
                avview.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
                avview.getLayoutParams().width = AppHelper.getScreenWidth();
                card.id(R.id.tv_title).text(mTitle);
                // Titles shorter than 4 characters get the description appended, e.g. title "Go"
                // with description "Fast" shows "Go : Fast"; longer titles are shown alone.
                if (mTitle.length() < 4) {
                    textView.setText(mTitle + " : " + mAdText);
                } else {
                    textView.setText(mTitle);
                }

                card.id(R.id.iv_ad).image(mImgUrl, false,
                        true, 0, 0);
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(avview);
                // Only the button is passed as a clickable view for this ad.
                adData.bindAdToView(mContext, nativeAdLayout, null, clickableViews);

                adData.setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public void onADStatusChanged() {
                        // Runs on every status change, and once more at the end of onADLoaded
                        // right after binding, so the button is set from the start.
                        ADBaseUtils.updateAdAction(avview, adData);
                    }

                    @Override
                    public void onADError(AdError error) {
                        adStatistics(mContext, "adDownload", ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, error.getErrorCode() + "");
                        Logger.print("B广告展示失败");
                    }

                    @Override
                    public void onADExposed() {
                        Logger.print("B广告成功展示");
                        adStatistics(mContext, "adDownload", ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                    }

                    @Override
                    public void onADClicked() {
                        Logger.print("B广告点击");
                        adStatistics(mContext, "adDownload", ADStatisticsType.ad_click, ADType.GDT, finalAdID);

                    }
                });
                ADBaseUtils.updateAdAction(avview, adData);
            }

            @Override
            public void onNoAD(final AdError adError) {
                // Unlike the CSJ path, the failure detail here starts with the ad ID before the
                // code and message.
                adStatistics(mContext, "adDownload", ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                Logger.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                if (!isError) {
                    loadDownloadCSJAD(mContext, rootView, true);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        });
        mAdManager.setVideoPlayPolicy(1); // 本次拉回的视频广告，在用户看来是否为自动播放的
        mAdManager.setVideoADContainerRender(1); // 视频播放的容器，是使用SDK的内置NativeVideoAdView还是使用自定义的
        // Requests one ad; the result arrives in onADLoaded or onNoAD.
        mAdManager.loadData(1);
    }
}
