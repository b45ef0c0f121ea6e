/*
 * Caches the device ID and device model in PreferenceHelper's shared preferences, and keeps a
 * one-time flag there. Each getter reads the platform value only while the stored string is empty,
 * then stores it and commits.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class HeaderUtils {


    public static String getAndroidId(Context context) {
        String strAndroidId = "";
        // A blank cached value causes a fresh read. If that read is also blank, a blank is stored,
        // so the next call reads again.
        if (TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData("androidid", ""))) {
            try {
                strAndroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                PreferenceHelper.ins().storeShareStringData("androidid", strAndroidId);
                PreferenceHelper.ins().commit();
                return strAndroidId;
            } catch (Exception e) {
                // 读取失败时返回空字符串
            }
        } else {
            return PreferenceHelper.ins().getStringShareData("androidid", "");
        }
        // This line is reached only when the read in the try block throws.
        return "";
    }

    /**
     * 获取设备名称，首次获取后缓存
     */
    public static String getDevicename() {
        String Devicename = "";

        // As with the device ID, a blank stored model is read again from PhoneInfoUtil on each
        // call.
        if (TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData("devicename", ""))) {

            Devicename = PhoneInfoUtil.getDeviceModel();


            PreferenceHelper.ins().storeShareStringData("devicename", Devicename);
            PreferenceHelper.ins().commit();
            return Devicename;
        } else {
            return PreferenceHelper.ins().getStringShareData("devicename", "");
        }

    }

    public static boolean getIsPermission(Context context) {

        // The first call stores true and returns false, and every later call returns true. The
        // result only tells whether this method has run before.
        if (!PreferenceHelper.ins().getBooleanShareData("permission", false)) {

            PreferenceHelper.ins().storeBooleanShareData("permission", true);
            PreferenceHelper.ins().commit();

            return false;
        }

        return true;
    }
}
