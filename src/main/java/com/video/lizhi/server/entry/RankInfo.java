package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class RankInfo {
    private ArrayList<Lists> list;

    public ArrayList<Lists> getList() { return list; }

    public static class Lists {
        private String news_id;
        private String title;
        private String act;
        private String cat;
        private String ver_pic;
        private String desc;

        public String getNews_id() { return news_id; }
        public String getTitle() { return title; }
        public String getAct() { return act; }
        public String getCat() { return cat; }
        public String getVer_pic() { return ver_pic; }
        public String getDesc() { return desc; }
    }
}
