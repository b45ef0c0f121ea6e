package com.lzy.okgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkGoTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + ex.getRequestHeaders().getFirst("deviceid")
                    + " " + body.toString("UTF-8"));
            byte[] out = ("answer " + ex.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static Response<String> run(com.lzy.okgo.request.base.Request<String, ?> request, boolean success) throws Exception {
        AtomicReference<Response<String>> ok = new AtomicReference<>(), failed = new AtomicReference<>();
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ok.set(response);
            }

            @Override
            public void onError(Response<String> response) {
                failed.set(response);
            }
        });
        for (int i = 0; i < 250 && ok.get() == null && failed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(success ? ok.get() : failed.get());
        return success ? ok.get() : failed.get();
    }

    @Test
    public void getSendsQueryAndHeadersAndPostSendsAForm() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        HttpHeaders headers = new HttpHeaders();
        headers.put("deviceid", "d1");
        HttpParams params = new HttpParams();
        params.put("news_id", "7");
        params.put("kw", "a b");

        Response<String> got = run(OkGo.<String>get(url).headers(headers).params(params).tag("t"), true);
        assertEquals(200, got.code());
        assertEquals("answer GET", got.body());
        Response<String> posted = run(OkGo.<String>post(url).headers(headers).params(params), true);
        assertEquals("answer POST", posted.body());
        assertEquals("GET news_id=7&kw=a%20b d1 ", seen.get(0));
        assertEquals("POST null d1 news_id=7&kw=a%20b", seen.get(1));
    }

    @Test
    public void aFailedConnectionReachesOnError() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Response<String> failed = run(OkGo.<String>post("http://127.0.0.1:" + port + "/api"), false);
        assertEquals(-1, failed.code());
        assertTrue(failed.getException() instanceof java.io.IOException);
    }
}
