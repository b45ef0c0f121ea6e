package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.c.AdManager;
import com.fenvenex.shadow.mediation.config.SplashRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to one source and how it ended (status 1 loaded, 0 failed); it is also the request
 * the source gets.
 */
public class AdReport extends MaterialRequest {
    public String batchId;
    public String platform;
    public String groupId;
    public String strategyId;
    public String configId;
    public String pageType;
    public long requestTime;
    public int requestIndex;
    public String slotId;
    public int adSource;
    public String appId;
    public String tagId;
    public String extraInfo;
    public int slotWidth;
    public int slotHeight;
    public String hotStart;
    public long finishTime;
    public int status;
    public int errorCode;
    public String errorMessage;

    public AdReport() {
        super(null, 1);
    }

    /**
     * The report of the index-th (one-based) request of a slot.
     */
    public static AdReport of(String slotId, SplashRequest request, SceneInfo info, int index) {
        AdReport report = new AdReport();
        report.batchId = BaseContext.getInstance().getBatchId();
        report.platform = request.platform;
        report.groupId = request.groupId;
        report.strategyId = request.strategyId;
        report.configId = request.configId;
        report.pageType = info.getPgtype();
        report.requestTime = System.currentTimeMillis();
        report.requestIndex = index;
        report.slotId = slotId;
        report.adSource = request.adSource;
        report.appId = request.appId;
        report.positionId = request.positionId;
        report.tagId = request.tagId;
        report.extraInfo = request.extraInfo;
        report.slotWidth = info.getSlotWidth();
        report.slotHeight = info.getSlotHeight();
        return report;
    }

    /**
     * Every field as a form parameter, plus the SDK name of the ad source.
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        for (Field field : AdReport.class.getFields()) {
            try {
                params.put(field.getName(), BaseContext.get().toParam(String.valueOf(field.get(this))));
            } catch (IllegalAccessException ignore) {
            }
        }
        params.put("sdkName", AdManager.getInstance().getSdkNameProvider().getSdkName(slotId, adSource, 0, 0));
        return params;
    }
}
