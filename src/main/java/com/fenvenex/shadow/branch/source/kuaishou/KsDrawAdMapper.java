/*
 * Builds a MaterialInfo for a Kuaishou draw ad by reading the SDK's internal objects through
 * reflection and then its typed AdInfo model. fromDrawAd reads the impl object, its request id and
 * its ad list, then copies text, app and URL data from the first AdInfo. It returns the wrapper
 * even when a step throws, so whatever was set before the failure is kept. Each successful Field
 * lookup is cached in a static field and shared by every later call.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import android.text.TextUtils;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdMapper {
    public static MaterialInfo fromDrawAd(KsDrawAd drawAd) {
        KsMaterialInfo materialWrapper = new KsMaterialInfo();
        // Set before the try block, so the type stays 2 even when every later read fails.
        materialWrapper.setMaterialType(2);
        try {
            // the SDK keeps its ad data in the field "a"
            if(drawAdImplField == null) {
                drawAdImplField = findDeclaredField(drawAd, "a");
                drawAdImplField.setAccessible(true);
            }
            Object drawImpl = drawAdImplField.get(drawAd);
            if(adInfoListField == null) {
                adInfoListField = findDeclaredField(drawImpl, "adInfoList");
                adInfoListField.setAccessible(true);
            }
            if(llsidField == null) {
                llsidField = findDeclaredField(drawImpl, "llsid");
                llsidField.setAccessible(true);
            }
            // Concatenation with "" turns any value into text, so a null llsid becomes "null"
            // rather than an exception.
            materialWrapper.setRequestId("" + llsidField.get(drawImpl));

            List<AdInfo> adInfoList = (List<AdInfo>) adInfoListField.get(drawImpl);
            if (adInfoList != null && adInfoList.size() > 0) {
                AdInfo adInfo = adInfoList.get(0);
                AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
                materialWrapper.setDescription(adBaseInfo.adDescription);
                // Falls back to productName when appName is null or empty; for appName "" and
                // productName "Shoes" the title is "Shoes".
                materialWrapper.setTitle(TextUtils.isEmpty(adBaseInfo.appName) ? adBaseInfo.productName : adBaseInfo.appName);
                materialWrapper.setAppName(adBaseInfo.appName);
                materialWrapper.setPackageName(adBaseInfo.appPackageName);
                materialWrapper.setIconUrl(adBaseInfo.appIconUrl);

                materialWrapper.setDownloadUrl(adInfo.adConversionInfo.appDownloadUrl);
                materialWrapper.setH5Url(adInfo.adConversionInfo.h5Url);

                // get(0) throws on an empty feature list and the catch below swallows it, so the
                // values set above survive while the video and image stay unset.
                materialWrapper.setVideoUrl(adInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl);
                materialWrapper.setImageUrls(adInfo.adMaterialInfo.materialFeatureList.get(0).coverUrl);
            }
        } catch (Exception ignore) {
        }

        return materialWrapper;
    }

    /**
     * Walks from the runtime class up through each superclass, stopping before Object, and returns
     * the first declared field with that name, private ones included. It returns null when nothing
     * matches or obj is null, and the caller's setAccessible then throws into its catch.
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
    public static Field drawAdImplField = null;
    public static Field adInfoListField = null;
    public static Field llsidField = null;
}
