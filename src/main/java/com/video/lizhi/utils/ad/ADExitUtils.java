/*
 * Loads a single ad for the exit-app slot into a caller's ViewGroup, either as a CSJ express
 * banner or as a GDT native unified ad, with ids read from
 * TvADEntry.loadADInfo().getExitapp().getHd(). Each loader takes an isError flag. A failed request
 * on one network calls the other network's loader with isError true, and a failure there empties
 * the container, so one call makes at most two requests. Every stage (request, success, failure,
 * show, click) is reported through adStatistics under the space "adExitApp". One shared instance
 * comes from ins().
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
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
 * Keeps no per-call state: everything a load needs travels in its arguments and the listener
 * closures, so one instance serves every caller.
 */
public class ADExitUtils extends ADBaseUtils {
    /**
     * Created lazily by ins() on first use and reused after that.
     */
    private static ADExitUtils utils;

    public static ADExitUtils ins() {
        if (utils == null) utils = new ADExitUtils();
        return utils;
    }


    /**
     * Public entry points start with isError false, so a first failure still gets one fallback to
     * the other network.
     */
    public void loadExitCSJAd(Context context, ViewGroup view) {
        loadExitCSJAd(context, view, false);
    }

    public void loadExitGDTAd(Context context, ViewGroup view) {
        loadExitGDTAd(context, view, false);
    }


