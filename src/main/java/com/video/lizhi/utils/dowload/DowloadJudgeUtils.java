package com.video.lizhi.utils.dowload;

import android.app.Activity;
import android.text.TextUtils;

import com.aldano.library.log.Logger;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DowloadTransferUtils;

import java.io.IOException;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.d_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DowloadJudgeUtils {
    public static int nextOrretry;

    public static void DowloadJudgeUtilsDL(final String url, final int nextOrretry1, final DownBean mDownLoadBean, final d_2 mMyErrorChangger, IsSafety misSafety, final Activity mContext) {
        final String dex = String.valueOf(nextOrretry1);
        if (nextOrretry1 != nextOrretry) {
            return;
        }
        OkHttpClient mClient = new OkHttpClient();
        Request.Builder mRequest = new Request.Builder();
        try {
            //添加请求的headers
            if (mDownLoadBean.getHeader() != null) {
                for (Map.Entry<String, String> entry : mDownLoadBean.getHeader().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    key = key.trim();
                    value = value.trim();
                    Logger.d("A破解请求" + key + "=" + value + "--" + value.length());
                    mRequest.addHeader(key,value);
                }
            }
        } catch (Exception e) {
            Logger.d("下载失败--addheader");
            //直接失败处理，提示错误
            Logger.d("下载失败--验证1");
            notSafety(mDownLoadBean, Integer.parseInt(dex), mMyErrorChangger, mContext);
            return;
        }
        Logger.d("--验证获取请求接口" + url);
        if (TextUtils.isEmpty(url)) {
            Logger.d("下载失败--验证2");
            notSafety(mDownLoadBean, Integer.parseInt(dex), mMyErrorChangger, mContext);
            //直接失败处理，提示错误
            return;
        }
        mRequest.url(url);
        //最后，通过Request对象去构造得到一个Call对象
        mClient.newCall(mRequest.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("获取文件类型失败");
                if (nextOrretry1 != nextOrretry) {
                    return;
                }
                Logger.d("下载失败--验证3" + url);
                //直接失败处理，提示错误
                notSafety(mDownLoadBean, Integer.parseInt(dex), mMyErrorChangger, mContext);
            }

            @Override
            public void onResponse(Call call, Response mResponse) throws IOException {

                if (mResponse != null && mResponse.body() != null && mResponse.code() == 200 && mResponse.body().contentType() != null) {
                    if (mResponse.body().contentType().toString().contains("html")) {
                        String mBody = mResponse.body().string();
                        if (mBody.contains("EXTINF")) {
                            //安全通过下载
                            safety(mDownLoadBean);
                            misSafety.safety();
                        } else {
                            if (nextOrretry1 != nextOrretry) {
                                return;
                            }
                            Logger.d("下载失败--验证5");
                            //直接失败处理，提示错误
                            notSafety(mDownLoadBean, Integer.parseInt(dex), mMyErrorChangger, mContext);
                        }
                        return;
                    }
                    closeBody(mResponse);
                    if (nextOrretry1 != nextOrretry) {
                        return;
                    }
                    //安全通过下载
                    safety(mDownLoadBean);
                    misSafety.safety();
                } else {
                    if (nextOrretry1 != nextOrretry) {
                        closeBody(mResponse);
                        return;
                    }
                    if (mResponse != null && mResponse.body() != null && mResponse.code() == 200) {
                        String mBody = mResponse.body().string();
                        if (!TextUtils.isEmpty(mBody) && mBody.contains("EXTM3U")) {

                            //安全！直接开始

                            safety(mDownLoadBean);
                            misSafety.safety();

                        } else {
                            //直接失败处理，提示错误
                            notSafety(mDownLoadBean, Integer.parseInt(dex), mMyErrorChangger, mContext);
                        }
                    } else {
                        closeBody(mResponse);
                        //直接失败处理，提示错误
                        notSafety(mDownLoadBean, Integer.parseInt(dex), mMyErrorChangger, mContext);
                    }
                }
            }
        });
    }


    public static void notSafety(final DownBean mDownLoadBean, final int dex, final d_2 mMyErrorChangger, final Activity mContext) {
        if (dex != nextOrretry) {
            return;
        }
        mDownLoadBean.setSafety(false);
        if (mDownLoadBean.getRetry_num() == 0 && mDownLoadBean.getNext_num() == 0) {
            //直接失败的处理，提示出错
            if (mMyErrorChangger != null) {
                mMyErrorChangger.error("下载地址解析失败9901", mDownLoadBean.getVmname());
            }
        } else {
            if (TextUtils.isEmpty(mDownLoadBean.getCp_id()) || (!mDownLoadBean.getCp_id().equals("5"))) {
                if (mDownLoadBean.getNext() < mDownLoadBean.getNext_num()) {
                    mDownLoadBean.setNext(mDownLoadBean.getNext() + 1);
                } else {
                    if (dex != nextOrretry) {
                        return;
                    }
                    mDownLoadBean.setStatus(5);//失败
                    DLUtils.ins().addDownLoad(mDownLoadBean);
                    mMyErrorChangger.error("下载失败，重试完毕", mDownLoadBean.getVmname());
                    nextOrretry++;
                }
            } else if (mDownLoadBean.getRetry_num() > 0) {
                if (mDownLoadBean.getRetry() < mDownLoadBean.getRetry_num()) {
                    mDownLoadBean.setRetry(mDownLoadBean.getRetry() + 1);
                } else if (mDownLoadBean.getNext() < mDownLoadBean.getNext_num()) {
                    mDownLoadBean.setNext(mDownLoadBean.getNext() + 1);
                } else {
                    if (dex != nextOrretry) {
                        return;
                    }
                    mDownLoadBean.setStatus(5);//失败
                    DLUtils.ins().addDownLoad(mDownLoadBean);
                    mMyErrorChangger.error("下载失败，重试完毕", mDownLoadBean.getVmname());
                    nextOrretry++;
                }
            } else {
                if (dex != nextOrretry) {
                    return;
                }
                mDownLoadBean.setStatus(5);//失败
                DLUtils.ins().addDownLoad(mDownLoadBean);
                mMyErrorChangger.error("下载失败，重试完毕", mDownLoadBean.getVmname());
                nextOrretry++;

            }
            DowloadTautology downloadTautology = new DowloadTautology(mDownLoadBean.getVcover(), mDownLoadBean.getVname(), mDownLoadBean.getNames(), mDownLoadBean.getNewsType());
            downloadTautology.setDowEndInfo(new DowloadTautology.DowEndInfo() {
                @Override
                public void addEnd(DownBean bean) {
                    if (dex != nextOrretry) {
                        return;
                    }
                    DowloadTransferUtils.Companion.get().DowloadTruns(bean, mContext);
                    //继续下载

                }

                @Override
                public void addError(String message) {
                    if (dex != nextOrretry) {
                        return;
                    }
                    //直接失败的处理，提示出错
                    notSafety(mDownLoadBean, dex, mMyErrorChangger, mContext);
                }
            });
            if (dex != nextOrretry) {
                return;
            }
            if (mDownLoadBean.getRetry() > 0 || mDownLoadBean.getNext() > 0) {
                Logger.d("BB获取信息--" + mDownLoadBean.getVmname() + "--" + mDownLoadBean.getRetry() + "--" + mDownLoadBean.getNext());
                //去后台获取地址
                int vsch = Integer.parseInt(mDownLoadBean.getVsch());
                downloadTautology.getDowloadInfo(mDownLoadBean.getNewsid(), mDownLoadBean.getRetry(), mDownLoadBean.getNext(), vsch - 1, mDownLoadBean.getDowPosition(), null, null);
            } else {
                //直接失败的处理，提示出错
                if (mMyErrorChangger != null) {
                    mMyErrorChangger.error("下载地址解析失败9902", mDownLoadBean.getVmname());
                }
            }

        }
    }


    public static void safety(DownBean mDownLoadBean) {
        //安全开始下载
        mDownLoadBean.setSafety(true);
        DLUtils.ins().addDownLoad(mDownLoadBean);
    }

    private static void closeBody(Response response) {
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }


    public interface IsSafety {
        void safety();

    }
}
