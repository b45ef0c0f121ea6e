package com.aldevo.bdvsdk.repackage;

import android.text.TextUtils;

public class VideoUrlParser {
    /** A feed video plays its page address; null when there is none. */
    public static VideoUrlInfo getUrlInfo(VideoInfo3 info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return null;
        }
        return new VideoUrlInfo(0, info.getUrl(), info.getUrl(), null);
    }
}
