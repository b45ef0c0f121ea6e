/*
 * Supplies the endpoint URLs for app-list, install, open, timing, behavior and SDK reporting as
 * well as data and config queries. Getters that test the static isTestServer flag return a
 * test-host http address when it is set and the production https address otherwise; the path is
 * the same in both branches. The remaining getters always return their production address, and
 * getFallbackUrl returns null. MediationManagerImpl uses an instance of this class when the config
 * supplies no HostLinks.
 */
package com.fenvenex.shadow.mediation.c;

import app.sdk.core.callback.HostLinks;

public class HostUrls implements HostLinks {
    /**
     * Static and shared by every instance; it defaults to false, so switched getters return
     * production URLs until it is assigned. It is separate from the test-server value passed to
     * BaseContext.
     */
    public static boolean isTestServer;

    @Override
    public String getAppListUrl() {
        // The test branch switches the scheme to http and adds a test host prefix, while the path
        // stays the same.
        if (isTestServer) {
            return "http://test-aplist-ext.adnet.example/apppubliclogs/applist";
        }
        return "https://aplist-ext.adnet.example/apppubliclogs/applist";
    }

    @Override
    public String getInstallUrl() {
        if (isTestServer) {
            return "http://test-install-ext.adnet.example/apppubliclogs/install";
        }
        return "https://install-ext.adnet.example/apppubliclogs/install";
    }

    @Override
    public String getOpenUrl() {
        if (isTestServer) {
            return "http://test-online-ext.adnet.example/apppubliclogs/open";
        }
        return "https://online-ext.adnet.example/apppubliclogs/open";
    }

    @Override
    public String getUserBehaviorUrl() {
        if (isTestServer) {
            return "http://test-prefacelog.portal.example/user_behavior/behavior/saveUserBehaviorInfoV4";
        }
        return "https://prefacelog.portal.example/user_behavior/behavior/saveUserBehaviorInfoV4";
    }

    /**
     * Both timing getters use the same host and differ only in path, one for single and one for
     * batch logs.
     */
    public String getOnTimeUrl() {
        if (isTestServer) {
            return "http://test-webtime-ext.adnet.example/apppubliclogs/ontime";
        }
        return "https://webtime-ext.adnet.example/apppubliclogs/ontime";
    }

    @Override
    public String getBatchOnTimeUrl() {
        if (isTestServer) {
            return "http://test-webtime-ext.adnet.example/appbatchlogs/batchontime";
        }
        return "https://webtime-ext.adnet.example/appbatchlogs/batchontime";
    }

    public String getSpamUserLogUrl() {
        if (isTestServer) {
            return "http://test-brush-ext.adnet.example/apppubliclogs/spamuserlog";
        }
        return "https://brush-ext.adnet.example/apppubliclogs/spamuserlog";
    }

    public String getAppListTimingUrl() {
        if (isTestServer) {
            return "http://test-aplist-ext.adnet.example/apppubliclogs/applisttiming";
        }
        return "https://aplist-ext.adnet.example/apppubliclogs/applisttiming";
    }

    /**
     * No test-server branch here: this getter and the SDK request, report, show, return, click,
     * material, user and config data getters that follow always return production addresses.
     */
    @Override
    public String getSdkNewRequestUrl() {
        return "https://advsdkreport-def.adnet.example/apppubliclogs/sdknewrequest";
    }

    @Override
    public String getSdkReportUrl() {
        return "https://advsdkreport-def.adnet.example/apppubliclogs/sdkreport";
    }

    @Override
    public String getSdkShowUrl() {
        return "https://advsdkreport-def.adnet.example/apppubliclogs/sdkshow";
    }

    @Override
    public String getSdkReturnUrl() {
        return "https://advsdkreport-def.adnet.example/apppubliclogs/sdkreturn";
    }

    @Override
    public String getSdkClickUrl() {
        return "https://advsdkreport-def.adnet.example/apppubliclogs/sdkclick";
    }

    @Override
    public String getAppMaterialUrl() {
        return "https://sdkexport.adnet.example/sdknative/appmaterial";
    }

    @Override
    public String getSdkReportPowerUrl() {
        // One of the few switched getters among the later ones; the rest after the SDK block
        // ignore the flag.
        if (isTestServer) {
            return "http://test-pmsn-ext.adnet.example//apppubliclogs/reportpower";
        }
        return "https://pmsn-ext.adnet.example//apppubliclogs/reportpower";
    }

    @Override
    public String getUserSphereUrl() {
        return  "https://advsdkreport-def.adnet.example/zt_userinfo/query/getUserSphereOfActivity";
    }

    @Override
    public String getUserDataUrl() {
        return "https://urec-def.adnet.example/querydata/query/getUserData";
    }

    @Override
    public String getAdvDataUrl() {
        return "https://adctrlbsc-def.adnet.example/advertisement-cloud-api/data/adv.data";
    }

    @Override
    public String getHbaseLinkUrl() {
        return "https://sdkexporthbasejson-def.adnet.example/infonative/hbaselink";
    }

    @Override
    public String getAreaCodeUrl() {
        return "https://adctrlpre-def.adnet.example/app-fix/adv/areaCode.data";
    }

    @Override
    public String getAdvFixUrl() {
        return "https://adctrlpre-def.adnet.example/app-fix/adv/advFix.data";
    }

    @Override
    public String getAppListReportUrl() {
        return "https://sdkexportapplist-def.adnet.example/applist/applist.report";
    }

    @Override
    public String getFallbackUrl() {
        // Always null, so code that uses HostLinks must cope with a missing fallback address.
        return null;
    }

    /**
     * Switched on isTestServer like the install and app-list getters above, sharing their hosts.
     */
    public String getShareInstallUrl() {
        if (isTestServer) {
            return "http://test-install-ext.adnet.example/apppubliclogs/shareinstall";
        }
        return "https://install-ext.adnet.example/apppubliclogs/shareinstall";
    }

    public String getOpenAppListUrl() {
        if (isTestServer) {
            return "http://test-aplist-ext.adnet.example/apppubliclogs/openapplist";
        }
        return "https://aplist-ext.adnet.example/apppubliclogs/openapplist";
    }
}
