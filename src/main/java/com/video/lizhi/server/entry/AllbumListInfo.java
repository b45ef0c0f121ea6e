package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class AllbumListInfo {
    private ArrayList<TVSectionList> column_list;
    private ArrayList<BannerList> banner_list;
    private SpecialInfo special_info;

    public ArrayList<TVSectionList> getColumn_list() { return column_list; }
    public ArrayList<BannerList> getBanner_list() { return banner_list; }
    public SpecialInfo getSpecial_info() { return special_info; }

    public static class SpecialInfo {
        private String title;
        private String bg_color;
        private String font_color;
        private String subtitle_color;
        private String title_color;
        private int btnback;

        public String getTitle() { return title; }
        public String getBg_color() { return bg_color; }
        public String getFont_color() { return font_color; }
        public String getSubtitle_color() { return subtitle_color; }
        public String getTitle_color() { return title_color; }
        public int getBtnback() { return btnback; }
    }
}
