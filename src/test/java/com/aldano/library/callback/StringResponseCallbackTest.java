package com.aldano.library.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringResponseCallbackTest {

    private final String[] seen = new String[3];

    private final JsonResponseCallback json = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject data, int code, String msg, int extra, boolean fromCache) {
            seen[0] = data == null ? null : data.optString("name");
            seen[1] = String.valueOf(code);
            seen[2] = msg;
            return true;
        }
    };

    @Test
    public void successEnvelopeHandsOnItsPayload() {
        json.onResponse("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"片\"}}".getBytes(StandardCharsets.UTF_8), 200, "", 0, false);
        assertEquals("片", seen[0]);
        assertEquals("200", seen[1]);
    }

    @Test
    public void errorEnvelopeHandsOnItsCodeAndMessage() {
        json.onResponse("{\"code\":1702,\"msg\":\"需要验证\"}", 200, "", 0, false);
        assertNull(seen[0]);
        assertEquals("1702", seen[1]);
        assertEquals("需要验证", seen[2]);
    }

    @Test
    public void failedRequestKeepsHttpCodeAndMessage() {
        json.onResponse(null, -1, "无网络", 0, false);
        assertNull(seen[0]);
        assertEquals("-1", seen[1]);
        assertEquals("无网络", seen[2]);
    }
}
