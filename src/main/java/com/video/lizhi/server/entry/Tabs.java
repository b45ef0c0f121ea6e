package com.video.lizhi.server.entry;

public class Tabs {

    public static class DataBean {
        private String name;
        private int style;
        private String news_type;
        private String videoType;

        public String getName() { return name; }
        public int getStyle() { return style; }
        public String getNews_type() { return news_type; }
        public String getVideoType() { return videoType; }
    }
}
