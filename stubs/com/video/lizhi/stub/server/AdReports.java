// Stand-in for the ad reporting host of the mediation layer (com.fenvenex HostUrls: sdknewrequest, sdkreturn, sdkshow,
// sdkclick): ApiServer records each posted report with its path, like its other reports.
package com.video.lizhi.stub.server;

final class AdReports {
    static final String[] PATHS = {"apppubliclogs/sdknewrequest", "apppubliclogs/sdkreturn", "apppubliclogs/sdkshow",
            "apppubliclogs/sdkclick"};

    private AdReports() {
    }
}
