// Stands in for the m3u8 downloader's settings (an embedded obfuscated copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader;

import android.content.Context;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();
    private static String saveDir;
    static boolean debug;

    public static g_2 a(Context context) {
        return INSTANCE;
    }

    /** The folder every download is saved under. */
    public g_2 a(String saveDir) {
        g_2.saveDir = saveDir;
        return this;
    }

    /** Logs failed downloads when on. */
    public g_2 a(boolean debug) {
        g_2.debug = debug;
        return this;
    }

    public static String c() {
        return saveDir;
    }
}
