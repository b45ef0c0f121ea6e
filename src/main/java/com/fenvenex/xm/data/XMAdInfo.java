package com.fenvenex.xm.data;

import android.text.TextUtils;

import com.fenvenex.xm.PrivacyItem;

import java.util.List;

/**
 * The app behind an ad of the own ad network.
 */
public class XMAdInfo {
    public String appName, developer, versionName, privacyUrl, permissionUrl, updateTime, iconUrl;
    public long appSize;
    public List<PrivacyItem> privacyItems;

    public String getAppName() {
        return appName;
    }

    public long getAppSize() {
        return appSize;
    }

    public List<PrivacyItem> getPrivacyItems() {
        return privacyItems;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public boolean hasPermissionUrl() {
        return !TextUtils.isEmpty(permissionUrl);
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
