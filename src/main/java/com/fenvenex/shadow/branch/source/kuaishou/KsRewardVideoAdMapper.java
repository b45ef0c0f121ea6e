/*
 * Fills a MaterialInfo for a Kuaishou reward video ad entirely through reflection, without SDK
 * model types. From the ad's impl object it reads the request id and ad list. From the first ad
 * entry it follows adBaseInfo for the description, app name, package and icon, adConversionInfo
 * for the H5 and download URLs, and adMaterialInfo down to the first material feature for the
 * video URL. Each Field is cached after its first successful lookup in a static field shared by
 * all calls. Any exception stops the walk, and the partly filled wrapper is returned.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAdMapper {
    public static MaterialInfo fromRewardVideoAd(KsRewardVideoAd videoAd) {
        MaterialInfo materialWrapper = new KsMaterialInfo();
        try {
            // The first statement in the try, so the type is set before any reflective read can
            // fail.
            materialWrapper.setMaterialType(2);
            // the SDK keeps its ad data in the field "a"
            if (adImplField == null) {
                adImplField = findDeclaredField(videoAd, "a");
                adImplField.setAccessible(true);
            }
            Object adImpl = adImplField.get(videoAd);

            if (adInfoListField == null) {
                adInfoListField = findDeclaredField(adImpl, "adInfoList");
                adInfoListField.setAccessible(true);
            }

            if (llsidField == null) {
                llsidField = findDeclaredField(adImpl, "llsid");
                llsidField.setAccessible(true);
            }
            // Concatenation with "" converts the value to text; a null llsid gives "null".
            materialWrapper.setRequestId("" + llsidField.get(adImpl));

            List adInfoList = (List) adInfoListField.get(adImpl);
            // With a null or empty list, only the type and request id are set.
            if (adInfoList != null && adInfoList.size() > 0) {
                Object adInfo = adInfoList.get(0);

                if (adBaseInfoField == null) {
                    adBaseInfoField = findDeclaredField(adInfo, "adBaseInfo");
                    adBaseInfoField.setAccessible(true);
                }
                Object adBaseInfo = adBaseInfoField.get(adInfo);

                if (adDescriptionField == null) {
                    adDescriptionField = findDeclaredField(adBaseInfo, "adDescription");
                    adDescriptionField.setAccessible(true);
                }
                // Casts to String, so a field of another type throws ClassCastException into the
                // catch and leaves this and every later value unset.
                materialWrapper.setDescription((String) adDescriptionField.get(adBaseInfo));

                if (appNameField == null) {
                    appNameField = findDeclaredField(adBaseInfo, "appName");
                    appNameField.setAccessible(true);
                }
                materialWrapper.setAppName((String) appNameField.get(adBaseInfo));

                if (appPackageNameField == null) {
                    appPackageNameField = findDeclaredField(adBaseInfo, "appPackageName");
                    appPackageNameField.setAccessible(true);
                }
                materialWrapper.setPackageName((String) appPackageNameField.get(adBaseInfo));

                if (appIconUrlField == null) {
                    appIconUrlField = findDeclaredField(adBaseInfo, "appIconUrl");
                    appIconUrlField.setAccessible(true);
                }
                materialWrapper.setIconUrl((String) appIconUrlField.get(adBaseInfo));

                if (adConversionInfoField == null) {
                    adConversionInfoField = findDeclaredField(adInfo, "adConversionInfo");
                    adConversionInfoField.setAccessible(true);
                }
                // A null adConversionInfo makes the next lookup or Field.get throw, ending the
                // walk with both URLs and the video URL unset.
                Object adConversionInfo = adConversionInfoField.get(adInfo);

                if (h5UrlField == null) {
                    h5UrlField = findDeclaredField(adConversionInfo, "h5Url");
                    h5UrlField.setAccessible(true);
                }
                materialWrapper.setH5Url((String) h5UrlField.get(adConversionInfo));

                if (appDownloadUrlField == null) {
                    appDownloadUrlField = findDeclaredField(adConversionInfo, "appDownloadUrl");
                    appDownloadUrlField.setAccessible(true);
                }
                materialWrapper.setDownloadUrl((String) appDownloadUrlField.get(adConversionInfo));

                if (adMaterialInfoField == null) {
                    adMaterialInfoField = findDeclaredField(adInfo, "adMaterialInfo");
                    adMaterialInfoField.setAccessible(true);
                }
                Object adMaterialInfo = adMaterialInfoField.get(adInfo);

                if (materialFeatureListField == null) {
                    materialFeatureListField = findDeclaredField(adMaterialInfo, "materialFeatureList");
                    materialFeatureListField.setAccessible(true);
                }
                List materialFeatureList = (List) materialFeatureListField.get(adMaterialInfo);
                // A missing or empty feature list leaves the video URL unset without an exception;
                // this mapper sets no title or image URL at all.
                if (materialFeatureList != null && materialFeatureList.size() > 0) {
                    Object materialFeature = materialFeatureList.get(0);

                    if (materialUrlField == null) {
                        materialUrlField = findDeclaredField(materialFeature, "materialUrl");
                        materialUrlField.setAccessible(true);
                    }
                    materialWrapper.setVideoUrl((String) materialUrlField.get(materialFeature));
                }
            }
        } catch (Exception e) {
        }

        return materialWrapper;
    }

    /**
     * These cached handles start as null and are filled on the first successful lookup. Because
     * they are public and static, every caller shares them.
     */
    public static Field adImplField = null;
    public static Field adInfoListField = null;
    public static Field adBaseInfoField = null;
    public static Field adDescriptionField = null;
    public static Field appNameField = null;
    public static Field appPackageNameField = null;
    public static Field appIconUrlField = null;
    public static Field adConversionInfoField = null;
    public static Field h5UrlField = null;
    public static Field appDownloadUrlField = null;
    public static Field adMaterialInfoField = null;
    public static Field materialFeatureListField = null;
    public static Field materialUrlField = null;
    public static Field llsidField = null;

    /**
     * Searches the runtime class, then each superclass below Object, for a declared field of that
     * name and returns the first match or null. A null result makes the caller's setAccessible
     * throw into its catch.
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
