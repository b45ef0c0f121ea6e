package com.video.lizhi.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.aldano.library.callback.StringResponseCallback;
import com.google.gson.Gson;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.entry.UpdataBean;
import com.video.lizhi.stub.server.ApiServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** API classes through HttpUtils and OkGo to the server stand-in, reached by the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class ApiClassesTest {
    private final Object[] got = new Object[3];

    private final StringResponseCallback callback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
            got[0] = data;
            got[1] = code;
            got[2] = msg;
            return false;
        }
    };

    @After public void stop() { ApiServer.stop(); }

    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && got[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test public void anAnswerIsParsedIntoTheCallersBean() throws Exception {
        ApiServer.start(0);
        API_Stting.ins().Updata("test", callback);
        await();
        assertEquals(200, got[1]);
        assertEquals("36", new Gson().fromJson((String) got[0], UpdataBean.class).getVersion());
    }

    @Test public void anErrorCodeReachesTheCallersErrorBranch() throws Exception {
        ApiServer.start(0);
        API_Album.ins().getNewAlbumDetail("test", "no-such-album", callback);
        await();
        assertEquals(404, got[1]);
        assertEquals("专辑不存在", got[2]);
    }

    @Test public void aFailedConnectionReachesTheCallback() throws Exception {
        ApiServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        try {
            API_Stting.ins().Updata("test", callback);
            await();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals(-1, got[1]);
        assertEquals(null, got[0]);
    }
}
