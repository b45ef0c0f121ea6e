/*
 * Gathers ad-slot identifiers together with a channel code, a config version number and partner
 * identifiers. Each slot is a string key beginning with "ad". Most placements come in pairs, where
 * the vertical variant adds a trailing V to the value. incentiveAdSlot and stimulateAdSlot carry
 * the same description but hold different values, so they never match each other. channelCode is
 * the only field that is not final, so it can be reassigned at run time, and every later reader
 * sees the new value.
 */
package com.video.lizhi.config;

/**
 * 广告位配置
 */
public class AdSlotKeys {
    /**
     * 渠道id
     */
    public static String channelCode = "385494";
    /**
     * 配置版本
     */
    public static final int configVersion = 20091401;
    /**
     * 合作方ID
     */
    public static final String partnerId = "YOUR_PARTNER_ID";

    /**
     * Companion to partnerId. Both are final strings, so unlike channelCode neither can change at
     * run time.
     */
    public static final String partnerCode = "YOUR_PARTNER_CODE";

    /**
     * 全部视频广告位
     */
    public static final String allVideoAdSlot = "adAllVideo";
    /**
     * 全部视频广告位-竖
     */
    public static final String allVideoVerticalAdSlot = "adAllVideoV";


    /**
     * 搜索结果
     */
    public static final String searchAdSlot = "adSearch";
    /**
     * 首页列表推荐广告位
     */
    public static final String homeListRecommendAdSlot = "adHomeListRecommend";
    /**
     * 首页列表推荐广告位-竖
     */
    public static final String homeListRecommendVerticalAdSlot = "adHomeListRecommendV";

    /**
     * 视频选集界面广告位
     */
    public static final String episodeAdSlot = "adEpsi";
    /**
     * 个人中心
     */
    public static final String userCenterAdSlot = "adUsercenter";
    /**
     * 视频播放-竖
     */
    public static final String videoPlayVerticalAdSlot = "adVideoPlayV";
    /**
     * 视频播放
     */
    public static final String videoPlayAdSlot = "adVideoPlay";
    /**
     * 栏目广告-竖
     */
    public static final String columnVerticalAdSlot = "adColumnV";
    /**
     * 栏目广告
     */
    public static final String columnAdSlot = "adColumn";
    /**
     * 横幅广告
     */
    public static final String bannerAdSlot = "adBanner";
    /**
     * 开屏广告
     */
    public static final String splashAdSlot = "adSplash";
    /**
     * 插屏广告
     */
    public static final String tablePlaqueAdSlot = "adTablePlaque";
    /**
     * 详情推荐流
     */
    public static final String detailRecommendAdSlot = "adDetailRecommend";
    /**
     * 详情推荐流-竖
     */
    public static final String detailRecommendVerticalAdSlot = "adDetailRecommendV";

    /**
     * The only slot field with no doc comment. Its value keeps the ad prefix but writes USB in
     * capitals, so a case-sensitive match needs exactly this text.
     */
    public static final String checkUsbAdSlot = "adCheckUSB";
    /**
     * 暂停广告
     */
    public static final String playPauseAdSlot = "adPlayPause";
    /**
     * 锁屏广告
     */
    public static final String lockScreenAdSlot = "adLockScreen";
    /**
     * 锁屏广告-竖
     */
    public static final String lockScreenVerticalAdSlot = "adLockScreenV";
    /**
     * 激励广告
     */
    public static final String incentiveAdSlot = "adJiLi";
    /**
     * 下载广告
     * */
    public static final String downloadAdSlot = "adDownload";
    /**
     * 激励广告
     */
    public static final String stimulateAdSlot = "adStimulate";
    /**
     * 信件广告
     */
    public static final String letterAdSlot = "adLetter";
    /**
     * 退出应用广告
     */
    public static final String exitAppAdSlot = "adExitApp";
}
