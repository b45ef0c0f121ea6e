package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class TvLiveBean {
    private String title;
    private String show_wurl;
    private String live_type;
    private String har_pic;
    private int is_screen;
    private Object cp_data;
    private ArrayList<DayBean> day_list;

    public String getTitle() { return title; }
    public String getShow_wurl() { return show_wurl; }
    public String getLive_type() { return live_type; }
    public String getHar_pic() { return har_pic; }
    public int getIs_screen() { return is_screen; }
    public Object getCp_data() { return cp_data; }
    public ArrayList<DayBean> getDay_list() { return day_list; }

    /** 按天的节目单：day 为“昨天”“今天”等 */
    public static class DayBean {
        private String day;
        private ArrayList<TvListBean> list;

        public String getDay() { return day; }
        public ArrayList<TvListBean> getList() { return list; }
    }
}
