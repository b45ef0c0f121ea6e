package com.video.lizhi.utils.net;

import com.aldano.library.callback.StringResponseCallback;
import com.goodl.aes.AesDecryptor;
import com.goodl.aes.AesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 播放地址接口的回调：响应包的 data 是加密串时先解密（密钥由加密串本身得出，见 AesUtils），
 * 再照常交给 onStringResponse
 */
public abstract class AESKeyResponseCallback extends StringResponseCallback {

    @Override
    public boolean onResponse(Object data, int code, String msg, int extra, boolean fromCache) {
        String body = data instanceof byte[] ? new String((byte[]) data, StandardCharsets.UTF_8) : data == null ? null : data.toString();
        if (body != null) {
            try {
                JSONObject envelope = new JSONObject(body);
                Object payload = envelope.opt("data");
                if (payload instanceof String) {
                    String s = (String) payload;
                    String key = AesUtils.buildKey(AesUtils.digest(s).substring(0, 16), AesUtils.digest(s).substring(16));
                    body = envelope.put("data", new AesDecryptor().decrypt(key, s)).toString();
                }
            } catch (JSONException e) {
                // 不是响应包，原样交出
            }
        }
        return super.onResponse(body, code, msg, extra, fromCache);
    }
}
