package com.video.lizhi.utils.views.popup;

import com.video.lizhi.server.entry.Recharge;

/**
 * 支付方式选择弹窗；播放页的各个弹窗只保存它的选择回调
 */
public class PaySwitchPop {

    public interface IPaySelectListener {
        void onSelect(int code, Recharge pictureInfo);
    }
}
