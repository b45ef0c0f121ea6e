package com.video.lizhi.utils.crack.crackUtils;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.video.lizhi.server.entry.FlvcdDefInfo;

public interface TVParticularsCallBack {
    public void flvcdPlay(String url, FlvcdDefInfo mFlvcdDefInfo, String mIdTag, int position); //flvcd解析播放成功回调

    public void flvcdPlay(SuperPlayerModel model, FlvcdDefInfo mFlvcdDefInfo, String mIdTag, int position);//flvcd解析播放成功回调

    public void flvcdError(int code, String error, int dis);//flvcd解析错误回调
}
