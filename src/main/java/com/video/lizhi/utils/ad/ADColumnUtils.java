/*
 * Inserts single-column feed ads into a caller-supplied TVSectionList list. loadColumnAdList reads
 * up to two column configs and loads them in order, starting the second from the first's callback.
 * Each loader tries one platform. On failure it calls the other platform's loader once, with
 * isError true, so a second failure returns the list without an ad. Successful ads go in at the
 * configured 1-based index, and the same list object is handed to LoadList.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.TvADEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页信息流广告(单列)
 */
public class ADColumnUtils extends ADBaseUtils {
    /**
     * Created lazily by ins() on first use and reused afterwards.
     */
    private static ADColumnUtils utils;

    public static ADColumnUtils ins() {
        if (utils == null) {
            utils = new ADColumnUtils();
        }
        return utils;
    }

    /**
     * Starts with isError false, so a CSJ failure may still fall back to GDT once.
     */
    public void loadCSJColumnList(final Context context, final ArrayList<TVSectionList> section_list, TvADEntry.ColumnBean colad, final LoadList callback) {
        loadCSJColumnList(context, section_list, colad, callback, false);
    }

    public void loadColumnAdList(final Context mContext, final ArrayList<TVSectionList> section_list, final ADColumnUtils.LoadList callback) {
        // A null config list, an empty one, or one with more than two entries returns the list
        // unchanged.
        final ArrayList<TvADEntry.ColumnBean> columnBean = TvADEntry.loadADInfo().getColumn();
        if (columnBean == null) {
            callback.getList(section_list);
            return;
        } else if (columnBean.size() == 1) {
            // Type "1" loads GDT; any other type loads CSJ.
            if (TextUtils.equals("1", columnBean.get(0).getAdtype())) {
                //加载广点通
                loadgdtAD(mContext, section_list, columnBean.get(0), new LoadList() {
                    @Override
                    public void getList(ArrayList<TVSectionList> section_list) {
                        callback.getList(section_list);
                    }
                });
            } else {
                //加载穿山甲
                loadCSJColumnList(mContext, section_list, columnBean.get(0), new LoadList() {
                    @Override
                    public void getList(ArrayList<TVSectionList> section_list) {
                        callback.getList(section_list);
                    }
                });
            }
        } else if (columnBean.size() == 2) {
            if (TextUtils.equals("1", columnBean.get(0).getAdtype())) {
                //加载广点通
                loadgdtAD(mContext, section_list, columnBean.get(0), new LoadList() {
                    @Override
                    public void getList(ArrayList<TVSectionList> section_list) {
                        // The second config is loaded only after the first has finished, so its
                        // index counts against a list that may already hold the first ad.
                        if (TextUtils.equals("1", columnBean.get(1).getAdtype())) {
                            //加载广点通
                            loadgdtAD(mContext, section_list, columnBean.get(1), new LoadList() {
                                @Override
                                public void getList(ArrayList<TVSectionList> section_list) {
                                    callback.getList(section_list);
                                }
                            });
                        } else {
                            //加载穿山甲
                            loadCSJColumnList(mContext, section_list, columnBean.get(1), new LoadList() {
                                @Override
                                public void getList(ArrayList<TVSectionList> section_list) {
                                    callback.getList(section_list);
                                }
                            });
                        }
                    }
                });
            } else {
                //加载穿山甲
                loadCSJColumnList(mContext, section_list, columnBean.get(0), new LoadList() {
                    @Override
                    public void getList(ArrayList<TVSectionList> section_list) {
                        if (TextUtils.equals("1", columnBean.get(1).getAdtype())) {
                            //加载广点通
                            loadgdtAD(mContext, section_list, columnBean.get(1), new LoadList() {
                                @Override
                                public void getList(ArrayList<TVSectionList> section_list) {
                                    callback.getList(section_list);
                                }
                            });
                        } else {
                            //加载穿山甲
                            loadCSJColumnList(mContext, section_list, columnBean.get(1), new LoadList() {
                                @Override
                                public void getList(ArrayList<TVSectionList> section_list) {
                                    callback.getList(section_list);
                                }
                            });
                        }
                    }
                });
            }
        } else {
            callback.getList(section_list);
        }
    }

    /**
     * Starts with isError false, so a GDT failure may still fall back to CSJ once.
     */
    public void loadgdtAD(final Context context, final ArrayList<TVSectionList> section_list, TvADEntry.ColumnBean columnBean, final LoadList callback) {
        loadgdtAD(context, section_list, columnBean, callback, false);
    }

