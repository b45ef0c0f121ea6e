/*
 * Holds constants for a video ad setup: two account strings, option key names such as minimum and
 * maximum video duration and mute flags, and two int settings. There are no methods.
 */
package com.video.lizhi.config;

/**
 * 广点通视频配置
 * */
public class VideoAdConfig {
    public static final String appKey = "YOUR_APP_KEY";
    public static final String secondaryAppId = "YOUR_APP_ID";
    public static final String posId = "pos_id";
    public static final String minVideoDuration = "minVideoDuration";
    public static final String maxVideoDuration = "maxVideoDuration";
    public static final String needCover = "need_cover";
    public static final String needProgress = "need_progress";
    public static final String enableUserControl = "enable_user_control";
    public static final String enableDetailPage  = "enable_detail_page";
    public static final String detailPageMuted = "detail_page_muted";
    public static final String mute = "mute";
    public static final String network = "network";
    public static final String noneOption = "none_option";
    public static final int retryCount = 5;
    /**
     * 60 seconds, the same number as AppKeys.countdownSeconds.
     */
    public static final int durationSeconds = 60;
}
