/*
 * Builds a MaterialInfo for a Kuaishou splash ad. A single reflective read gets the ad's
 * AdResultData. From there the typed SDK model gives the first AdTemplate's request id and the
 * first AdInfo's text, app and URL data. Any exception ends the mapping, and the wrapper is
 * returned with whatever was set, its type already fixed at 2.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import android.text.TextUtils;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

import java.lang.reflect.Field;
import java.util.List;

public class KsSplashAdMapper {
    public static MaterialInfo fromSplashAd(KsSplashScreenAd splashAd) {
        KsMaterialInfo materialWrapper = new KsMaterialInfo();
        materialWrapper.setMaterialType(2);
        try {
            // the SDK keeps its AdResultData in the field "a"
            if (adResultDataField == null) {
                adResultDataField = findDeclaredField(splashAd, "a");
                adResultDataField.setAccessible(true);
            }
            // A value of another type throws ClassCastException here, leaving only the material
            // type set.
            AdResultData adResultData = (AdResultData) adResultDataField.get(splashAd);
            // Only the first template is used; an empty template list throws into the catch below
            // before the request id is set.
            AdTemplate adTemplate = adResultData.adTemplateList.get(0);
            materialWrapper.setRequestId("" + adTemplate.llsid);

            List<AdInfo> adInfoList = adTemplate.adInfoList;
            if (adInfoList != null && adInfoList.size() > 0) {
                AdInfo adInfo = adInfoList.get(0);
                AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
                materialWrapper.setDescription(adBaseInfo.adDescription);
                // A null or empty appName falls back to productName, while appName "Clips" is used
                // as is.
                materialWrapper.setTitle(TextUtils.isEmpty(adBaseInfo.appName) ? adBaseInfo.productName : adBaseInfo.appName);
                materialWrapper.setAppName(adBaseInfo.appName);
                materialWrapper.setPackageName(adBaseInfo.appPackageName);
                materialWrapper.setIconUrl(adBaseInfo.appIconUrl);
                materialWrapper.setDownloadUrl(adInfo.adConversionInfo.appDownloadUrl);
                materialWrapper.setH5Url(adInfo.adConversionInfo.h5Url);
                // An empty feature list throws here, which keeps every value set above but leaves
                // no video or image URL.
                materialWrapper.setVideoUrl(adInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl);
                materialWrapper.setImageUrls(adInfo.adMaterialInfo.materialFeatureList.get(0).coverUrl);
            }
        } catch (Exception ignore) {
        }
        return materialWrapper;
    }

    /**
     * Returns the first declared field with that name, searching the runtime class and then its
     * superclasses below Object. It returns null when the field is absent or obj is null.
     */
    public static Field findDeclaredField(Object obj, String name) {
        try {
            Class<?> cls = obj.getClass();
            while (cls != Object.class) {
                try {
                    Field field = cls.getDeclaredField(name);
                    return field;
                } catch (NoSuchFieldException ignored) {
                    cls = cls.getSuperclass();
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Filled after the first successful lookup and shared by every later call.
     */
    public static Field adResultDataField = null;
}