    /**
     * isError true means this call is already the fallback, so a failed request only empties
     * rootView instead of trying GDT again. init(mContext) runs before adNative is used below.
     */
    public void loadExitCSJAd(Context mContext, ViewGroup rootView, boolean isError) {
        init(mContext);
        String posId = TvADEntry.loadADInfo().getExitapp().getHd().getC_imgid();
        // Asks for one express ad at 250 by 125, a 2:1 shape that matches the half-height box the
        // GDT layout gets below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)//穿山甲id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(250, 125)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, "adExitApp", ADStatisticsType.ad_request, ADType.CSJ, posId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The failure reason is code and message joined by an underscore, e.g. code 40001
                // with message "x" gives "40001_x".
                adStatistics(mContext, "adExitApp", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, i + "_" + s);
                // fall back to GDT once, then give up
                if (!isError) loadExitGDTAd(mContext, rootView, true);
                else rootView.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is logged as ad_request_success with a "0_" reason and
                // returns without trying GDT, so rootView keeps whatever it already held.
                if (list != null && list.size() != 0) {
                    adStatistics(mContext, "adExitApp", ADStatisticsType.ad_request_success, ADType.CSJ, posId);
                } else {
                    adStatistics(mContext, "adExitApp", ADStatisticsType.ad_request_success, ADType.CSJ, posId, "0_没有获取到广告");
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                TTNativeExpressAd mTTAd = list.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        adStatistics(mContext, "adExitApp", ADStatisticsType.ad_click, ADType.CSJ, posId);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        adStatistics(mContext, "adExitApp", ADStatisticsType.ad_visiable_success, ADType.CSJ, posId);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        adStatistics(mContext, "adExitApp", ADStatisticsType.ad_visiable_faild, ADType.CSJ, posId);
                    }

                    // The rendered view replaces the old content only here, so a render failure
                    // leaves the previous content in place and is only logged.
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        rootView.removeAllViews();
                        rootView.addView(view);
                    }
                });
                // render() is called after the interaction listener is set, so onRenderSuccess or
                // onRenderFail above receives the result.
                mTTAd.render();
            }
        });
    }

    /**
     * Inflates list_video_item_exitapp at the start, but attaches it only once an ad arrives.
     * Unlike the CSJ loader, this one does not call init.
     */
    public void loadExitGDTAd(Context mContext, ViewGroup rootView, boolean isError) {
        View finalInflate = View.inflate(mContext, R.layout.list_video_item_exitapp, null);
        String finalAdID = TvADEntry.loadADInfo().getExitapp().getHd().getG_imgid();
        adStatistics(mContext, "adExitApp", ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        NativeUnifiedAD     nativeAD =              new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError e) {
                // Here the reason string starts with the ad id, e.g. id, code and message joined
                // as "id_code_msg".
                adStatistics(mContext, "adExitApp", ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + e.getErrorCode() + "_" + e.getErrorMsg());
                Logger.d("adError.getErrorCode()=" + e.getErrorCode() + ",adError.getErrorMsg()=" + e.getErrorMsg());
                // fall back to CSJ once, then give up
                if (!isError) loadExitCSJAd(mContext, rootView, true);
                else rootView.removeAllViews();
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ad) {
                Logger.d("嵌入式广告加载  ,ad size =" + ad.size());
                // When the list is empty or rootView is null, only a log line is written and no
                // fallback to CSJ happens.
                if(ad!=null && ad.size()>0&&rootView!=null) {
                    adStatistics(mContext, "adExitApp", ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                    // Shown and cleared before the layout is added, so this ad is the only child
                    // of the container.
                    rootView.setVisibility(View.VISIBLE);
                    rootView.removeAllViews();
                    rootView.addView(finalInflate);
                    ViewGroup parent2 = (ViewGroup) rootView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                    View viewById = rootView.findViewById(R.id.rl_grp);
                    AbstractAQuery<AQuery> aQuery2 = new AQuery(parent2.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                    NativeAdContainer mListContaincy = (NativeAdContainer) parent2.findViewById(R.id.native_ad_container);
                    TextView tv_title = rootView.findViewById(R.id.tv_title);
                    // The exit variant gives the group a white background and hides the title view
                    // that the layout contains.
                    viewById.setBackgroundColor(0xffffffff);
                    tv_title.setVisibility(View.GONE);
                    // Container and ad box are both 250dp wide and half as tall. At density 3,
                    // 250dp is 750px and 750*2/4 gives 375px.
                    rootView.getLayoutParams().width = DensityUtil.dip2px(mContext, 250);
                    rootView.getLayoutParams().height = DensityUtil.dip2px(mContext, 250) * 2 / 4;
                    mListContaincy.getLayoutParams().width = DensityUtil.dip2px(mContext, 250);
                    mListContaincy.getLayoutParams().height = DensityUtil.dip2px(mContext, 250) * 2 / 4;
                    NativeUnifiedADData mNativeExpressADView = ad.get(0);
                    NativeUnifiedADData mNativeExpressADData2 = ad.get(0);
                    String title=mNativeExpressADView.getTitle();
                    String desc=mNativeExpressADData2.getDesc();
                    String imageUrl=mNativeExpressADData2.getImgUrl();
                    mNativeExpressADData2.getIconUrl();
                    Button btnClick = parent2.findViewById(R.id.ad_btn);
                    btnClick.getLayoutParams().height= rootView.getHeight();
                    // The button ends up screen width by width*9/16, e.g. a 1080px screen gives
                    // 1080 by 607 after integer division.
                    btnClick.getLayoutParams().height= AppHelper.getScreenWidth()*9/16;
                    btnClick.getLayoutParams().width= AppHelper.getScreenWidth();
                    aQuery2.id(R.id.tv_title).text(title);
                    // Titles shorter than four characters get the description appended, e.g. title
                    // "ABC" with desc "XYZ" shows "ABC : XYZ". Longer titles stand alone.
                    if(title.length()<4){tv_title.setText(title+" : "+desc);}else {tv_title.setText(title);}
                    aQuery2.id(R.id.iv_ad).image(imageUrl, false, true, 0, 0);
                    // Only btnClick is handed to bindAdToView as a clickable view.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(btnClick);
                    mNativeExpressADData2.bindAdToView(mContext, mListContaincy, null, clickableViews);
                    mNativeExpressADData2.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Logger.log("B广告成功展示");
                            adStatistics(mContext, "adExitApp", ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADStatusChanged() {
                            // Each SDK status change re-runs updateAdAction on the same button, as
                            // the call after binding does.
                            updateAdAction(btnClick, mNativeExpressADData2);
                        }

                        @Override
                        public void onADError(AdError error) {
                            adStatistics(mContext, "adExitApp", ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, "" + error.getErrorCode());
                            Logger.log("B广告展示失败");
                        }

                        @Override
                        public void onADClicked() {
                            Logger.log("B广告点击");
                            adStatistics(mContext, "adExitApp", ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                        }
                    });

                    // Runs once right after binding, before any status change arrives.
                    updateAdAction(btnClick, mNativeExpressADData2);
                }
                else Logger.log("广告没获取到啊 ");                }
        });
        // Both options are set before loadData starts the request. Results come back through
        // onADLoaded or onNoAD above.
        nativeAD.setVideoPlayPolicy(1);
        nativeAD.setVideoADContainerRender(1);
        nativeAD.loadData(1);
    }
}
