package com.aldevo.bdvsdk.repackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play and show events: a JSON object with the SDK's base fields, sent through the log address.
 */
public class StatsTracker {
    /** A new event holding appid and uuid, or null before the SDK is initialised. */
    public static JSONObject newEvent() {
        if (SdkContext.get() == null) {
            return null;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("appid", BdvSdkConfig.appId);
            event.put("uuid", ScreenUtils.getUuid(SdkContext.get()));
            return event;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void send(String type, String json) {
        CacheManager.getInstance(SdkContext.get()).report("?stat=" + type + "&data=" + UrlEncoder.encode(json));
    }
}
