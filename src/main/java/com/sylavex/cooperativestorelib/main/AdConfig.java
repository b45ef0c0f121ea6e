package com.sylavex.cooperativestorelib.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面下发的广告配置，gdt 为空表示未配置
 */
public class AdConfig {
    public Gdt gdt;

    public static class Gdt {
        public String mediaId;
    }

    /**
     * Null when data is not a JSON object.
     */
    public static AdConfig transEntity(String data) {
        AdConfig adConfig = new AdConfig();
        try {
            JSONObject gdt = new JSONObject(data).optJSONObject("gdt");
            if (gdt != null) {
                adConfig.gdt = new Gdt();
                adConfig.gdt.mediaId = gdt.optString("mediaId");
            }
        } catch (JSONException e) {
            return null;
        }
        return adConfig;
    }
}
