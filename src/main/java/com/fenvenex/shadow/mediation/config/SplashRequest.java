package com.fenvenex.shadow.mediation.config;

/**
 * One request of a slot's waterfall: the ad source (6 Kuaishou, ...) and the source's own ids.
 */
public class SplashRequest {
    public int adSource;
    public String platform;
    public String groupId;
    public String strategyId;
    public String configId;
    public String appId;
    public String positionId;
    public String tagId;
    public String extraInfo;

    public SplashRequest() {
    }

    public SplashRequest(int adSource, String positionId) {
        this.adSource = adSource;
        this.positionId = positionId;
    }
}
