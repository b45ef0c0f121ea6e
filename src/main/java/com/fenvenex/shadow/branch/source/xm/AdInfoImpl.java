package com.fenvenex.shadow.branch.source.xm;

import com.fenvenex.shadow.mediation.api.AdInfo;

public class AdInfoImpl implements AdInfo {
    public int sourceType;
    public long appSize;
    public String appName, privacyInfo, developer, versionName, privacyUrl, permissionUrl, updateTime, iconUrl;

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    @Override
    public void setPrivacyInfo(String privacyInfo) {
        this.privacyInfo = privacyInfo;
    }

    @Override
    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    @Override
    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