    /**
     * 穿山甲信息流，失败时改用广点通
     */
    public void loadCSJColumnList(final Context mContext, final ArrayList<TVSectionList> section_list, final TvADEntry.ColumnBean columnBean, final LoadList callback, final boolean isError) {

        // Makes sure adNative exists before loadNativeExpressAd is called on it.
        init(mContext);
        String adPosid;
        final String adName;
        // Isvideo "0" picks the image slot and the "adColumn" name. Any other value picks the
        // video slot and "adColumnV".
        if (TextUtils.equals("0", columnBean.getIsvideo())) {
            adPosid = columnBean.getHd().getC_imgid();
            adName = "adColumn";
        } else {
            adPosid = columnBean.getHd().getC_videoid();
            adName = "adColumnV";
        }
        //模板广告需要设置期望的大小,单位dp
        int expressViewWidth = DensityUtil.px2dip(AppHelper.getApplication(), AppHelper.getScreenWidth());
        int expressViewHeight;
        if (TextUtils.equals(adName, "adColumn")) {
            expressViewHeight = DensityUtil.px2dip(AppHelper.getApplication(), AppHelper.getScreenWidth()) * 211 / 375;
        } else if (TextUtils.equals(adName, "adColumnV")) {
            expressViewHeight = DensityUtil.px2dip(AppHelper.getApplication(), AppHelper.getScreenWidth()) * 302 / 375;
        } else {
            expressViewHeight = DensityUtil.px2dip(AppHelper.getApplication(), AppHelper.getScreenWidth()) * 211 / 375;
        }
        // Asks for AD_COUNT express ads at the computed dp size, with a 640x320 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosid)
                .setSupportDeepLink(true)
                .setAdCount(AD_COUNT)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, adName, ADStatisticsType.ad_request, ADType.CSJ, adPosid);
        final String name = adName;
        final String posId = adPosid;
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {

                adStatistics(mContext, name, ADStatisticsType.ad_request_faild, ADType.CSJ, posId, i + "_" + s);
                // A first failure hands the same config to GDT with isError true, and a second
                // failure returns the list as it is.
                if (!isError) {
                    loadgdtAD(mContext, section_list, columnBean, callback, true);
                } else {
                    callback.getList(section_list);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                // An empty result is logged as a failure with code "0_…" and returns the list
                // without trying GDT.
                if (list == null || list.size() == 0) {
                    adStatistics(mContext, name, ADStatisticsType.ad_request_faild, ADType.CSJ, posId, "0_没请求下来广告");
                    callback.getList(section_list);
                    return;
                }

                adStatistics(mContext, name, ADStatisticsType.ad_request_success, ADType.CSJ, posId);
                if (list != null && list.size() > 0) {
                    TVSectionList tv = new TVSectionList();
                    tv.setStyle("ad");
                    tv.setAdPosid(posId);
                    tv.setAdtype("2");
                    tv.setIsvideo(columnBean.getIsvideo());

                    try {
                        tv.setNativeExpressAd(list.get(0));
                        // The index is 1-based, so "3" inserts at position 2. A bad or
                        // out-of-range index throws, the exception is swallowed, and the list
                        // comes back without the ad.
                        section_list.add(Integer.parseInt(columnBean.getIndex()) - 1, tv);
                    } catch (Exception e) {
                    }
                }

                callback.getList(section_list);
            }
        });


    }

    /**
     * 广点通信息流广告 当前页面添加，失败时改用穿山甲
     */
    public void loadgdtAD(final Context mContext, final ArrayList<TVSectionList> section_list, final TvADEntry.ColumnBean columnBean, final LoadList callback, final boolean isError) {

        String c_adPosid;
        final String adName;
        if (TextUtils.equals("0", columnBean.getIsvideo())) {
            c_adPosid = columnBean.getHd().getG_imgid();
            adName = "adColumn";
        } else {
            c_adPosid = columnBean.getHd().getG_videoid();
            adName = "adColumnV";
        }
        final String posId = c_adPosid;
        init(mContext);
        adStatistics(mContext, adName, ADStatisticsType.ad_request, ADType.GDT, c_adPosid);
        NativeUnifiedAD ad = new NativeUnifiedAD(mContext, c_adPosid, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty result skips insertion and calls back with the list unchanged,
                // without falling back to CSJ.
                if (list != null && list.size() > 0) {
                    adStatistics(mContext, adName, ADStatisticsType.ad_request_success, ADType.GDT, posId);
                    TVSectionList tv = new TVSectionList();
                    tv.setStyle("ad");
                    tv.setAdPosid(posId);
                    tv.setAdtype("1");
                    try {
                        tv.setUnifiedADData(list.get(0));
                        section_list.add(Integer.parseInt(columnBean.getIndex()) - 1, tv);
                    } catch (Exception e) {
                    }
                }
                callback.getList(section_list);
            }

            //加载失败时调用
            @Override
            public void onNoAD(AdError adError) {


                Logger.debug("adError.getErrorCode()=" + adError.getErrorCode() +
                        ",adError.getErrorMsg()=" + adError.getErrorMsg());
                // The failure is logged with "code_message", from which adStatistics keeps the
                // first two underscore fields as adErrorCode.
                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.GDT, posId, adError.getErrorCode() + "_" + adError.getErrorMsg());

                if (!isError) {
                    loadCSJColumnList(mContext, section_list, columnBean, callback, true);
                } else {
                    callback.getList(section_list);
                }

            }

        });
        ad.setVideoPlayPolicy(1);
        ad.setVideoADContainerRender(1);
        // Requests a single ad. The result arrives through the listener above.
        ad.loadData(1);
    }

    /**
     * Receives the section list after each load step, whether or not an ad was inserted.
     */
    public interface LoadList {
        void getList(ArrayList<TVSectionList> section_list);
    }

}
