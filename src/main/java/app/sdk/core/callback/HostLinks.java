package app.sdk.core.callback;

/**
 * The reporting and data endpoints of the ad layer.
 */
public interface HostLinks {
    String getAppListUrl();

    String getInstallUrl();

    String getOpenUrl();

    String getUserBehaviorUrl();

    String getBatchOnTimeUrl();

    String getSdkNewRequestUrl();

    String getSdkReportUrl();

    String getSdkShowUrl();

    String getSdkReturnUrl();

    String getSdkClickUrl();

    String getAppMaterialUrl();

    String getSdkReportPowerUrl();

    String getUserSphereUrl();

    String getUserDataUrl();

    String getAdvDataUrl();

    String getHbaseLinkUrl();

    String getAreaCodeUrl();

    String getAdvFixUrl();

    String getAppListReportUrl();

    String getFallbackUrl();
}
