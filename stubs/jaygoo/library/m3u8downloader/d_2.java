// Stands in for the m3u8 downloader's error callback (an embedded obfuscated copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader;

public interface d_2 {
    void error(String msg, String name);
}
