package com.fenvenex.shadow.mediation.d;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.IHttpStack;
import com.fenvenex.shadow.base.Logger;
import com.fenvenex.shadow.mediation.source.AdReport;
import com.fenvenex.shadow.mediation.source.SplashMaterial;

import java.util.Map;

import app.sdk.core.callback.HostLinks;

/**
 * Posts each step of a request (request, response, show, click) to the reporting host, in the
 * background; a failed post is only logged.
 */
public class AdReporter {
    public static void reportRequest(AdReport report) {
        send(links().getSdkNewRequestUrl(), report);
    }

    public static void reportResponse(AdReport report) {
        send(links().getSdkReturnUrl(), report);
    }

    public static void reportShow(SplashMaterial material) {
        send(links().getSdkShowUrl(), material == null ? null : material.getReport());
    }

    public static void reportClick(SplashMaterial material) {
        send(links().getSdkClickUrl(), material == null ? null : material.getReport());
    }

    private static HostLinks links() {
        return BaseContext.getInstance().getHostLinks();
    }

    private static void send(final String url, AdReport report) {
        final IHttpStack httpStack = BaseContext.getInstance().getHttpStack();
        if (report == null || httpStack == null) {
            return;
        }
        // the values are taken now, as the report keeps changing while the request runs
        final Map<String, String> params = report.toParams();
        BaseContext.getInstance().submitTask(() -> {
            try {
                httpStack.post(url, params);
            } catch (Exception e) {
                Logger.log("xm", "report failed: " + url + " " + e);
            }
        });
    }
}
