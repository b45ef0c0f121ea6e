/*
 * Fills one recommendation slot per list position on the video detail screen, from CSJ (the
 * inherited adNative, native express ads) or GDT (NativeUnifiedAD). The isvideo flag chooses
 * between image and video slot ids and between two statistics tags. Each two-argument entry starts
 * with isError false; a failed request switches once to the other SDK with isError true, and a
 * second failure empties and hides the container. The ad view shown is put into the caller's map,
 * keyed by position. Every request, success, failure, render and click is counted through the
 * inherited adStatistics.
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
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADVideoDetailRecommendUtils extends ADBaseUtils {

    /**
     * Shared instance, created on the first ins() call and returned unchanged afterwards.
     */
    private static ADVideoDetailRecommendUtils utils;

    public static ADVideoDetailRecommendUtils ins() {
        if (utils == null) {
            utils = new ADVideoDetailRecommendUtils();
        }
        return utils;
    }


    /**
     * Starts with CSJ for the given position; false leaves room for one GDT fallback.
     */
    public void loadRecommendCSJAd(Context mContext, ViewGroup rl_Ad_video, String isvideo, int position, HashMap<Integer, View> map) {
        loadRecommendCSJAd(mContext, rl_Ad_video, isvideo, position, map, false);
    }


    /**
     * Starts with GDT for the given position; false leaves room for one CSJ fallback.
     */
    public void loadRecommendGDTAd(Context mContext, ViewGroup rl_Ad_video, String isvideo, int position, HashMap<Integer, View> map) {
        loadRecommendGDTAd(mContext, rl_Ad_video, isvideo, position, map, false);
    }

    public void loadRecommendCSJAd(Context mContext, ViewGroup rl_Ad_video, String isvideo, int position, HashMap<Integer, View> map, boolean isError) {
        // init runs before adNative is used in the request below.
        init(mContext);

        // The container is shown up front; it is hidden again only after both SDKs have failed.
        rl_Ad_video.setVisibility(View.VISIBLE);
        String adID = "";
        String log = "";
        // TextUtils.equals handles null, so a null or any value other than "0" selects the video
        // id and the "adDetailRecommendV" tag.
        if (TextUtils.equals(isvideo, "0")) {
            adID = TvADEntry.loadADInfo().getDetailrecommend().getHd().getC_imgid();
            log = "adDetailRecommend";
        } else {
            adID = TvADEntry.loadADInfo().getDetailrecommend().getHd().getC_videoid();
            log = "adDetailRecommendV";
        }
        // The express size is in dp: the full width, and a height ratio chosen by tag, e.g. 360 dp
        // wide gives 360*211/375 = 202 dp for images and 360*302/375 = 289 dp for video.
        int w = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth());
        int h = 0;
        if (TextUtils.equals(log, "adDetailRecommend")) {
            h = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 211 / 375;
        } else if (TextUtils.equals(log, "adDetailRecommendV")) {
           h = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 302 / 375;
        } else {
            h = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth()) * 211 / 375;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, h)
                .setImageAcceptedSize(640, 320)
                .build();

        // These copies exist because adID and log are reassigned above, so they are not
        // effectively final and the anonymous listeners below could not capture them.
        String finalAdID1 = adID;
        String finalLog1 = log;
        adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_request, ADType.CSJ, finalAdID1);
        // The container is emptied before the asynchronous request, so an earlier ad does not stay
        // in it while this one loads.
        rl_Ad_video.removeAllViews();
        // Outcomes arrive asynchronously in this listener.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.CSJ, finalAdID1, i + "_" + s);
                // A first failure (isError false) retries with GDT marked as the fallback; a
                // failure of the fallback clears and hides the container.
                if (!isError) {
                    loadRecommendGDTAd(mContext, rl_Ad_video, isvideo, position, map, true);
                } else {
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad of the list is used.
                if (list != null && list.size() != 0) {
                    adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_request_success, ADType.CSJ, finalAdID1);
                    TTNativeExpressAd ad = list.get(0);
                    // Video playback callbacks are registered but none of them takes any action.
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {//视频加载完毕
                        }

                        @Override
                        public void onVideoError(int i, int i1) {//视频播放错误
                        }

                        @Override
                        public void onVideoAdStartPlay() {//视频开始播放
                        }

                        @Override
                        public void onVideoAdPaused() {//视频暂停播放
                        }

                        @Override
                        public void onVideoAdContinuePlay() {//视频继续播放
                        }

                        @Override
                        public void onProgressUpdate(long currentTime, long totalTime) {//播放进度的回调
                        }

                        @Override
                        public void onVideoAdComplete() {//视频播放完毕
                        }

                        @Override
                        public void onClickRetry() {//视频播放出错，用户点击了重试
                        }
                    });
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() { //设置CSJ广告回调
                        @Override
                        public void onAdClicked(View view, int i) {//用户点击了CSJ广告
                            adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_click, ADType.CSJ, finalAdID1);
                        }

                        @Override
                        public void onAdShow(View view, int i) {//广告在原生视图上的曝光回调
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADType.CSJ, finalAdID1);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.CSJ, finalAdID1);

                            // Old content is replaced with the rendered view, which is then
                            // recorded for this position; an existing map entry for the same
                            // position is overwritten.
                            rl_Ad_video.removeAllViews();
                            rl_Ad_video.addView(view);//将广告view添加到广告显示容器

                            map.put(position, view);
                        }
                    });
                    // The result comes back through onRenderSuccess or onRenderFail; a render
                    // failure is only counted and neither falls back nor hides the container.
                    ad.render();

                } else {
                    // A null or empty list is counted as a request failure with code 0, but unlike
                    // onError it neither tries GDT nor hides the container.
                    adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.CSJ, finalAdID1, "0_没请求下来广告");

                }
            }
        });
    }

    public void loadRecommendGDTAd(Context mContext, ViewGroup rl_Ad_video, String isvideo, int position, HashMap<Integer, View> map, boolean isError) {

        // The row layout is inflated before the request so the load callback can attach it
        // directly.
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);
        String adID = "";
        String log = "";
        // The same image/video split as the CSJ path, using the G ids and the same two tags.
        if (TextUtils.equals(isvideo, "0")) {
            adID = TvADEntry.loadADInfo().getDetailrecommend().getHd().getG_imgid();
            log = "adDetailRecommend";
        } else {
            adID = TvADEntry.loadADInfo().getDetailrecommend().getHd().getG_videoid();
            log = "adDetailRecommendV";
        }
        // Effectively final copies for the listener below, for the same reason as in the CSJ path.
        String finalAdID1 = adID;
        String finalLog1 = log;
        adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_request, ADType.GDT, finalAdID1);
        // Cleared before the asynchronous request, as in the CSJ path.
        rl_Ad_video.removeAllViews();
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID1, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Logger.debug("嵌入式广告加载  ,ad size =" + list.size());

                // Needs a non-empty list and a container; the inflated layout then replaces the
                // container's content.
                if (list != null && list.size() > 0 && rl_Ad_video != null) {
                    adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_request_success, ADType.GDT, finalAdID1);
                    rl_Ad_video.setVisibility(View.VISIBLE);
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.addView(finalInflate);
                    // The layout is recorded for this position as soon as it is attached, before
                    // any ad data is bound into it; the CSJ path records its view only after
                    // rendering succeeds.
                    map.put(position, finalInflate);
                    ViewGroup viewgroup = (ViewGroup) rl_Ad_video.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                    rl_Ad_video.findViewById(R.id.rl_grp);
                    AbstractAQuery<AQuery> aq_root = new AQuery(viewgroup.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                    NativeAdContainer container = (NativeAdContainer) viewgroup.findViewById(R.id.native_ad_container);
                    TextView tv_title = (TextView) rl_Ad_video.findViewById(R.id.tv_title);
                    // The title row is shown here, whereas the user-center slot hides it.
                    tv_title.setVisibility(View.VISIBLE);
                    // The ad area is 95% of the screen width at a 518:290 ratio, e.g. 1080 px
                    // gives a width of 1080*95/100 = 1026 and a height of 1080*290*95/100/518 =
                    // 574 px.
                    container.getLayoutParams().width = AppHelper.getScreenWidth() * 95 / 100;
                    container.getLayoutParams().height = (AppHelper.getScreenWidth() * 290 * 95 / 100) / 518;

                    NativeUnifiedADData info = list.get(0);
                    NativeUnifiedADData nativeAdView = list.get(0);
                    //广告样式
                    String title = info.getTitle();
                    String d = nativeAdView.getDesc();
                    String imgUrl = nativeAdView.getImgUrl();
                    nativeAdView.getIconUrl();
                    Button ad_btn = (Button) viewgroup.findViewById(R.id.ad_btn);
                    ad_btn.getLayoutParams().height = rl_Ad_video.getHeight();
                    // The button spans the full width and 9/16 of it in height, e.g. 1080 px gives
                    // 607 px; it is the only clickable view bound below.
                    ad_btn.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
                    ad_btn.getLayoutParams().width = AppHelper.getScreenWidth();
                    aq_root.id(R.id.tv_title).text((CharSequence) title);
                    // Titles shorter than four characters get the description appended after " :
                    // ", e.g. "ABC" becomes "ABC : " plus the description.
                    if (title.length() < 4) {
                        tv_title.setText(title + " : " + d);
                    } else {
                        tv_title.setText(title);
                    }
                    // AQuery loads imgUrl into the iv_ad view of the attached layout.
                    aq_root.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ad_btn);
                    // Binds the ad data to the container, with ad_btn as the only click target
                    // passed in.
                    nativeAdView.bindAdToView(mContext, container, null, clickableViews);

                    nativeAdView.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADError(AdError adError) {
                            adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID1, adError.getErrorCode() + "");

                            Logger.log((Object) "B广告展示失败");
                        }

                        @Override
                        public void onADExposed() {
                            Logger.log((Object) "B广告成功展示");
                            adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID1);

                        }

                        @Override
                        public void onADClicked() {

                            Logger.log((Object) "B广告点击");
                            adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_click, ADType.GDT, finalAdID1);

                        }

                        @Override
                        public void onADStatusChanged() {
                            // Each status change reported by the SDK re-runs the inherited
                            // updateAdAction on the same button and ad data used at load.
                            updateAdAction(ad_btn, nativeAdView);
                        }
                    });

                    updateAdAction(ad_btn, nativeAdView);
                } else {

                    // An empty result is only logged, so the cleared container stays visible with
                    // no content and no fallback is tried.
                    Logger.log((Object) "广告没获取到啊 ");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The failure detail joins the slot id, error code and message with underscores.
                adStatistics(mContext, finalLog1, ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID1, finalAdID1 + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());

                Logger.debug("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());

                // The one-step fallback to CSJ; if this was already the fallback, the container is
                // emptied and hidden.
                if (!isError) {
                    loadRecommendCSJAd(mContext, rl_Ad_video, isvideo, position, map, true);
                } else {
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }
        });
        // These settings are applied before loadData; loadData(1) requests one ad, matching the
        // single list.get(0) read on load.
        mAdManager.setVideoPlayPolicy(1);//视频播放策略
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(1);
    }
}
