package com.video.lizhi.utils;

import android.app.Activity;

import com.aldano.library.event.bus.EventManager;

import jaygoo.library.m3u8downloader.ErrorChangger;

/**
 * 下载出错：提示出错的剧集，并让下载列表刷新（事件 20488）
 */
public class DowloadError {

    public static void setDowloadOnError(final Activity activity) {
        DowloadTransferUtils.Companion.get().setError(new ErrorChangger() {
            @Override
            public void error(String msg) {
                error(msg, "");
            }

            @Override
            public void error(final String msg, final String name) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showBottomToast(name + msg);
                        EventManager.getInstance().sendMessage(20488, 0, 0, null);
                    }
                });
            }
        });
    }
}
