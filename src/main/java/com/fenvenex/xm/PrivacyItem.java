package com.fenvenex.xm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One permission an advertised app asks for.
 */
public class PrivacyItem {
    public String name;
    public String desc;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("desc", desc);
        } catch (JSONException ignore) {
        }
        return object;
    }
}
