/*
 * Maps an ad source number to a fixed channel name string and returns the bottom fallback name for
 * any source not listed; the request id, SDK type and control value are ignored.
 */
package com.fenvenex.shadow.mediation.b;

public class SdkNameProvider implements SdkNameStrategy {
    @Override
    public String getSdkName(String reqId, int adSource, int sdkType, int ctrl) {
        if (adSource == 1) {
            return "xmdsp";
        } else if (adSource == 4) {
            return "unionapi";
        } else if (adSource == 2) {
            return "toutiaosdk";
        } else if (adSource == 3) {
            return "gdtsdk";
        } else if (adSource == 6) {
            return "kuaishousdk";
        } else {
            return "hdbottom";
        }
    }
}
