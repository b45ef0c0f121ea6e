/*
 * Shows an ad in the paused-video area, fetched from one of two ad networks. The CSJ path asks
 * adNative for a template view and renders it. The GDT path inflates a local layout and binds the
 * ad data to it. Both paths size the given ViewGroup to a 16:9 box and record request, success,
 * show, click and failure statistics under "adPlayPause". The isError flag marks a call that is
 * already a fallback: a first failure on either network retries once on the other, and a second
 * failure empties the container.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
 * One shared instance serves every request, and each request keeps its context, container and ad
 * id in the listener closures.
 */
public class ADVideoPauseUtils extends ADBaseUtils {
    private static ADVideoPauseUtils utils;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ADVideoPauseUtils ins(){
        if(utils==null){
            utils=new ADVideoPauseUtils();
        }
        return utils;
    }

    /**
     * First-attempt entry point: passing false lets a CSJ failure fall back once to GDT.
     */
    public void loadPauseCSJAd(Context context, ViewGroup adMarquee) {
        loadPauseCSJAd(context, adMarquee, false);
    }

    /**
     * First-attempt entry point: passing false lets a GDT failure fall back once to CSJ.
     */
    public void loadPauseGDTAd(Context context, ViewGroup adMarquee) {
        loadPauseGDTAd(context, adMarquee, false);
    }
    public void loadPauseCSJAd(final Context mContext, final ViewGroup rootView, final boolean isError) {

        // Called here before adNative is used below; the GDT path does not call it.
        init(mContext);
        // The slot id is the c_imgid entry of the videopause hd section in the loaded ad config.
        String adID = TvADEntry.loadADInfo().getVideopause().getHd().getC_imgid();

        // 横屏时广告区域更宽
        int width = 120;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = 250;
        }

        // Sizes the container before the request so it holds the slot while loading. The height is
        // the pixel width times 720/1280. For example, if dp2px(120) returns 360, the height
        // becomes 202 (202.5 truncated).
        rootView.getLayoutParams().width = DensityUtil.dp2px(mContext, width);
        rootView.getLayoutParams().height = DensityUtil.dp2px(mContext, width) * 720 / 1280;

