// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): entry point to the ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
