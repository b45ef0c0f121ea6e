package com.aldano.library.callback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseCallback extends StringResponseCallback {

    @Override
    public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
        JSONObject json = null;
        if (data != null && !data.isEmpty()) {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                json = null;
            }
        }
        return onJsonResponse(json, code, msg, extra, fromCache);
    }

    public abstract boolean onJsonResponse(JSONObject data, int code, String msg, int extra, boolean fromCache);
}
