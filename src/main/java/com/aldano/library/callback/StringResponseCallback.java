package com.aldano.library.callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 解开服务器的响应包 {"code":..,"msg":..,"data":..}，把 data 文本、code 和 msg 交给 onStringResponse；
 * 响应体不是响应包时原样交出，code 为 HTTP 状态码
 */
public abstract class StringResponseCallback extends ObjectResponseCallback {

    @Override
    public boolean onResponse(Object data, int code, String msg, int extra, boolean fromCache) {
        String body = data instanceof byte[] ? new String((byte[]) data, StandardCharsets.UTF_8) : data == null ? null : data.toString();
        if (body != null) {
            try {
                JSONObject envelope = new JSONObject(body);
                if (envelope.has("code")) {
                    code = envelope.optInt("code", code);
                    msg = envelope.optString("msg", msg);
                    Object payload = envelope.opt("data");
                    body = payload == null || payload == JSONObject.NULL ? "" : payload.toString();
                }
            } catch (JSONException e) {
                // 不是响应包
            }
        }
        return onStringResponse(body, code, msg, extra, fromCache);
    }

    public abstract boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache);
}
