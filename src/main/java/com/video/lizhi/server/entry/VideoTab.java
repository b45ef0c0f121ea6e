package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VideoTab {
    private ArrayList<VideoTabsInfo> list;

    public ArrayList<VideoTabsInfo> getList() { return list; }
}
