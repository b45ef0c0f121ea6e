// Stands in for the m3u8 downloader's listener (an embedded obfuscated copy of jaygoo's m3u8downloader, not served).
// Every call comes on the main looper.
package jaygoo.library.m3u8downloader;

import jaygoo.library.m3u8downloader.bean.M3U8Task;

public abstract class k {
    /** One segment is on disk: its size, the segment count and how many are done. */
    public void a(M3U8Task task, long itemSize, int total, int done) {
    }

    /** Accepted, not started yet. */
    public void b(M3U8Task task) {
    }

    /** Started: the playlist is being read. */
    public void c(M3U8Task task) {
    }

    /** Progress (state 2, progress 0..1). */
    public void d(M3U8Task task) {
    }

    /** Every segment and the local playlist are on disk. */
    public void e(M3U8Task task) {
    }

    /** Paused. */
    public void a(M3U8Task task) {
    }

    /** Failed. */
    public void a(M3U8Task task, Throwable error) {
    }
}
