package com.video.lizhi.utils.crack.crackUtils;

import java.util.List;

public interface DLCallback {
    public void flvcdrest(String url); //解析出单个下载地址

    public void flvcdError(int errorCode, String sourceName); //解析错误回调

    public void flvcdPlay(List<String> durl); //解析出全部分段地址
}
