package com.video.lizhi.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.crack.crackUtils.DLCallback;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import java.util.ArrayList;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * 分段下载的地址解析：按集数和清晰度名重新取下载地址，在 cp_data 的 formatList（{def, segs:[{url}]}，
 * 与详情页 TVParticularsFlvcdUtils 同样）里找到这个清晰度；一段时交回单个地址，多段时交回全部分段地址
 */
public class TVFenduanDowloadUtils {

    private static class Format {
        String def;
        ArrayList<Seg> segs;
    }

    private static class Seg {
        String url;
    }

    public TVFenduanDowloadUtils(Activity activity) {
    }

    public void initForMatList(final String format, final DLCallback callBack, DownBean bean, final String site) {
        API_TV.ins().getDowloadDate("TVFenduanDowloadUtils", bean.getNewsid(), bean.getRetry(), bean.getNext(), bean.getVsch(), format, new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int requestCode, String msg, int page, boolean idCache) {
                ArrayList<String> urls = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    TVPlayLinkItemBean data = gson.fromJson(result, TVPlayLinkItemBean.class);
                    String list = gson.toJson(gson.toJsonTree(data.getCp_data()).getAsJsonObject().get("formatList"));
                    ArrayList<Format> formats = gson.fromJson(list, new TypeToken<ArrayList<Format>>() {
                    }.getType());
                    Format select = formats.get(0);
                    for (Format f : formats) {
                        if (TextUtils.equals(format, f.def)) {
                            select = f;
                        }
                    }
                    for (Seg seg : select.segs) {
                        urls.add(seg.url);
                    }
                } catch (Exception e) {
                }
                if (requestCode != 200 || urls.size() == 0) {
                    callBack.flvcdError(requestCode, site);
                } else if (urls.size() == 1) {
                    callBack.flvcdrest(urls.get(0));
                } else {
                    callBack.flvcdPlay(urls);
                }
                return false;
            }
        });
    }
}
