package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class TvBean {
    private ArrayList<MenuListBean> menu_list;
    private ArrayList<SubMenuListBean> sub_menu_list;

    public ArrayList<MenuListBean> getMenu_list() { return menu_list; }
    public ArrayList<SubMenuListBean> getSub_menu_list() { return sub_menu_list; }

    public static class MenuListBean {
        private String vid;
        private String title;

        public String getVid() { return vid; }
        public String getTitle() { return title; }
    }

    public static class SubMenuListBean {
        private String vid;
        private String title;
        private NowBean now;
        private int is_collect;
        private String har_pic;

        public String getVid() { return vid; }
        public String getTitle() { return title; }
        public NowBean getNow() { return now; }
        public int getIs_collect() { return is_collect; }
        public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
        public String getHar_pic() { return har_pic; }

        public static class NowBean {
            private String vid;
            private String cp_id;
            private String title;
            private String start_hours;
            private String end_hours;

            public String getVid() { return vid; }
            public String getCp_id() { return cp_id; }
            public String getTitle() { return title; }
            public String getStart_hours() { return start_hours; }
            public String getEnd_hours() { return end_hours; }
        }
    }
}