        //创建广告请求参数AdSlot
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, width * 720 / 1280)  //期望模版广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        // Copy of the slot id captured by the listener callbacks for statistics.
        final String finalAdID = adID;
        adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_request, ADType.CSJ, adID);
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure statistic carries code_message as its extra field.
                adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_request_faild, ADType.CSJ, finalAdID, code + "_" + message);
                // A first attempt hands the same container to GDT with isError set to true, so the
                // retry cannot bounce back. An attempt that is already a fallback empties the
                // container instead.
                if (!isError) {
                    loadPauseGDTAd(mContext, rootView, true);
                } else {
                    rootView.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is logged as a success with a zero-count note. It returns
                // without touching the container and without trying the other network.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_request_success, ADType.CSJ, finalAdID, "0_没有获取到广告");
                    return;
                }
                adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_request_success, ADType.CSJ, finalAdID);
                // Only the first ad is used, matching the single ad requested in the AdSlot.
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_click, ADType.CSJ, finalAdID);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_visiable_success, ADType.CSJ, finalAdID);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_visiable_faild, ADType.CSJ, finalAdID);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The old content is replaced only when rendering succeeds. A render
                        // failure is only logged and leaves the container as it was.
                        rootView.removeAllViews();
                        rootView.addView(view);
                    }
                });
                // The outcome of rendering arrives through onRenderSuccess or onRenderFail above.
                mTTAd.render();
            }
        });
    }

    public void loadPauseGDTAd(final Context mContext, final ViewGroup rootView, final boolean isError) {
        // Inflated up front so the load callback can attach it. It has no parent until an ad
        // arrives.
        View finalInflate = View.inflate(mContext, R.layout.list_video_item_adpause, null);
        // GDT uses the g_imgid entry of the same videopause hd config.
        String adID = TvADEntry.loadADInfo().getVideopause().getHd().getG_imgid();

        //创建GDT对象
        adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_request, ADType.GDT, adID);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(mContext, adID, new NativeADUnifiedListener() {
            final String finalAdID = adID;
            @Override
            public void onNoAD(AdError adError) {
                // The extra field here is id_code_message, so the slot id appears twice in the
                // record.
                adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                Logger.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                // Mirrors the CSJ path: retry once on CSJ with isError set to true, or empty the
                // container if this is already the fallback.
                if (!isError) {
                    loadPauseCSJAd(mContext, rootView, true);
                } else {
                    rootView.removeAllViews();
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                Logger.d("嵌入式广告加载  ,ad size =" + ads.size());
                // Everything below needs at least one ad and a container; otherwise only a log
                // line is written.
                if (ads != null && ads.size() > 0 && rootView != null) {
                    adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                    // Visibility is restored because the close button hides the container, and
                    // that state may persist from an earlier ad.
                    rootView.setVisibility(View.VISIBLE);
                    rootView.removeAllViews();
                    rootView.addView(finalInflate);

                    ViewGroup myAdView = (ViewGroup) rootView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                    View view = rootView.findViewById(R.id.rl_grp);
                    // AQuery wraps the ad view and is used below to set the title text and load
                    // the image.
                    AbstractAQuery<AQuery> androidAQuery = new AQuery(((View) myAdView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video)));
                    NativeAdContainer nativeAdContainer = (NativeAdContainer) myAdView.findViewById(R.id.native_ad_container);
                    TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
                    view.setBackgroundColor(Color.WHITE);
                    tv_title.setVisibility(View.GONE);

                    ImageView iv_close = (ImageView) finalInflate.findViewById(R.id.close);
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing hides the container but keeps its views; a later successful
                            // load shows it again.
                            rootView.setVisibility(View.GONE);
                        }
                    });
                    int width = 120;
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        width = 250;
                    }

                    // Same 16:9 sizing as the CSJ path, applied to both the outer container and
                    // the native ad container so they match.
                    rootView.getLayoutParams().width = DensityUtil.dp2px(mContext, width);
                    rootView.getLayoutParams().height = DensityUtil.dp2px(mContext, width) * 720 / 1280;

                    nativeAdContainer.getLayoutParams().width = DensityUtil.dp2px(mContext, width);
                    nativeAdContainer.getLayoutParams().height = DensityUtil.dp2px(mContext, width) * 720 / 1280;
                    NativeUnifiedADData data = ads.get(0);
                    NativeUnifiedADData mData = ads.get(0);
                    String title = data.getTitle();
                    String desc = mData.getDesc();
                    String imgUrl = mData.getImgUrl();
                    mData.getIconUrl();

                    final Button adBtn = (Button) myAdView.findViewById(R.id.ad_btn);
                    adBtn.getLayoutParams().height = rootView.getHeight();
                    // The button gets the full screen width and 9/16 of it as height; a 1080 px
                    // wide screen gives 607 px (607.5 truncated).
                    adBtn.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
                    adBtn.getLayoutParams().width = AppHelper.getScreenWidth();
                    androidAQuery.id(R.id.tv_title).text((CharSequence) title);
                    // Titles shorter than 4 characters get the description appended, so title
                    // "ABC" becomes "ABC : desc".
                    if (title.length() < 4) {
                        tv_title.setText(title + " : " + desc);
                    } else {
                        tv_title.setText(title);
                    }
                    // Loads the ad image from its URL into iv_ad through AQuery.
                    androidAQuery.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);

                    //以下部分为绑定点击点信息
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adBtn);
                    // Binds the ad to nativeAdContainer with adBtn as the only listed clickable
                    // view.
                    mData.bindAdToView(mContext, nativeAdContainer, null, clickableViews);
                    mData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Logger.print((Object) "B广告成功展示");
                            adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADClicked() {
                            Logger.print((Object) "B广告点击");
                            adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADError(AdError adError) {
                            adStatistics(mContext, "adPlayPause", ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, "" + adError.getErrorCode());
                            Logger.print((Object) "B广告展示失败");
                        }

                        @Override
                        public void onADStatusChanged() {
                            // The button label is refreshed through updateAdAction on every status
                            // change reported by the SDK.
                            updateAdAction(adBtn, mData);
                        }
                    });
                    // First refresh of the button label, done right after binding.
                    updateAdAction(adBtn, mData);
                } else {
                    Logger.print((Object) "广告没获取到啊 ");
                }
            }
        });
        // Video settings must be applied before loadData starts the request for one ad.
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        //发送请求
        nativeUnifiedAD.loadData(1);
    }
}
