package com.video.lizhi.receiver;

import com.video.lizhi.utils.NetCallUtils.NetWorkChangReceiver;

/**
 * AppHelper.init 注册的网络变化广播：与 NetWorkChangReceiver 一样把 wifi 连上、断开转成 20487 事件
 */
public class LSReceiver extends NetWorkChangReceiver {
}
