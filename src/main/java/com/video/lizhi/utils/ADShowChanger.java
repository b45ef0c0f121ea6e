package com.video.lizhi.utils;

/**
 * 广告结果回调：加载出错或展示结束（超时）
 */
public interface ADShowChanger {
    void showError();

    void timerOut();
}
