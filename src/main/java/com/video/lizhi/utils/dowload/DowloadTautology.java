package com.video.lizhi.utils.dowload;

import android.text.TextUtils;
import android.view.View;

import com.goodl.aes.AesDecryptor;
import com.goodl.aes.AesUtils;
import com.google.gson.Gson;
import com.aldano.library.log.Logger;
import com.aldano.library.event.bus.EventManager;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.g_2;

/**
 * 下载逻辑的封装
 * 包含获取下载地址，启动下载，展示画质，保存下载记录
 */
public class DowloadTautology {

    private String mCover;
    private String vName;
    private ArrayList<String> playNames;
    private DowEndInfo mDowEndInfo;
    private String newsType;

    public DowloadTautology(String mCover, String vName, ArrayList<String> playNames, String newsType) {
        this.mCover = mCover;
        this.vName = vName;
        this.playNames = playNames;
        this.newsType = newsType;
    }

    public void setDowEndInfo(DowEndInfo mDowEndInfo) {
        this.mDowEndInfo = mDowEndInfo;
    }

    /**
     * 开始下载，即加入下载队列
     *
     */
    public void downloadVideo(DownloadEPsBean bean, int i, DowEndInfo info) {
        //解密非http开头的地址
        if (bean.getSite().equals("9") && !TextUtils.isEmpty(bean.getSurl())) {
            String url = bean.getSurl();
            if (!url.contains("http")) {
                String mKey = AesUtils.decryptKey(AesUtils.toBytes(url).substring(0, 16), AesUtils.toBytes(url).substring(16));
                String result = new AesDecryptor().decrypt(mKey, url);
                if (!TextUtils.isEmpty(result)) {
                    bean.setSurl(result);
                } else {
                    bean.setSurl(bean.getSurl());
                }
            } else {
                bean.setSurl(bean.getSurl());
            }
        } else {
            bean.setSurl(bean.getSurl());
        }
        EventManager.getInstance().sendMessage(6180, 0, 0, null, 0L);

        DownBean mDownLoadBean = new DownBean();
        mDownLoadBean.setSurl(bean.getSurl());
        Logger.d("AA获取信息" + bean.getNewsId() + "--" + bean.getDowPosition());
        mDownLoadBean.setNewsid(bean.getNewsId());
        mDownLoadBean.setPl_id(bean.getPl_id());
        mDownLoadBean.setMpl_id(bean.getMpl_id());
        mDownLoadBean.setVcover(mCover);
        if (bean.getHeader() != null) {
            for (Map.Entry<String, String> entry : bean.getHeader().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                key = key.trim();
                value = value.trim();
                Logger.d("下载header" + key + "=" + value + "--" + value.length());
            }
        }
        mDownLoadBean.setHeader(bean.getHeader());
        mDownLoadBean.setVname(vName);
        mDownLoadBean.setCp_id(bean.getCp_id());
        mDownLoadBean.setDowPosition(bean.getDowPosition());
        mDownLoadBean.setRetry(bean.getRetry());
        mDownLoadBean.setNext(bean.getNext());
        mDownLoadBean.setRetry_num(bean.getRetry_num());
        mDownLoadBean.setNext_num(bean.getNext_num());
        if (playNames != null && playNames.size() != 0) {
            if (TextUtils.equals(playNames.get(i), vName)) {
                mDownLoadBean.setVmname(playNames.get(i));
            } else {
                mDownLoadBean.setVmname(vName + "-" + playNames.get(i));
            }
            mDownLoadBean.setNames(playNames);
        } else {
            mDownLoadBean.setVmname(vName + "第" + (i + 1) + "集");
        }
        mDownLoadBean.setVquatly(bean.getFormat());
        mDownLoadBean.setVsch((i + 1) + "");
        mDownLoadBean.setSite(bean.getSite());
        mDownLoadBean.setStatus(bean.getStarts());
        mDownLoadBean.setStatus(0);
        mDownLoadBean.setYuanName(bean.getYuanName());
        mDownLoadBean.setDef_list(null);
        mDownLoadBean.setNewsType(newsType);
        mDownLoadBean.setPlay_link_num(bean.getPlaylink_num());

        if (!TextUtils.isEmpty(bean.getSurl())) {
            mDownLoadBean.setDloadType(0);
            mDownLoadBean.setPath(bean.getSurl());
        } else {
            mDownLoadBean.setDloadType(1);
            mDownLoadBean.setWurl(bean.getWurl());
            mDownLoadBean.setPath(g_2.c() + "/" + mDownLoadBean.getVname() + "/" + mDownLoadBean.getVmname());
        }

        PreferenceHelper.ins().storeShareStringData(bean.getSurl(), "");
        PreferenceHelper.ins().commit();

        String result = DLUtils.ins().addDownLoad(mDownLoadBean);
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showBottomToast(result);
        }
        Logger.d("打印下载数据的内容--:" + new Gson().toJson(mDownLoadBean));
        if (info != null) {
            info.addEnd(mDownLoadBean);
        }
        if (mDowEndInfo != null) {
            mDowEndInfo.addEnd(mDownLoadBean);
        }
    }

    /**
     * 获取下载相关信息，展示画质或直接开始下载
     */
    public void getDowloadInfo(String newid, int retry, int next, int dowPosition, final int selectDataPosition, final View mLodingView, final DowShowDef mDowShowDef) {
        API_TV.ins().getDowloadDate("DowloadTautology", newid, retry, next, "" + selectDataPosition, "", new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int requestCode, String msg, int page, boolean idCache) {
                if (mLodingView != null) {
                    mLodingView.setVisibility(View.GONE);
                }
                String mResult = "";
                if (requestCode == 200 && !TextUtils.isEmpty(result)) {
                    TVPlayLinkItemBean mData = new Gson().fromJson(result, TVPlayLinkItemBean.class);


                    if (mData.getPlay_form().equals("1")) {
                        DownloadEPsBean bean = getDownloadEPsBean(mData, retry, next, selectDataPosition);

                        if (mDowShowDef != null) {
                            mDowShowDef.showDef(null, bean);
                            return false;
                        }
                        downloadVideo(bean, dowPosition, null);
                    } else if (mData.getPlay_form().equals("3")) {
                        try {
                            mResult = new Gson().toJson(mData.getCp_data());
                            int k1 = mResult.indexOf("_LOOK");
                            if (k1 == -1) {
                                FlvcdInfo mFlvcdInfo = new Gson().fromJson(mResult, FlvcdInfo.class);
                                if (mFlvcdInfo.getFormatList() != null) {
                                    FlvcdDefInfo mFlvcdDefInfo = Utils.getDefList(mFlvcdInfo);
                                    if (mDowShowDef != null) {
                                        mDowShowDef.showDef(mFlvcdDefInfo, null);
                                        return false;
                                    }
                                    DownloadEPsBean bean = getDownloadEPsBean(mData, retry, next, selectDataPosition);
                                    bean.setStarts(1);
                                    downloadVideo(bean, dowPosition, null);
                                } else if (mFlvcdInfo.getF() != null && mFlvcdInfo.getF().getL() != null) {

                                    HashMap<String, String> fl = mFlvcdInfo.getF().getL();
                                    ArrayList<String> dets = new ArrayList<>();
                                    FlvcdDefInfo mFlvcdDefInfo = new FlvcdDefInfo();
                                    for (Map.Entry<String, String> entry : fl.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        dets.add(0, value);
                                        if (key.equals(mFlvcdInfo.getF().getC())) {
                                            mFlvcdDefInfo.setDef(value);
                                        }
                                    }
                                    mFlvcdDefInfo.setDefs(dets);
                                    if (mDowShowDef != null) {
                                        mDowShowDef.showDef(mFlvcdDefInfo, null);
                                        return false;
                                    }
                                    DownloadEPsBean bean = getDownloadEPsBean(mData, retry, next, selectDataPosition);
                                    bean.setStarts(1);
                                    downloadVideo(bean, dowPosition, null);
                                } else if (mResult.indexOf("爱奇艺") != -1) {
                                    FlvcdDefInfo mFlvcdDefInfo = Utils.getDefList(mFlvcdInfo);
                                    if (mDowShowDef != null) {
                                        mDowShowDef.showDef(mFlvcdDefInfo, null);
                                        return false;
                                    }
                                    DownloadEPsBean bean = getDownloadEPsBean(mData, retry, next, selectDataPosition);
                                    bean.setStarts(1);
                                    downloadVideo(bean, dowPosition, null);
                                } else {
                                    ToastUtil.showToast("该剧集不支持下载");
                                }
                            } else {
                                ToastUtil.showToast("该剧集不支持下载");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("该剧集不支持下载");

                        }
                    }
                } else {
                    if (mDowEndInfo != null) {
                        mDowEndInfo.addError(msg);
                    }
                    ToastUtil.showToast("添加失败：" + msg);
                }
                return false;
            }
        });

    }

    public DownloadEPsBean getDownloadEPsBean(TVPlayLinkItemBean mData, int retry, int next, int dowPosition) {

        Logger.d("获取信息" + mData.getNews_id() + "--" + dowPosition);
        DownloadEPsBean bean = new DownloadEPsBean();
        //格式化地址接口
        String surl = "";
        if (mData.getUrl_list() != null && mData.getUrl_list().size() > 0) {
            surl = mData.getUrl_list().get(0).getSurl();
            bean.setUrl_list(mData.getUrl_list());
        }
        bean.setSurl(surl);
        bean.setSite(mData.getSite());
        bean.setFormat("蓝光");
        bean.setYuanName(mData.getShow_site_name());
        bean.setNewsId(mData.getNews_id());
        bean.setPl_id(mData.getPl_id());
        bean.setMpl_id(mData.getMpl_id());
        bean.setWurl(mData.getWurl());
        bean.setPlaylink_num(mData.getPlaylink_num());
        bean.setRetry_num(mData.getRetry_num());
        bean.setNext_num(mData.getNext_num());
        bean.setCp_id(mData.getCp_id());
        bean.setDowPosition(dowPosition);
        bean.setRetry(retry);
        bean.setNext(next);
        try {
            String result = new Gson().toJson(mData.getCp_data());
            FlvcdInfo mFlvcdInfo = GsonUtils.json2Bean(result, FlvcdInfo.class);
            if (mFlvcdInfo != null) {
                if (mData.getCp_id().equals("4")) {
                    bean.setHeader(mFlvcdInfo.getPH());
                } else if (mData.getCp_id().equals("5")) {
                    bean.setHeader(mFlvcdInfo.getPh());
                } else if (mData.getCp_id().equals("2")) {
                    bean.setHeader(mFlvcdInfo.getPLAYHEADER());
                }
            }
            FlvcdDefInfo mFlvcdDefInfo = Utils.getDefList(mFlvcdInfo);
            bean.setFormat(mFlvcdDefInfo.getDef());
        } catch (Exception e) {
        }
        return bean;
    }


    public interface DowShowDef {
        void showDef(FlvcdDefInfo defdnfo, DownloadEPsBean bean);
    }

    public interface DowEndInfo {
        void addEnd(DownBean mDownLoadBean);

        void addError(String msg);

    }
}
