package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SearchHotItem {
    private String title;
    private ArrayList<SearchHotItemList> word_list;

    public String getTitle() { return title; }
    public ArrayList<SearchHotItemList> getWord_list() { return word_list; }
}
