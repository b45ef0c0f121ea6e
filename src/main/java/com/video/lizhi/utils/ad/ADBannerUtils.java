/*
 * Builds the home-page header banner list by merging configured ads into a caller-supplied list of
 * BannerList entries. loadBannerAd keeps the configs for one column id and inserts CSJ and
 * self-platform entries at once, because their loaders answer synchronously. It then requests GDT
 * configs one after another through nested callbacks, and only the last step hands the list to the
 * LoadList callback. Every loader reports through LoadBannerList with the configured index. The
 * caller's list is mutated in place and is the object returned.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import com.aldano.library.log.Logger;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部banner
 */
public class ADBannerUtils extends ADBaseUtils {
    /**
     * Created lazily by ins() on first use and reused for every later call.
     */
    private static ADBannerUtils utils;
    /**
     * Passed to adStatistics for each GDT request, success and failure in this class, where it is
     * joined with the position id to form the logged adName.
     */
    String adName = "adBanner";


    private ADBannerUtils() {
    }

    public static ADBannerUtils ins() {
        if (utils == null) {
            utils = new ADBannerUtils();
        }
        return utils;
    }

    /**
     * 加载多个banner内容
     */
    public void loadBannerAd(final Context mContext, final String columnId, final ArrayList<BannerList> banner_list, final ADBannerUtils.LoadList callback){
        // A null config list means there are no banner ads, so the caller's list comes back
        // untouched through the callback.
        ArrayList<TvADEntry.BannerBean> banner = TvADEntry.loadADInfo().getBanner();
        if(banner == null){
            callback.getList(banner_list);
        }else {
            // Only GDT configs are collected here, because their requests answer asynchronously
            // and must be chained after this loop.
            final ArrayList<TvADEntry.BannerBean> bannerBeans = new ArrayList<>();

            for(int i=0;i < banner.size();i++){
                // Only configs whose column id matches are used. Type "1" is deferred to the GDT
                // chain, "2" and "3" are inserted right away, and any other type is ignored.
                if(TextUtils.equals(banner.get(i).getColumn_id(),columnId)){
                    if(TextUtils.equals("1",banner.get(i).getAdtype())){
                        //广点通广告
                        bannerBeans.add(banner.get(i));
                    }else if(TextUtils.equals("2",banner.get(i).getAdtype())){
                        //穿山甲
                        loadcsjAd(mContext, banner_list, banner.get(i), new LoadBannerList() {
                            @Override
                            public void getList(int position, BannerList bannerList) {
                                // An index past the end appends instead. For example, with size 2,
                                // index 5 adds at position 2, while index 1 inserts at 1 and
                                // shifts the later entries. A non-numeric index makes parseInt
                                // throw inside the loader before this point.
                                if (bannerList != null) {
                                    if (position > banner_list.size())
                                        banner_list.add(banner_list.size(), bannerList);
                                    else
                                        banner_list.add(position, bannerList);
                                }
                            }
                        });
                    }else  if(TextUtils.equals("3",banner.get(i).getAdtype())){
                        //自身平台的广告
                        loadmyselfAd(mContext, banner_list, banner.get(i), new LoadBannerList() {
                            @Override
                            public void getList(int position, BannerList bannerList) {
                                if (bannerList != null) {
                                    if (position > banner_list.size())
                                        banner_list.add(banner_list.size(), bannerList);
                                    else
                                        banner_list.add(position, bannerList);
                                }
                            }
                        });
                    }

                }


            }

            // The number of GDT configs sets how deep the chain is. With zero or more than three,
            // the final branch returns the list holding only the CSJ and self-platform entries.
            if (bannerBeans.size() == 1){
                loadgdtAd(mContext,banner_list, bannerBeans.get(0), new LoadBannerList() {
                    @Override
                    public void getList(int position, BannerList bannerList) {
                        if (position > banner_list.size())
                            banner_list.add(banner_list.size(), bannerList);
                        else
                            banner_list.add(position, bannerList);

                        // This runs only when the GDT loader reports back. A failed request still
                        // gets here, because onNoAD passes the same callback to loadcsjAd.
                        callback.getList(banner_list);
                    }
                });
            }else if (bannerBeans.size() == 2){
                loadgdtAd(mContext, banner_list, bannerBeans.get(0), new LoadBannerList() {
                    @Override
                    public void getList(int position, BannerList bannerList) {
                        if (position > banner_list.size())
                            banner_list.add(banner_list.size(), bannerList);
                        else
                            banner_list.add(position, bannerList);
                        // The second request starts only after the first has reported, so its
                        // index counts against a list that already holds the first entry.
                        loadgdtAd(mContext, banner_list, bannerBeans.get(1), new LoadBannerList() {
                            @Override
                            public void getList(int position, BannerList bannerList) {
                                if (position > banner_list.size())
                                    banner_list.add(banner_list.size(), bannerList);
                                else
                                    banner_list.add(position, bannerList);
                                callback.getList(banner_list);
                            }
                        });
                    }
                });
            }else if (bannerBeans.size() == 3){
                loadgdtAd(mContext, banner_list, bannerBeans.get(0), new LoadBannerList() {
                    @Override
                    public void getList(int position, BannerList bannerList) {
                        if (position > banner_list.size())
                            banner_list.add(banner_list.size(), bannerList);
                        else
                            banner_list.add(position, bannerList);
                        loadgdtAd(mContext, banner_list, bannerBeans.get(1), new LoadBannerList() {
                            @Override
                            public void getList(int position, BannerList bannerList) {
                                if (position > banner_list.size())
                                    banner_list.add(banner_list.size(), bannerList);
                                else
                                    banner_list.add(position, bannerList);
                                // The third request follows the second, and only its callback
                                // completes the chain.
                                loadgdtAd(mContext, banner_list, bannerBeans.get(2), new LoadBannerList() {
                                    @Override
                                    public void getList(int position, BannerList bannerList) {
                                        if (position > banner_list.size())
                                            banner_list.add(banner_list.size(), bannerList);
                                        else
                                            banner_list.add(position, bannerList);
                                        callback.getList(banner_list);
                                    }
                                });
                            }
                        });
                    }
                });
            }else {
                // Reached when there are no GDT configs or more than three.
                callback.getList(banner_list);
            }
        }
    }
    /**
     * 加载穿山甲banner
     */
    public void loadcsjAd(Context context, ArrayList<BannerList> banner_list, TvADEntry.BannerBean ad, LoadBannerList callback){
            // No request is made here. The entry only carries the CSJ image id and type "2", and
            // it is reported synchronously with the configured index.
            BannerList banner = new BannerList();
            banner.setTitle("ad");
            banner.setAdtype("2");
            banner.setPosId(ad.getHd().getC_imgid());
            callback.getList(Integer.parseInt(ad.getIndex()), banner);
    }

