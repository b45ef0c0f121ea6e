package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class AlbumListEntry {
    private ArrayList<DataBean> data;
    private int pageCount;

    public ArrayList<DataBean> getData() { return data; }
    public int getPageCount() { return pageCount; }

    public static class DataBean {
        private String id;
        private String title;
        private int is_new;
        private String pic;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public int getIs_new() { return is_new; }
        public String getPic() { return pic; }
    }
}
