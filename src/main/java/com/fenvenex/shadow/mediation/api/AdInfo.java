package com.fenvenex.shadow.mediation.api;

/**
 * The app behind an app-download ad, as the privacy rules ask to show it.
 */
public interface AdInfo {
    void setSourceType(int sourceType);

    void setAppName(String appName);

    void setAppSize(long appSize);

    void setPrivacyInfo(String privacyInfo);

    void setDeveloper(String developer);

    void setVersionName(String versionName);

    void setPrivacyUrl(String privacyUrl);

    void setPermissionUrl(String permissionUrl);

    void setUpdateTime(String updateTime);

    void setIconUrl(String iconUrl);
}