    /**
     * 获取广点通广告
     */
    public void loadgdtAd(final Context mContext, final ArrayList<BannerList> banner_list, final TvADEntry.BannerBean bannerBean, final LoadBannerList loadList){
        // Each request is recorded under the GDT image id before the SDK call.
        adStatistics(mContext,adName,ADStatisticsType.ad_request,ADType.GDT,bannerBean.getHd().getG_imgid());
            NativeUnifiedAD unifiedAD = new NativeUnifiedAD(mContext, bannerBean.getHd().getG_imgid(), new NativeADUnifiedListener() {

                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    // Only the first returned ad is used. For a null or empty list, loadList is
                    // not called from here.
                    if (list != null && list.size() > 0) {
                        adStatistics(mContext,adName,ADStatisticsType.ad_request_success,ADType.GDT,bannerBean.getHd().getG_imgid());
                        Logger.log((Object) "banner 获取成功 ");
                        BannerList banner = new BannerList();
                        banner.setTitle("ad");
                        banner.setAdtype("1");
                        banner.setPosId(bannerBean.getHd().getG_imgid());
                        // If setAdData throws, the exception is dropped and the entry is still
                        // reported without ad data.
                        try {
                            banner.setAdData(list.get(0));

                        } catch (Exception e) {
                        }
                        loadList.getList(Integer.parseInt(bannerBean.getIndex()), banner);

                    }
                }

                //加载失败时调用，会有错误码和错误信息，改用穿山甲
                @Override
                public void onNoAD(AdError adError) {


                    Logger.debug("adError.getErrorCode()="+adError.getErrorCode()+
                            ",adError.getErrorMsg()="+adError.getErrorMsg());
                    adStatistics(mContext,adName,ADStatisticsType.ad_request_faild,ADType.GDT,bannerBean.getHd().getG_imgid(),adError.getErrorCode()+"_"+adError.getErrorMsg());
                    // On failure the same config goes to loadcsjAd, so the chain still receives an
                    // entry, of type "2", at the same index.
                    loadcsjAd(mContext, banner_list, bannerBean, loadList);
                }

            });


            unifiedAD.setVideoADContainerRender(1);
            unifiedAD.setVideoPlayPolicy(1);
            // Requests a single ad. The result arrives through the listener above.
            unifiedAD.loadData(1);

    }
    /**
     * 加载自身平台banner
     */
    public void loadmyselfAd(Context context, ArrayList<BannerList> banner_list, TvADEntry.BannerBean ad, LoadBannerList callback){

            // The entry is filled from the config, and the placeholder title "ad" is replaced by
            // the configured title two lines below.
            BannerList banner = new BannerList();
            banner.setTitle("ad");
            banner.setAdtype("3");
            banner.setJump_link(ad.getLink_url());
            banner.setTitle(ad.getTitle());
            banner.setImg_url(ad.getPic());
            callback.getList(Integer.parseInt(ad.getIndex()), banner);
    }

    /**
     * Receives the finished banner list once all loading for a column is done.
     */
    public interface LoadList {
        void getList(ArrayList<BannerList> banner_list);
    }

    /**
     * Receives one entry and the index it should be inserted at, which is the parsed index field
     * of its config.
     */
    public interface LoadBannerList {
        void getList(int page, BannerList banner);
    }
}
