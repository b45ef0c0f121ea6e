package com.video.lizhi.server.entry;

public class VideoTabsInfo {
    private String name;
    private String column_id;
    private String search_default_text;
    private String news_type;

    public String getName() { return name; }
    public String getColumn_id() { return column_id; }
    public String getSearch_default_text() { return search_default_text; }
    public String getNews_type() { return news_type; }
}
