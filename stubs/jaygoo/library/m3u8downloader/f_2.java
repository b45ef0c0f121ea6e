// Stands in for the m3u8 downloader's engine (an embedded obfuscated copy of jaygoo's m3u8downloader, not served):
// one download at a time; the playlist and its segments come over okhttp into h_2.a(url), then a local playlist.
package jaygoo.library.m3u8downloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.p.h_2;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class f_2 {
    private static f_2 instance;
    private final OkHttpClient client = new OkHttpClient();
    private k listener;
    private volatile M3U8Task task;
    private volatile Call call;

    public static synchronized f_2 f() {
        if (instance == null) instance = new M3U8Downloader();
        return instance;
    }

    public void a(k listener) {
        this.listener = listener;
    }

    /** Whether this bean's playlist is the one downloading. */
    public boolean a(DownBean bean) {
        return e(bean.getPath());
    }

    /** Whether a download is running. */
    public boolean b() {
        return task != null;
    }

    /** Starts downloading the bean's playlist (its path) with its headers, unless a download is running. */
    public synchronized void b(final DownBean bean) {
        if (task != null) return;
        final M3U8Task t = new M3U8Task(bean.getPath());
        task = t;
        post(() -> listener.b(t));
        new Thread(() -> download(t, bean.getHeader())).start();
    }

    /** Pauses the running download; the segments on disk are kept for the next start. */
    public synchronized void c() {
        final M3U8Task t = task;
        if (t == null) return;
        task = null;
        Call c = call;
        if (c != null) c.cancel();
        t.setState(5);
        post(() -> listener.a(t));
    }

    /** The folder a playlist downloads into. */
    public String c(String url) {
        return h_2.a(url);
    }

    /** The local playlist of a downloaded playlist. */
    public String d(String url) {
        return h_2.a(url) + File.separator + "local.m3u8";
    }

    /** Whether this playlist is the one downloading. */
    public boolean e(String url) {
        M3U8Task t = task;
        return t != null && Objects.equals(t.getUrl(), url);
    }

    private void download(final M3U8Task t, Map<String, String> headers) {
        try {
            t.setState(1);
            post(() -> listener.c(t));
            File dir = new File(h_2.a(t.getUrl()));
            dir.mkdirs();
            HttpUrl base = HttpUrl.get(t.getUrl());
            String text = fetch(t, base, headers).string();
            if (text.contains("#EXT-X-STREAM-INF")) { // a master playlist: take its first stream
                for (String line : text.split("\r?\n")) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        base = base.resolve(line.trim());
                        break;
                    }
                }
                text = fetch(t, base, headers).string();
            }
            String[] lines = text.split("\r?\n");
            int total = 0;
            for (String line : lines) if (!line.trim().isEmpty() && !line.startsWith("#")) total++;
            StringBuilder local = new StringBuilder();
            int done = 0;
            for (String line : lines) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    local.append(line).append('\n');
                    continue;
                }
                final File ts = new File(dir, done + ".ts");
                if (!ts.exists()) {
                    File part = new File(dir, done + ".ts.part");
                    try (ResponseBody body = fetch(t, base.resolve(line.trim()), headers); BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                        sink.writeAll(body.source());
                    }
                    if (!part.renameTo(ts)) throw new IOException("cannot write " + ts);
                }
                local.append(ts.getName()).append('\n');
                if (task != t) return;
                final int d = ++done, n = total;
                t.setState(2);
                t.setProgress((float) d / n);
                post(() -> {
                    listener.a(t, ts.length(), n, d);
                    listener.d(t);
                });
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(new File(d(t.getUrl()))))) {
                sink.writeUtf8(local.toString());
            }
            synchronized (this) {
                if (task != t) return;
                task = null;
            }
            t.setState(3);
            t.setProgress(1f);
            post(() -> listener.e(t));
        } catch (final Exception e) {
            synchronized (this) {
                if (task != t) return; // paused: the cancelled call ends here
                task = null;
            }
            if (g_2.debug) Log.w("M3U8", "download failed: " + t.getUrl(), e);
            t.setState(4);
            post(() -> listener.a(t, e));
        }
    }

    private ResponseBody fetch(M3U8Task t, HttpUrl url, Map<String, String> headers) throws IOException {
        Request.Builder b = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) b.header(h.getKey(), h.getValue());
        }
        Call c = client.newCall(b.build());
        call = c;
        if (task != t) c.cancel();
        Response r = c.execute();
        if (!r.isSuccessful()) {
            r.close();
            throw new IOException("HTTP " + r.code() + " " + url);
        }
        return r.body();
    }

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) r.run();
        });
    }
}
