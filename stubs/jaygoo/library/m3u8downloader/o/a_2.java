// Stands in for the m3u8 downloader's local playback server (an embedded obfuscated copy of jaygoo's m3u8downloader,
// not served): serves the files under g_2.c() over HTTP on loopback.
package jaygoo.library.m3u8downloader.o;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import jaygoo.library.m3u8downloader.g_2;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class a_2 {
    private ServerSocket server;
    private ServerSocket serving;
    private int port;

    private synchronized void open() throws IOException {
        if (server != null && !server.isClosed()) return;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        port = server.getLocalPort();
    }

    /** The address a local file under g_2.c() is served at; the path itself if no port can be had. */
    public String d(String path) {
        try {
            open();
        } catch (IOException e) {
            return path;
        }
        return "http://127.0.0.1:" + port + path.substring(g_2.c().length());
    }

    /** Starts serving. */
    public synchronized void l() {
        try {
            open();
        } catch (IOException e) {
            return;
        }
        if (serving == server) return;
        final ServerSocket s = serving = server;
        new Thread(() -> {
            while (!s.isClosed()) {
                try (Socket c = s.accept()) {
                    serve(c);
                } catch (IOException ignored) {
                }
            }
        }).start();
    }

    /** Stops for good. */
    public synchronized void m() {
        o();
        serving = null;
    }

    /** Resumes serving on the same port after o(). */
    public synchronized void n() {
        if (serving != null) l();
    }

    /** Pauses serving. */
    public synchronized void o() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
    }

    private static void serve(Socket c) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
        String[] first = String.valueOf(in.readLine()).split(" ");
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
        }
        File root = new File(g_2.c()).getCanonicalFile();
        File f = first.length > 1 ? new File(root, URLDecoder.decode(first[1].split("\\?")[0], "UTF-8")).getCanonicalFile() : root;
        OutputStream out = c.getOutputStream();
        if (!f.isFile() || !f.getPath().startsWith(root.getPath() + File.separator)) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            return;
        }
        String type = f.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + f.length() + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        BufferedSink sink = Okio.buffer(Okio.sink(out));
        try (Source src = Okio.source(f)) {
            sink.writeAll(src);
        }
        sink.flush();
    }
}
