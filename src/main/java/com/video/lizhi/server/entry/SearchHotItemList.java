package com.video.lizhi.server.entry;

public class SearchHotItemList {
    private String title;

    public String getTitle() { return title; }
}
