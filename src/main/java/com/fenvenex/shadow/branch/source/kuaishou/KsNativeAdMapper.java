/*
 * Converts a Kuaishou native ad into a MaterialInfo in two stages. First, public getters on
 * KsNativeAd supply the description, app name, images, video, icon and material type. Then
 * reflection walks the SDK's internal impl object to the first ad entry for the request id,
 * package name, H5 URL and download URL. Any exception ends the conversion silently and returns
 * what was filled so far, so the getter values survive a failed reflective read. The Field handles
 * are cached in this class's own static fields, separate from those of the other mappers.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;

public class KsNativeAdMapper {
    public static MaterialInfo fromNativeAd(KsNativeAd nativeAd) {
        KsMaterialInfo materialWrapper = new KsMaterialInfo();
        try {
            materialWrapper.setDescription(nativeAd.getAdDescription());
            materialWrapper.setAppName(nativeAd.getAppName());
            // A null image list leaves the image URLs unset; a non-null list is stored as a JSON
            // array string, so two images give ["u1","u2"] and an empty list gives [].
            List<KsImage> images = nativeAd.getImageList();
            if (images != null) {
                JSONArray imageUrls = new JSONArray();
                for (KsImage image : images) {
                    imageUrls.put(image.getImageUrl());
                }
                materialWrapper.setImageUrls(imageUrls.toString());
            }
            materialWrapper.setVideoUrl(nativeAd.getVideoUrl());
            materialWrapper.setIconUrl(nativeAd.getAppIconUrl());
            // Maps the SDK material type onto this layer's codes: 1 becomes 2, and any other
            // value, such as 2, becomes 1.
            int style = nativeAd.getMaterialType() == 1 ? 2 : 1;
            materialWrapper.setMaterialType(style);

            // the SDK keeps its ad data in the field "a"
            if(adImplField == null) {
                adImplField = findDeclaredField(nativeAd, "a");
                adImplField.setAccessible(true);
            }
            Object adImpl = adImplField.get(nativeAd);

            if(adInfoListField == null) {
                adInfoListField = findDeclaredField(adImpl, "adInfoList");
                adInfoListField.setAccessible(true);
            }
            if(llsidField == null) {
                llsidField = findDeclaredField(adImpl, "llsid");
                llsidField.setAccessible(true);
            }
            materialWrapper.setRequestId("" + llsidField.get(adImpl));
            // Raw types are used from here on and each value is cast to String, so a field of
            // another type throws ClassCastException into the catch below and leaves later values
            // unset.
            List adInfoList = (List) adInfoListField.get(adImpl);
            if (adInfoList != null && adInfoList.size() > 0) {
                Object adInfo = adInfoList.get(0);

                // Only the first list entry is read. Each lookup resolves against that entry's
                // class on the first successful call and is reused for later ads.
                if(adBaseInfoField == null) {
                    adBaseInfoField = findDeclaredField(adInfo, "adBaseInfo");
                    adBaseInfoField.setAccessible(true);
                }
                Object adBaseInfo = adBaseInfoField.get(adInfo);
                if(appPackageNameField == null) {
                    appPackageNameField = findDeclaredField(adBaseInfo, "appPackageName");
                    appPackageNameField.setAccessible(true);
                }
                materialWrapper.setPackageName((String) appPackageNameField.get(adBaseInfo));

                if(adConversionInfoField == null) {
                    adConversionInfoField = findDeclaredField(adInfo, "adConversionInfo");
                    adConversionInfoField.setAccessible(true);
                }
                Object adConversionInfo = adConversionInfoField.get(adInfo);
                if(h5UrlField == null) {
                    h5UrlField = findDeclaredField(adConversionInfo, "h5Url");
                    h5UrlField.setAccessible(true);
                }
                materialWrapper.setH5Url((String) h5UrlField.get(adConversionInfo));
                if(appDownloadUrlField == null) {
                    appDownloadUrlField = findDeclaredField(adConversionInfo, "appDownloadUrl");
                    appDownloadUrlField.setAccessible(true);
                }
                materialWrapper.setDownloadUrl((String) appDownloadUrlField.get(adConversionInfo));
            }

        } catch (Exception ignore) {
        }
        return materialWrapper;
    }

    public static Field adImplField = null;
    public static Field adInfoListField = null;
    public static Field adBaseInfoField = null;
    public static Field adConversionInfoField = null;
    public static Field h5UrlField = null;
    public static Field appPackageNameField = null;
    public static Field appDownloadUrlField = null;
    public static Field llsidField = null;
    /**
     * The first declared field with that name, private included, is searched from the runtime
     * class upward, stopping before Object. The result is null when none is found or obj is null.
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

}
