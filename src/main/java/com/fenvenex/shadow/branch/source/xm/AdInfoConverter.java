/*
 * Builds a mediation AdInfo from an XMAd by casting it to BaseXMAd and copying fields from its
 * XMAdInfo into a new AdInfoImpl. Any exception thrown while copying, including a failed cast, is
 * swallowed, so the caller still receives the AdInfo, possibly with only some fields filled.
 */
package com.fenvenex.shadow.branch.source.xm;

import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.xm.PrivacyItem;
import com.fenvenex.xm.XMAd;
import com.fenvenex.xm.ad.BaseXMAd;
import com.fenvenex.xm.data.XMAdInfo;

import java.util.List;

import org.json.JSONArray;

public class AdInfoConverter {

    public static AdInfo convert(XMAd ad) {
        AdInfo info = new AdInfoImpl();
        try {
            XMAdInfo xmInfo = ((BaseXMAd) ad).getAdInfo();

            // The source type is the constant 1 for every ad converted here, set before any field
            // that could fail.
            info.setSourceType(1);
            info.setAppName(xmInfo.getAppName());
            info.setAppSize(xmInfo.getAppSize());
            List<PrivacyItem> appPrivacyInfo = xmInfo.getPrivacyItems();
            // Each privacy item's toJson output becomes one element of a JSON array stored as a
            // string. A null or empty list leaves privacy info unset rather than writing "[]".
            if (appPrivacyInfo != null && !appPrivacyInfo.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (PrivacyItem f : appPrivacyInfo) {
                    jsonArray.put(f.toJson());
                }
                info.setPrivacyInfo(jsonArray.toString());
            }
            info.setDeveloper(xmInfo.getDeveloper());
            info.setVersionName(xmInfo.getVersionName());
            info.setPrivacyUrl(xmInfo.getPrivacyUrl());
            // The permission URL is copied only when hasPermissionUrl confirms one; otherwise the
            // field is set explicitly to null.
            info.setPermissionUrl(xmInfo.hasPermissionUrl() ? xmInfo.getPermissionUrl() : null);
            info.setUpdateTime(xmInfo.getUpdateTime());
            info.setIconUrl(xmInfo.getIconUrl());

        } catch (Exception ignore) {
        }
        return info;
    }
}
