package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class IndustryInfo {
    private String title;
    private ArrayList<IndastryItem> content;

    public String getTitle() { return title; }
    public ArrayList<IndastryItem> getContent() { return content; }

    public static class IndastryItem {
        private String title;

        public String getTitle() { return title; }
    }
}
