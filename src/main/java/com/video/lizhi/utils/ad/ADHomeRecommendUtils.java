/*
 * Fills one home-feed recommend slot at a list position with an ad from CSJ (native express) or
 * GDT (native unified). The isvideo argument selects image or video ad ids from
 * TvADEntry.loadADInfo().getRecommend().getHd(). As with the exit slot, each method takes isError.
 * A first failure hands the same container, position and map to the other network with isError
 * true. A second failure empties and hides the container. The ad view placed in the container is
 * also stored in the caller's viewMap under position. Every stage is reported through adStatistics
 * under "adHomeListRecommend" for image ads or "adHomeListRecommendV" for video ads.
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

/**
 * 广告工具类
 */
public class ADHomeRecommendUtils extends ADBaseUtils {
    /**
     * Created lazily by ins() on first call and reused after that.
     */
    private static ADHomeRecommendUtils utils;

    public static ADHomeRecommendUtils ins() {
        if (utils == null) utils = new ADHomeRecommendUtils();
        return utils;
    }

    /**
     * Public entry points pass isError false, which allows one fallback to the other network.
     */
    public void loadRecommendCSJAd(Context context, ViewGroup view,String isvideo, int position, HashMap<Integer,View> viewMap) {
        loadRecommendCSJAd(context, view,isvideo,position,viewMap, false);
    }

    public void loadRecommendGDTAd(Context context, ViewGroup view,String isvideo, int position, HashMap<Integer,View> viewMap) {
        loadRecommendGDTAd(context, view, isvideo, position, viewMap,false);
    }

    /**
     * isvideo "0" picks the image id and space. Any other value, null included, picks the video id
     * and the V space. The container is made visible first because an earlier double failure may
     * have set it GONE.
     */
    public void loadRecommendCSJAd(Context mContext, ViewGroup rl_Ad_video,String isvideo, int position, HashMap<Integer,View> viewMap,boolean isError) {
        init(mContext);
        rl_Ad_video.setVisibility(View.VISIBLE);
        String adID ;
        String SPACE ;
        if (TextUtils.equals(isvideo,"0")){
            adID=TvADEntry.loadADInfo().getRecommend().getHd().getC_imgid();
            SPACE = "adHomeListRecommend";
        }else {
            adID=TvADEntry.loadADInfo().getRecommend().getHd().getC_videoid();
            SPACE = "adHomeListRecommendV";
        }
        // Both dimensions start as the screen width in dp, and height then takes the slot's
        // aspect. E.g. a 1080px screen at density 3 is 360dp: image gives 360*211/375 = 202 and
        // video gives 360*302/375 = 289, with integer division.
        int width = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth());
        int height = DensityUtil.px2dip(mContext, AppHelper.getScreenWidth());
        if (TextUtils.equals(SPACE,"adHomeListRecommend")){
            height = height*211/375;
        }else if (TextUtils.equals(SPACE,"adHomeListRecommendV")){
            height = height*302/375;
        }else {
            height = height*211/375;
        }
        // The express view is requested at the dp size computed above, as one ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adID)//穿山甲id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, SPACE, ADStatisticsType.ad_request, ADType.CSJ, adID);
        // Cleared before the request, so a reused container shows nothing while loading rather
        // than another position's ad.
        rl_Ad_video.removeAllViews();
        // Effectively final copies, which the anonymous listeners below require.
        String finalSPACE = SPACE;
        String finalAdID = adID;
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                adStatistics(mContext, finalSPACE, ADStatisticsType.ad_request_faild, ADType.CSJ, finalAdID, i + "_" + s);

                // fall back to GDT once, then hide the slot
                if (!isError) loadRecommendGDTAd(mContext, rl_Ad_video, isvideo,position,viewMap,true);
                else  {
                    // Second failure: the slot is emptied and hidden so it takes no space in the
                    // list.
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is logged as ad_request_faild with a "0_" reason and
                // returns without trying GDT. The container stays visible but empty, since it was
                // cleared before the request.
                if (list != null && list.size() != 0) {
                    adStatistics(mContext, finalSPACE, ADStatisticsType.ad_request_success, ADType.CSJ, finalAdID);
                } else {
                    adStatistics(mContext, finalSPACE, ADStatisticsType.ad_request_faild, ADType.CSJ, finalAdID, "0_没请求下来广告");
                    return;
                }
                TTNativeExpressAd mTTAd = list.get(0);
                // Every video callback is empty, so playback events are neither logged nor acted
                // on.
                mTTAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int i, int i1) {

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
                    public void onProgressUpdate(long l, long l1) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                    }

