package com.aldano.library.callback;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonArrayResponseCallback extends StringResponseCallback {

    @Override
    public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
        JSONArray array = null;
        if (data != null && !data.isEmpty()) {
            try {
                array = new JSONArray(data);
            } catch (JSONException e) {
                array = null;
            }
        }
        return onJsonArrayResponse(array, code, msg, extra, fromCache);
    }

    public abstract boolean onJsonArrayResponse(JSONArray data, int code, String msg, int extra, boolean fromCache);
}
