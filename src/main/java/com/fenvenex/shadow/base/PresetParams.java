package com.fenvenex.shadow.base;

/**
 * Device and app values sent with ad requests; PresetParamsImpl reads them from the device.
 */
public interface PresetParams {
    String getImei();

    String getNetworkTypeName();

    int getNetworkType();

    String getMac();

    String getOsType();

    int getDeviceFlag();

    float getLongitude();

    float getLatitude();

    long getLocationTime();

    String getOsVersion();

    String getOsVersionName();

    String getManufacturer();

    String getModel();

    String getBrand();

    String getVersionName();

    String getPaddedVersion();

    String getPackageName();

    String getQid();

    String getPlat();

    int getScreenHeight();

    int getScreenWidth();

    String getScreenSize();

    float getDensity();

    int getDensityDpi();

    String getAndroidId();

    String getCellInfo();

    String getHiscid();

    String getHispidc();

    String getHiscidc();

    String getHispid();

    String getPositionName();

    String getPosition();

    String getCityName();

    String getCountryName();

    String getCountry();

    String getProvince();

    String getProvinceName();

    String getCity();

    String getClientStation();

    int getOperatorType();

    long getTimestamp();

    String getImsi();

    boolean isRooted();

    String getUserAgent();

    String getSessionId();

    String getInstallTime();

    String getTimeZone();

    String getDeviceType();

    // short names read through BaseContext.get().deviceInfo()
    default String imei() {
        return getImei();
    }

    default String os() {
        return getOsType();
    }

    default String osVersion() {
        return getOsVersion();
    }

    default int network() {
        return getNetworkType();
    }

    default int operatorType() {
        return getOperatorType();
    }

    default String device() {
        return getModel();
    }

    default String deviceBrand() {
        return getBrand();
    }

    default String pixel() {
        return getScreenSize();
    }

    default String deviceId() {
        return getAndroidId();
    }

    default float lat() {
        return getLatitude();
    }

    default float lng() {
        return getLongitude();
    }

    default long coordTime() {
        return getLocationTime();
    }

    default String packageName() {
        return getPackageName();
    }

    default int screenWidth() {
        return getScreenWidth();
    }

    default int screenHeight() {
        return getScreenHeight();
    }

    default String mac() {
        return getMac();
    }

    default String imsi() {
        return getImsi();
    }

    default String userAgent() {
        return getUserAgent();
    }

    default String baseStation() {
        return getCellInfo();
    }

    default String installTime() {
        return getInstallTime();
    }

    default String appVer() {
        return getVersionName();
    }

    default String appVerInt() {
        return getPaddedVersion();
    }

    default boolean isYueyu() {
        return isRooted();
    }

    default String obatchId() {
        return getSessionId();
    }
}
