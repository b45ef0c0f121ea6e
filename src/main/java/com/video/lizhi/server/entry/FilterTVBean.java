package com.video.lizhi.server.entry;

public class FilterTVBean {
    private String total_count;
    private String up_count;
    private String news_type;
    private String ver_pic;
    private String title;
    private String score;
    private long newest_online_time;
    private String tv_id;
    private String news_id;
    private int showType;

    public String getTotal_count() { return total_count; }
    public String getUp_count() { return up_count; }
    public String getNews_type() { return news_type; }
    public String getVer_pic() { return ver_pic; }
    public String getTitle() { return title; }
    public String getScore() { return score; }
    public long getNewest_online_time() { return newest_online_time; }
    public String getTv_id() { return tv_id; }
    public String getNews_id() { return news_id; }
    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
}
