package com.video.lizhi.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * 下载列表：内存里一份，改动后整份存到配置（status 3 为已下载完成）
 */
public class DLUtils {
    private static final String KEY_DOWNLOAD = "KEY_DOWNLOAD_INFO";
    private static DLUtils instance;
    private LinkedList<DownBean> downList;

    public synchronized static DLUtils ins() {
        if (instance == null) {
            instance = new DLUtils();
        }
        return instance;
    }

    public LinkedList<DownBean> getDownLoadInfo() {
        if (downList == null) {
            List<DownBean> saved = GsonUtils.jsonToList(PreferenceHelper.ins().getStringShareData(KEY_DOWNLOAD, ""), DownBean.class);
            downList = saved == null ? new LinkedList<DownBean>() : new LinkedList<>(saved);
        }
        return downList;
    }

    public void setDownLoadInfo(List<DownBean> list) {
        downList = new LinkedList<>(list);
        save();
    }

    /**
     * 下载中列表（列表项仍是适配器里的同一批对象）存回，已下载完的项保留
     */
    public void setAdapterDownLoadInfo(LinkedList<DownBean> list) {
        for (DownBean bean : getDownLoadInfo()) {
            if (bean.getStatus() == 3 && !list.contains(bean)) {
                list.add(bean);
            }
        }
        downList = list;
        save();
    }

    /**
     * 加入下载列表；已在列表中的同一对象只保存，同一路径的另一项不再加入并返回提示
     */
    public String addDownLoad(DownBean bean) {
        LinkedList<DownBean> list = getDownLoadInfo();
        if (!list.contains(bean)) {
            for (DownBean item : list) {
                if (!TextUtils.isEmpty(item.getPath()) && TextUtils.equals(item.getPath(), bean.getPath())) {
                    return "已在缓存列表中";
                }
            }
            list.add(bean);
        }
        save();
        return "";
    }

    /**
     * 某部影片已下载完成的集数
     */
    public int getIsCacheCount(String newsId) {
        int count = 0;
        for (DownBean bean : getDownLoadInfo()) {
            if (TextUtils.equals(newsId, bean.getNewsid()) && bean.getStatus() == 3) {
                count++;
            }
        }
        return count;
    }

    private void save() {
        PreferenceHelper.ins().storeShareStringData(KEY_DOWNLOAD, new Gson().toJson(downList));
        PreferenceHelper.ins().commit();
    }
}
