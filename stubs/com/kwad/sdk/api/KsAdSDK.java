// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): entry point to the ad loader.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
