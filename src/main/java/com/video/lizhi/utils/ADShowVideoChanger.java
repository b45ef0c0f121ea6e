package com.video.lizhi.utils;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * 视频贴片广告回调
 */
public abstract class ADShowVideoChanger {

    public abstract void showError();

    /**
     * type 0 图片 1 视频，time 为视频秒数
     */
    public abstract void showTimer(int type, int time);

    public abstract void videoOver();

    public abstract void videoCSJOver(NativeUnifiedADData data);

    public abstract void videoCBXOver();
}
