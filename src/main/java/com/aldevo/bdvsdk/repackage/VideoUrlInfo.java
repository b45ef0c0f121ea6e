package com.aldevo.bdvsdk.repackage;

/**
 * Where a video plays from: its address, the page it was taken from, and for type 7 (a video
 * played through another page) that page's address.
 */
public class VideoUrlInfo {
    private final int type;
    private final String url;
    private final String sourceUrl;
    private final String alternateUrl;

    public VideoUrlInfo(int type, String url, String sourceUrl, String alternateUrl) {
        this.type = type;
        this.url = url;
        this.sourceUrl = sourceUrl;
        this.alternateUrl = alternateUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getAlternateUrl() {
        return alternateUrl;
    }
}
