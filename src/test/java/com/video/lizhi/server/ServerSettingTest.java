package com.video.lizhi.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.video.lizhi.stub.server.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;

/** The one setting: with the proxy properties the stand-in sets, a request to a host the code names reaches it. */
public class ServerSettingTest {
    @After public void stop() { ApiServer.stop(); }

    @Test public void hostOfTheCodeReachesTheStandInThroughTheProxySetting() throws Exception {
        ApiServer.start(0);
        Request request = new Request.Builder().url("http://api.videoapp.example//video/multidetail/detail")
                .post(new FormBody.Builder().add("news_id", "1001").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals(200, body.get("code").getAsInt());
            assertEquals("山海长歌", body.getAsJsonObject("data").get("title").getAsString());
        }
    }
}
