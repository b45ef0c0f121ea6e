package com.video.lizhi.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 第三方来源（cp_data）的播放：formatList 每一项是一种清晰度 {def, segs:[{url, duration}]}。
 * 只有一段时按地址直接播放，多段时按整片时间轴一段一段播放；结果连同请求序号回给详情页，页面用序号丢弃过期结果。
 */
public class TVParticularsFlvcdUtils {

    /**
     * 当前播放的分段下标，和整片时间轴上的播放进度（秒）
     */
    public static class Modou {
        public int playPosition;
        public int indexDuration;
    }

    private static class Format {
        String def;
        ArrayList<Seg> segs;
    }

    private static class Seg {
        String url;
        int duration;
    }

    private TVParticularsCallBack callBack;
    private MySuperPlayerView playerView;
    private Modou modou;
    private ArrayList<Seg> segs;
    private FlvcdDefInfo defInfo;
    private HashMap<String, String> header;
    private int passwordId;

    public TVParticularsFlvcdUtils(Activity activity, TVParticularsCallBack callBack, MySuperPlayerView playerView) {
        this.callBack = callBack;
        this.playerView = playerView;
    }

    /**
     * 不是分段播放时为 null
     */
    public Modou getModou() {
        return modou;
    }

    /**
     * @param seek 整片时间轴上的起播位置（秒），-1 表示从头播
     */
    public void initForMatList(FlvcdInfo info, int seek, String cp_id, int passwordId, String defName) {
        this.passwordId = passwordId;
        modou = null;
        ArrayList<Format> formats = null;
        if (info != null && info.getFormatList() != null) {
            Gson gson = new Gson();
            formats = gson.fromJson(gson.toJson(info.getFormatList()), new TypeToken<ArrayList<Format>>() {
            }.getType());
        }
        if (formats == null || formats.size() == 0) {
            callBack.flvcdError(-10031, "没有可播放的清晰度", passwordId);
            return;
        }
        // 请求头的取法和详情页一致：cp_id 4 取 PH，5 取 Ph，其余取 PLAYHEADER
        header = TextUtils.equals("4", cp_id) ? info.getPH() : TextUtils.equals("5", cp_id) ? info.getPh() : info.getPLAYHEADER();
        ArrayList<String> defs = new ArrayList<>();
        int select = 0;
        for (int i = 0; i < formats.size(); i++) {
            defs.add(formats.get(i).def);
            if (TextUtils.equals(defName, formats.get(i).def)) {
                select = i;
            }
        }
        defInfo = new FlvcdDefInfo();
        defInfo.setDefs(defs);
        defInfo.setDef(defs.get(select));
        defInfo.setSelectPosition(select);
        defInfo.setNgheader(header);
        segs = formats.get(select).segs;
        if (segs == null || segs.size() == 0 || TextUtils.isEmpty(segs.get(0).url)) {
            callBack.flvcdError(-10031, "没有可播放的地址", passwordId);
        } else if (segs.size() == 1) {
            callBack.flvcdPlay(segs.get(0).url, defInfo, "", passwordId);
        } else {
            playSegment(indexOf(seek), seek);
        }
    }

    /**
     * 还有后面的分段没播，即正在分段中间播放
     */
    public boolean playingSubsection() {
        return modou != null && modou.playPosition < segs.size() - 1;
    }

    /**
     * 拖动到整片时间轴上的位置：同一段内直接 seek，否则换到那一段
     */
    public void setCalculateSeek(int seekTo, boolean isAuto) {
        if (modou == null || seekTo >= startOf(segs.size())) {
            return;
        }
        int index = indexOf(seekTo);
        if (index == modou.playPosition) {
            playerView.mMyClaenBgSeek(seekTo - startOf(index));
        } else {
            playSegment(index, seekTo);
        }
    }

    /**
     * 分段开始播放后，跳到整片时间轴上的 seekTo 在本段里的位置
     */
    public void subsectionSeek(int seekTo) {
        if (modou == null) {
            return;
        }
        int start = startOf(modou.playPosition);
        if (seekTo > start && seekTo < startOf(modou.playPosition + 1)) {
            playerView.mMyClaenBgSeek(seekTo - start);
        }
    }

    private void playSegment(int index, int seek) {
        modou = new Modou();
        modou.playPosition = index;
        modou.indexDuration = Math.max(seek, startOf(index));
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = segs.get(index).url;
        model.mHeader = header;
        model.duration = startOf(segs.size());
        model.indexDuration = startOf(index);
        callBack.flvcdPlay(model, defInfo, "", passwordId);
        // 页面开始播放时控制层会清掉分段标记，播放之后再告诉它们进度按整片时间轴拖动
        playerView.mMyControllerlarge.setSubsection(true);
        playerView.mMyTCVodControllerSmall.setSubsection(true);
    }

    private int startOf(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += segs.get(i).duration;
        }
        return start;
    }

    private int indexOf(int seek) {
        for (int i = 1; i < segs.size(); i++) {
            if (seek < startOf(i)) {
                return i - 1;
            }
        }
        return segs.size() - 1;
    }
}
