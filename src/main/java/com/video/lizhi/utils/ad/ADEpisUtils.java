/*
 * Fills an episode-page container with a banner from CSJ or GDT and falls back once to the other
 * network when a request fails. Both loaders read their position IDs from the ji entry of
 * TvADEntry.loadADInfo() and report each stage through adStatistics under "adEpsi". getGDTBanner
 * builds and attaches a UnifiedBannerView but does not load it, so callers must call loadAD() on
 * the returned view, as the CSJ error path does. The static isCsj flag records which network last
 * supplied an ad, and the bv field holds the current GDT banner so the next call can remove and
 * destroy it.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.BaseActivity;

import java.util.List;

public class ADEpisUtils extends ADBaseUtils {
    /**
     * Set true when a CSJ banner loads and false when a GDT banner is received; failures leave it
     * unchanged.
     */
    public static boolean isCsj;
    private static ADEpisUtils utils;

    /**
     * Private, so the only instance comes from ins().
     */
    private ADEpisUtils() {
    }

    public static ADEpisUtils ins() {
        if (utils == null) {
            utils = new ADEpisUtils();
        }
        return utils;
    }

    public void getCSJBanner(final Context mContext, final ViewGroup rl_Ad_video) {
        getCSJBanner(mContext, rl_Ad_video, false);
    }

    public UnifiedBannerView getGDTBanner(final Context mContext, final ViewGroup rl_Ad_video) {
        return getGDTBanner(mContext, rl_Ad_video, false);
    }

    /**
     * The latest GDT banner, destroyed and replaced on each getGDTBanner call.
     */
    UnifiedBannerView bv;

    /**
     * isError true marks this call as a fallback, so a failure clears the container instead of
     * trying GDT again.
     */
    public void getCSJBanner(final Context mContext, final ViewGroup rl_Ad_video, final boolean isError) {
        // Below API level 21 nothing is requested and no fallback runs, so the container keeps
        // whatever it already shows.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        init(mContext);
        final String posId = TvADEntry.loadADInfo().getJi().getHd().getC_imgid();
        // The express height is a quarter of the width in dp, e.g. a 360 dp wide screen gives 90
        // dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()), DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) / 4)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request, ADType.CSJ, posId);
        // Cleared before the request; on success, the rendered view is added in onRenderSuccess.
        rl_Ad_video.removeAllViews();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, code + "_" + message);
                if (!isError) {
                    // loadAD() is called right away because getGDTBanner only builds and attaches
                    // the banner.
                    getGDTBanner(mContext, rl_Ad_video, true).loadAD();
                } else {
                    rl_Ad_video.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported but triggers no fallback and leaves the container
                // empty.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, "0_没请求下来广告");
                    return;
                }
                isCsj = true;
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_success, ADType.CSJ, posId);
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_click, ADType.CSJ, posId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_visiable_faild, ADType.CSJ, posId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_visiable_success, ADType.CSJ, posId);
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                    }
                });
                // Called after the listener is set, so the render outcome reaches the callbacks
                // above.
                ad.render();
            }
        });
    }

    /**
     * mContext must be a BaseActivity: it is cast here and in getUnifiedBannerLayoutParams.
     */
    public UnifiedBannerView getGDTBanner(final Context mContext, final ViewGroup rl_Ad_video, final boolean isError) {
        // Detaches and destroys the previous banner first, so at most one GDT banner from this
        // class stays in the container.
        if (bv != null) {
            rl_Ad_video.removeView(bv);
            bv.destroy();
        }
        final String posId = TvADEntry.loadADInfo().getJi().getHd().getG_imgid();
        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request, ADType.GDT, posId);
        rl_Ad_video.removeAllViews();
        bv = new UnifiedBannerView((BaseActivity) mContext, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Logger.log(error.getErrorMsg() + "_" + error.getErrorCode());
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_faild, ADType.GDT, posId, error.getErrorCode() + "_" + error.getErrorMsg());
                if (!isError) {
                    // The CSJ fallback starts its own request, so no returned view has to be
                    // handled here.
                    getCSJBanner(mContext, rl_Ad_video, true);
                } else {
                    rl_Ad_video.removeAllViews();
                }
            }

            @Override
            public void onADReceive() {
                Logger.log("onADReceive");
                // Cleared only when a GDT ad is actually received, not when the banner is created.
                isCsj = false;
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_success, ADType.GDT, posId);
            }

            @Override
            public void onADExposure() {
                Logger.log("onADExposure");
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_visiable_success, ADType.GDT, posId);

            }

            @Override
            public void onADClosed() {
                Logger.log("onADClosed");

            }

            @Override
            public void onADClicked() {
                Logger.log("onADClicked");
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_click, ADType.GDT, posId);

            }

            @Override
            public void onADLeftApplication() {
                Logger.log("onADLeftApplication");

            }

            @Override
            public void onADOpenOverlay() {
                Logger.log("onADOpenOverlay");

            }

            @Override
            public void onADCloseOverlay() {
                Logger.log("onADCloseOverlay");

            }

        });
        bv.setRefresh(0);
        // The banner is attached before loadAD() is called, sized by the helper below.
        rl_Ad_video.addView(bv, getUnifiedBannerLayoutParams(mContext));
        return bv;
    }

    /**
     * Full display width in pixels by 60 dp in height, e.g. 180 px at density 3; the cast requires
     * a BaseActivity context.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Context context) {
        Point screenSize = new Point();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getSize(
                screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                DensityUtil.dip2px(context, 60.0F));
    }
}
