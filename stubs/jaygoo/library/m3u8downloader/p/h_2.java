// Stands in for the m3u8 downloader's file helpers (an embedded obfuscated copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader.p;

import java.io.File;

import jaygoo.library.m3u8downloader.g_2;
import okio.ByteString;

public class h_2 {
    /** Deletes a file or a folder with all it holds. */
    public static void a(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) a(f);
        }
        file.delete();
    }

    /** The folder a playlist address downloads into: the save folder plus the address's MD5. */
    public static String a(String url) {
        return g_2.c() + File.separator + ByteString.encodeUtf8(url).md5().hex();
    }
}
