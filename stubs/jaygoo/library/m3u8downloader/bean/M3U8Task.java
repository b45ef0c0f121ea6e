// Stands in for the m3u8 downloader's M3U8Task (an embedded copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader.bean;

public class M3U8Task {
    /** 0 accepted, 1 started, 2 downloading, 3 done, 4 failed, 5 paused. */
    private volatile int state;
    private volatile float progress;
    private String url;
    private int videoType;

    public M3U8Task(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public int getVideoType() { return videoType; }
    public void setVideoType(int videoType) { this.videoType = videoType; }

    @Override
    public String toString() {
        return "M3U8Task{url=" + url + ", state=" + state + ", progress=" + progress + ", videoType=" + videoType + "}";
    }
}
