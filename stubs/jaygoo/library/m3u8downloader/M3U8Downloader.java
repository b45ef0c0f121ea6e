// Stands in for jaygoo's M3U8Downloader (an embedded copy, not served): the same singleton as f_2.f().
package jaygoo.library.m3u8downloader;

public class M3U8Downloader extends f_2 {
    M3U8Downloader() {
    }

    public static M3U8Downloader getInstance() {
        return (M3U8Downloader) f();
    }
}
