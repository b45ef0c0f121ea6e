package com.video.lizhi.server.entry;

public class GSYVideoModel {
    private String url;

    public void setUrl(String url) { this.url = url; }
}
