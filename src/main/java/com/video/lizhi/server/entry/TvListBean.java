package com.video.lizhi.server.entry;

public class TvListBean {
    private String title;
    private String cont_id;
    private String now;
    private String start_time;
    private String end_time;
    private int type;

    public String getTitle() { return title; }
    public String getCont_id() { return cont_id; }
    public String getNow() { return now; }
    public String getStart_time() { return start_time; }
    public String getEnd_time() { return end_time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
