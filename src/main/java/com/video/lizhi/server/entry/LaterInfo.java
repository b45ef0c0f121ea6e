package com.video.lizhi.server.entry;

public class LaterInfo {
    private String show_rule;
    private String img;
    private String id;
    private String title;
    private String desc;
    private String url;

    public String getShow_rule() { return show_rule; }
    public String getImg() { return img; }
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getUrl() { return url; }
}
