// Stands in for the m3u8 downloader's ErrorChangger (an embedded copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader;

public interface ErrorChangger extends d_2 {
    void error(String msg);
}
