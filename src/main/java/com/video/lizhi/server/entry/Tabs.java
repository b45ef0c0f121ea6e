package com.video.lizhi.server.entry;

public class Tabs {

    public static class DataBean {
        private String name;
        private int style;
        private int news_type;
        private int videoType;

        public String getName() { return name; }
        public int getStyle() { return style; }
        public int getNews_type() { return news_type; }
        public int getVideoType() { return videoType; }
    }
}
