package com.video.lizhi.server.entry;

public class TvLiveBean {
    private String title;
    private String show_wurl;
    private String live_type;
    private String har_pic;
    private int is_screen;
    private Object cp_data;

    public String getTitle() { return title; }
    public String getShow_wurl() { return show_wurl; }
    public String getLive_type() { return live_type; }
    public String getHar_pic() { return har_pic; }
    public int getIs_screen() { return is_screen; }
    public Object getCp_data() { return cp_data; }
}
