/*
 * Feeds a ViewPager carousel whose pages are either content banners or ads from three sources,
 * chosen per item by its adtype string. The constructor pads the caller's list in place so the
 * pager gets one extra page at each end. instantiateItem maps every pager position back to a real
 * index before it builds a page. Ad pages report their events through ADBaseUtils statistics. A
 * loaded CSJ express ad is stored as its page view's tag, so destroyItem can release it when the
 * pager drops that page. Each returned page view also serves as its own key object.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private ArrayList<BannerList> banners;
    private Context context;
    private String column;

    public BannerAdapter(Context context, ArrayList<BannerList> banners, String column) {
        this.banners = banners;
        // Requires a non-empty list, or get(0) throws. The caller's list is changed in place: for
        // [A,B,C] this line gives [A,B,C,A], and the next line then gives [A,A,B,C,A], so getCount
        // grows by two.
        banners.add(banners.get(0));
        // Reads the last element after the append above, so the copy inserted at the front is the
        // first banner, not the original last one.
        banners.add(0, banners.get(banners.size() - 1));
        this.context = context;
        this.column = column;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Only CSJ pages carry a TTNativeExpressAd tag, and only once their ad has loaded; other
        // pages are just removed.
        if (((View) object).getTag() instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ((View) object).getTag()).destroy();
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View item = null;
        final int repos;
        // Maps pager positions to list indexes in 1..size-2. With the padded list [A,A,B,C,A]
        // (size 5), position 4 maps to 1 (A), position 0 maps to 3 (C), and positions 1 to 3 map
        // to themselves. The end pages therefore repeat the opposite real banner, and indexes 0
        // and size-1 are never read.
        if (position >= banners.size() - 1) {
            repos = 1;
        } else if (position == 0) {
            repos = banners.size() - 2;
        } else {
            repos = position;
        }
        // An empty adtype marks an ordinary content banner; "1", "2" and "3" select the GDT, CSJ
        // and in-house ad layouts below.
        if (TextUtils.isEmpty(banners.get(repos).getAdtype())) {
            View poolView;
            poolView = View.inflate(context, R.layout.layout_pager_tv_item, null);
            ImageView imageView = (ImageView) poolView.findViewById(R.id.iv_cover);
            TextView textView = (TextView) poolView.findViewById(R.id.tv_des);
            try {
                // The cover comes from the nested tv_info; any exception while reading or loading
                // it is swallowed, and the page is built without a cover.
                BitmapLoader.ins().loadImage(context, banners.get(repos).getTv_info().getHar_pic(), R.drawable.def_fanqie, imageView);
            } catch (Exception e) {

            }
            TextView title = (TextView) poolView.findViewById(R.id.tv_title);
            // A title equal to the literal "ad" is shown as empty text.
            title.setText(TextUtils.equals(banners.get(repos).getTitle(), "ad") ? "" : banners.get(repos).getTitle());
            textView.setText(banners.get(repos).getTv_info().getScore());
            // This branch adds its page to the container itself and returns early, while the ad
            // branches fall through to the shared addView at the end.
            container.addView(poolView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click opens the detail screen for jump_news_id and then logs
                    // click_movie_cover with type, id, column and title. repos is final, so each
                    // listener keeps the real index of its own page.
                    TVParticularsActivity.instens(context, banners.get(repos).getJump_news_id());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", banners.get(repos).getType());
                    map.put("movieid", banners.get(repos).getJump_news_id());
                    map.put("column", column);
                    map.put("column_title", column + "_" + banners.get(repos).getTitle());
                    map.put("title", banners.get(repos).getTitle());
                    Logger.d("点击---click_movie_cover");
                    UMUpLog.upLog(context, "click_movie_cover", map);
                    Logger.d("MobclickAgent.onEvent--------" + "click_movie_cover");

                }
            });
            return poolView;
        } else if (TextUtils.equals(banners.get(repos).getAdtype(), "1")) {
            View adItemView = View.inflate(context, R.layout.video_ad_item, null);
            NativeUnifiedADData adData = banners.get(repos).getAdData();
            String title = adData.getTitle();
            String desc = adData.getDesc();
            String pic = adData.getImgUrl();

            String iconImg = adData.getIconUrl();
            // AQuery is rooted at the ad's rl_Ad_video view, so the title and image lookups below
            // resolve inside it.
            AQuery aquery = new AQuery(adItemView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
            NativeAdContainer container_larg = (NativeAdContainer) adItemView.findViewById(R.id.native_ad_container);

            container_larg.getLayoutParams().width = AppHelper.getScreenWidth();
            // Sizes use integer arithmetic on the screen width in pixels. With a width of 1080,
            // the container is 1080*290/530 = 590 px tall and the action button 1080*9/16 = 607 px
            // tall.
            container_larg.getLayoutParams().height = AppHelper.getScreenWidth() * 290 / 530;
            Button mActionButton = (Button) adItemView.findViewById(R.id.ad_btn);
            mActionButton.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
            mActionButton.getLayoutParams().width = AppHelper.getScreenWidth();
            aquery.id(R.id.tv_title).text(title);
            aquery.id(R.id.iv_ad).image(pic, false, true, 0, 0);
            ArrayList<View> clickableViews = new ArrayList<>();

            clickableViews.add(mActionButton);
            // Only the action button is registered as a clickable view for the ad. Exposure, error
            // and click events then arrive through the listener set next, each reported with
            // posId.
            adData.bindAdToView(context, container_larg, null, clickableViews);
            final String posId = banners.get(repos).getPosId();

            adData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {

                    ADBaseUtils.ins().adStatistics(context,"adBanner",
                            ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT,posId);


                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADError(AdError adError) {
                    ADBaseUtils.ins().adStatistics(context,"adBanner",
                            ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT,posId,adError.getErrorCode()+"_"+adError.getErrorMsg());

                }

                @Override
                public void onADClicked() {
                    ADBaseUtils.ins().adStatistics(context,"adBanner",
                            ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT,posId);

                }
            });
            item = adItemView;
        } else if (TextUtils.equals(banners.get(repos).getAdtype(), "2")) {
            final View adItemView = View.inflate(context, R.layout.main_header_ad_item_csj, null);
            // A new TTAdNative is created for each page and the load is asynchronous. The page is
            // returned at once with an empty frame, which is filled only when the ad renders.
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            final FrameLayout frameLayout = (FrameLayout) adItemView.findViewById(R.id.rl_ad_item);
            frameLayout.getLayoutParams().width = AppHelper.getScreenWidth();
            // Frame height is width*100/178 in pixels, e.g. 1080*100/178 = 606. The accepted
            // express size below uses the same ratio after converting the width to dp.
            frameLayout.getLayoutParams().height = AppHelper.getScreenWidth() * 100 / 178;
            final String codeId = banners.get(repos).getPosId();
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(DensityUtil.px2dip(context, AppHelper.getScreenWidth()), DensityUtil.px2dip(context, AppHelper.getScreenWidth()) * 100 / 178) //期望模板广告view的size,单位dp
                    .build();
            // The request is counted before loading, so request, request-failed and
            // request-success statistics can be compared per codeId.
            ADBaseUtils.ins().adStatistics(context,"adBanner",
                    ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ,codeId);

            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    Logger.d(i + "_" + s);
                    // On failure the frame is emptied, so no earlier content stays in the page.
                    frameLayout.removeAllViews();
                    ADBaseUtils.ins().adStatistics(context,"adBanner",
                            ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ,codeId,i+"_"+s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    Logger.d("size=" + list.size());
                    // When no ad comes back nothing more happens: no success statistic and no tag,
                    // so destroyItem has nothing to release for this page.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    ADBaseUtils.ins().adStatistics(context,"adBanner",
                            ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ,codeId);

                    final TTNativeExpressAd mTTAd = list.get(0);
                    // The ad is kept as the page view's tag; destroyItem reads it back and calls
                    // destroy when the page is removed.
                    adItemView.setTag(mTTAd);

                    Logger.d("onNativeExpressAdLoad");
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            ADBaseUtils.ins().adStatistics(context,"adBanner",
                                    ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ,codeId);
                            Logger.d("onAdClicked");
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            Logger.d("onAdShow");
                            ADBaseUtils.ins().adStatistics(context,"adBanner",
                                    ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ,codeId);

                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            Logger.d("onRenderFail");
                            ADBaseUtils.ins().adStatistics(context,"adBanner",
                                    ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ,codeId);

                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            Logger.d("onRenderSuccess");
                            // Only a successful render puts the ad view into the frame, replacing
                            // anything already there. A render failure only logs a statistic and
                            // leaves the frame as it was.
                            frameLayout.removeAllViews();
                            frameLayout.addView(view);
                        }
                    });

                    // Starts the rendering that ends in onRenderSuccess or onRenderFail above.
                    mTTAd.render();
                }
            });
            item = adItemView;
        }else if(TextUtils.equals(banners.get(repos).getAdtype(), "3")) {
            /*
            自己平台的广告
             */
            View pagerView = View.inflate(context, R.layout.layout_pager_tv_myself_ad, null);
            ImageView imageView = (ImageView) pagerView.findViewById(R.id.iv_cover);
            TextView textView = (TextView) pagerView.findViewById(R.id.tv_title);
            try {
                BitmapLoader.ins().loadImage(context, banners.get(repos).getImg_url(), R.drawable.def_fanqie, imageView);
            } catch (Exception e) {

            }
            // A failure while reading the title leaves the text empty instead of ending the page
            // build.
            try {
                textView.setText(banners.get(repos).getTitle());
            }catch (Exception e){
                textView.setText("");
            }

            item = pagerView;
            // The click logs ad_banner_click with the title, or "3" when the title is empty. It
            // then opens the in-app web page at jump_link with the title and image. Any exception
            // in this path is swallowed.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   try {
                       HashMap<String, String> map = new HashMap<>();

                       if (!TextUtils.isEmpty(banners.get(repos).getTitle())) {
                           map.put("title", banners.get(repos).getTitle());
                       } else {
                           map.put("title", "3");
                       }
                       UMUpLog.upLog(context, "ad_banner_click", map);
                       GeneralWebActivity.start(context, banners.get(repos).getTitle(), banners.get(repos).getJump_link(), banners.get(repos).getImg_url(), true);
                   }catch (Exception e){

                   }

               }
            });
        }
        // Shared add for the ad branches; the returned view is also the key object that
        // isViewFromObject and destroyItem receive.
        container.addView(item);
        return item;
    }

    /**
     * 处理轮播图 数据，显示完第一张后，切换到第二张，此时如果潜滑到第一张自动会从第二张 滑到第零张
     * 如果单纯的滑动到 第零张，或者 把第零张的数据清空，看起来第零张都是空的
     * 解决办法：移动到第零张时，我们假如一张 相同的数据，在前端显示就会成功
     */
    public ArrayList<BannerList> getBanners() {
        // Returns the same list the constructor padded, so its size and indexes include the two
        // extra entries.
        return banners;
    }


}
