/*
 * Holds SDK-wide settings in static fields. init stores the app key, derives appId from it, and
 * passes the same key, channel and user id on to AdConfig. Before init runs, appId keeps its
 * default and the other fields are null.
 */
package com.aldevo.bdvsdk.repackage;

public class BdvSdkConfig {

    public static String appKey;
    public  static String appId = "bdvsdk_appid_undefine";

    public static class AdConfig{
        public static String sdkKey;
        public static String adType;
        public static String channel;
        public static String userId;

        public static void init(String sdkKey,String channel,String userId) {
            AdConfig.sdkKey = sdkKey;
            AdConfig.adType = "adnative";
            AdConfig.channel = channel;
            AdConfig.userId = userId;
        }
    }

    /**
     *  提供给外部初始化所需信息
     */
    public static void init(String appKey, String channel, String userId) {
        BdvSdkConfig.appKey = appKey;
        // For example, app key "k1" gives appId "bdvsdk_appid_k1".
        appId = "bdvsdk_appid_"+BdvSdkConfig.appKey;
        AdConfig.init(appKey,channel,userId);
    }

    public static String getAppKey() {
        return appKey;
    }
}