                    @Override
                    public void onClickRetry() {
                    }


                });
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        adStatistics(mContext, finalSPACE, ADStatisticsType.ad_click, ADType.CSJ, finalAdID);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        adStatistics(mContext, finalSPACE, ADStatisticsType.ad_visiable_faild, ADType.CSJ, finalAdID);
                    }
                    // Visible success is counted here when rendering succeeds, not in onAdShow,
                    // which does nothing for this slot.
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        adStatistics(mContext, finalSPACE, ADStatisticsType.ad_visiable_success, ADType.CSJ, finalAdID);
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                        // viewMap gets this position's entry only after a successful render. A
                        // failed render writes nothing.
                        viewMap.put(position,view);
                    }

                });
                mTTAd.render();
            }
        });
    }

    /**
     * Inflates list_video_item up front and picks G_imgid or G_videoid from isvideo the same way
     * the CSJ loader does. It does not call init.
     */
    public void loadRecommendGDTAd(Context mContext, ViewGroup rootView,String isvideo, int position, HashMap<Integer,View> viewMap,boolean isError) {
        String adID ;
        String SPACE ;
        View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);
        if (TextUtils.equals(isvideo,"0")){
            adID=TvADEntry.loadADInfo().getRecommend().getHd().getG_imgid();
            SPACE = "adHomeListRecommend";
        }else {
            adID=TvADEntry.loadADInfo().getRecommend().getHd().getG_videoid();
            SPACE = "adHomeListRecommendV";
        }
        String finalAdID = adID;
        String finalSPACE = SPACE;
        adStatistics(mContext, SPACE, ADStatisticsType.ad_request, ADType.GDT, adID);
        // Emptied before the request so the container shows nothing from a previous position while
        // loading.
        rootView.removeAllViews();
        NativeUnifiedAD    nativeAD=    new NativeUnifiedAD(mContext, adID, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError e) {
                adStatistics(mContext, finalSPACE, ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + e.getErrorCode() + "_" + e.getErrorMsg());
                Logger.d("adError.getErrorCode()=" + e.getErrorCode() + ",adError.getErrorMsg()=" + e.getErrorMsg());
                // fall back to CSJ once, then hide the slot
                if (!isError) loadRecommendCSJAd(mContext, rootView,isvideo,position,viewMap, true);
                else  {
                    // Second failure: the slot is emptied and hidden.
                    rootView.removeAllViews();
                    rootView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ad) {
                Logger.d("嵌入式广告加载  ,ad size =" + ad.size());
                // When the list is empty or rootView is null, only a log line is written. There is
                // no fallback, and the container stays empty.
                if(ad!=null && ad.size()>0&&rootView!=null) {
                    adStatistics(mContext, finalSPACE, ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                   // Made visible again, since an earlier double failure may have hidden this
                   // reused container.
                   rootView.setVisibility(View.VISIBLE);
                    rootView.removeAllViews();
                    rootView.addView(finalInflate);

                    // The inflated layout is stored as soon as it is attached, before binding. The
                    // CSJ path waits for render success instead.
                    viewMap.put(position,finalInflate);

                    ViewGroup parent2 = (ViewGroup) rootView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
                    rootView.findViewById(R.id.rl_grp);
                    AbstractAQuery<AQuery> aQuery2 = new AQuery(parent2.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
                    NativeAdContainer mListContaincy = (NativeAdContainer) parent2.findViewById(R.id.native_ad_container);
                    TextView tv_title = rootView.findViewById(R.id.tv_title);
                    // The title stays visible in this slot.
                    tv_title.setVisibility(View.VISIBLE);
                    // The ad box is 95% of screen width with a 290:518 aspect, evaluated left to
                    // right in int. For a 1080px screen, width is 1080*95/100 = 1026 and height is
                    // 1080*290*95/100/518 = 574.
                    mListContaincy.getLayoutParams().width = AppHelper.getScreenWidth()*95/100;
                    mListContaincy.getLayoutParams().height = AppHelper.getScreenWidth()*290*95/100/518;
                    NativeUnifiedADData mNativeExpressADView = ad.get(0);
                    NativeUnifiedADData mNativeExpressADData2 = ad.get(0);
                    String title=mNativeExpressADView.getTitle();
                    String desc=mNativeExpressADData2.getDesc();
                    String imageUrl=mNativeExpressADData2.getImgUrl();
                    mNativeExpressADData2.getIconUrl();
                    Logger.d("adbaseutils",title);
                    Button btnClick = parent2.findViewById(R.id.ad_btn);
                    btnClick.getLayoutParams().height= rootView.getHeight();
                    btnClick.getLayoutParams().height= AppHelper.getScreenWidth()*9/16;
                    // The button ends up screen width by width*9/16, e.g. 1080 by 607.
                    btnClick.getLayoutParams().width= AppHelper.getScreenWidth();

                    aQuery2.id(R.id.tv_title).text(title);
                    // Titles under four characters show "title : desc", e.g. "ABC : XYZ". Longer
                    // titles show alone.
                    if(title.length()<4){tv_title.setText(title+" : "+desc);}else {tv_title.setText(title);}
                    aQuery2.id(R.id.iv_ad).image(imageUrl, false, true, 0, 0);
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(btnClick);
                    // Only btnClick is registered as a clickable view with bindAdToView.
                    mNativeExpressADData2.bindAdToView(mContext, mListContaincy, null, clickableViews);
                    mNativeExpressADData2.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Logger.log("B广告成功展示");
                            adStatistics(mContext, finalSPACE, ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADStatusChanged() {
                            // Each status change re-runs updateAdAction on the same button.
                            updateAdAction(btnClick, mNativeExpressADData2);
                        }

                        @Override
                        public void onADError(AdError error) {
                            adStatistics(mContext, finalSPACE, ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, "" + error.getErrorCode());
                            Logger.log("B广告展示失败");
                        }

                        @Override
                        public void onADClicked() {
                            Logger.log("B广告点击");
                            adStatistics(mContext, finalSPACE, ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                        }
                    });

                    // Runs once after binding, before any status change arrives.
                    updateAdAction(btnClick, mNativeExpressADData2);
                }
                else{

                    Logger.log("广告没获取到啊 ");
                }
            }
        });
        // Options are applied before loadData starts the request. Results arrive in onADLoaded or
        // onNoAD.
        nativeAD.setVideoPlayPolicy(1);
        nativeAD.setVideoADContainerRender(1);
        nativeAD.loadData(1);
    }


}
