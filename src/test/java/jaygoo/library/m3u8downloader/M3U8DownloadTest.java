package jaygoo.library.m3u8downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class M3U8DownloadTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private HttpServer server;
    private String referer;
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] out = path.endsWith(".m3u8")
                    ? ("#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\n" + (path.startsWith("/bad") ? "gone.ts" : "seg1.ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8)
                    : path.endsWith("seg0.ts") || path.endsWith("seg1.ts") ? path.getBytes(StandardCharsets.UTF_8) : null;
            if (path.endsWith("seg1.ts")) referer = ex.getRequestHeaders().getFirst("Referer");
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            if (out != null) ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        g_2.a(RuntimeEnvironment.getApplication()).a(dir.getRoot().getPath()).a(false);
        f_2.f().a(new k() {
            @Override
            public void e(M3U8Task task) {
                result.set(task);
            }

            @Override
            public void a(M3U8Task task, Throwable error) {
                result.set(error);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Object download(String path) throws Exception {
        DownBean bean = new DownBean();
        bean.setPath("http://127.0.0.1:" + server.getAddress().getPort() + path);
        bean.setHeader(Collections.singletonMap("Referer", "r1"));
        M3U8Downloader.getInstance().b(bean);
        assertTrue(f_2.f().a(bean));
        for (int i = 0; i < 250 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(result.get());
        assertFalse(f_2.f().b());
        return result.get();
    }

    @Test
    public void aPlaylistAndItsSegmentsAreSavedAndReportedDone() throws Exception {
        M3U8Task task = (M3U8Task) download("/v/index.m3u8");
        assertEquals(3, task.getState());
        assertEquals(1f, task.getProgress(), 0f);
        File folder = new File(f_2.f().c(task.getUrl()));
        assertArrayEquals("/v/seg1.ts".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "1.ts").toPath()));
        assertEquals("#EXTM3U\n#EXTINF:4.0,\n0.ts\n#EXTINF:4.0,\n1.ts\n#EXT-X-ENDLIST\n",
                new String(Files.readAllBytes(new File(f_2.f().d(task.getUrl())).toPath()), StandardCharsets.UTF_8));
        assertEquals("r1", referer);
    }

    @Test
    public void aMissingSegmentReportsAnError() throws Exception {
        Object error = download("/bad/index.m3u8");
        assertTrue(error instanceof java.io.IOException);
        assertTrue(((Throwable) error).getMessage().contains("404"));
    }
}
