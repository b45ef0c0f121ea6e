package com.aldano.library.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 渠道名：清单 meta-data "unchannel"，没有时用默认值
 */
public class ChannelUtil {

    public static String getChannel(Context context, String defaultChannel) {
        String channel = MetaDataUtil.getString(context, "unchannel");
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }
}
