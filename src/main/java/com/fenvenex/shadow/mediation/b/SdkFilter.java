/*
 * Rejects ad sources 2, 3, 5 and 6 and allows every other value; the request id, SDK type and
 * package name are not consulted.
 */
package com.fenvenex.shadow.mediation.b;

public class SdkFilter implements SdkFilterRule {
    @Override
    public boolean isAllowed(String reqId, int adSource, int sdkType, String pkgName) {
        if (adSource == 3) {
            return false;
        } else if (adSource == 2) {
            return false;
        } else if (adSource == 5) {
            return false;
        } else return adSource != 6;
    }
}
