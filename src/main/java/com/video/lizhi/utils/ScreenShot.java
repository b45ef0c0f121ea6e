package com.video.lizhi.utils;

/**
 * 截屏监听；应用里没有地方注册它，unregister 无事可做
 */
public class ScreenShot {

    public void unregister() {
    }
}
