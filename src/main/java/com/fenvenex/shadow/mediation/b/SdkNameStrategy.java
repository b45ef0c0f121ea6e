package com.fenvenex.shadow.mediation.b;

/**
 * Names the SDK behind an ad source, as the reports carry it.
 */
public interface SdkNameStrategy {
    String getSdkName(String reqId, int adSource, int sdkType, int ctrl);
}
