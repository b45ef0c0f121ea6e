package com.video.lizhi.server.entry;

public class ReportItemInfo {
    private String id;
    private String title;

    public String getId() { return id; }
    public String getTitle() { return title; }
}
