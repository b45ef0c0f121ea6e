package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class GoldHomListInfo {
    private String active_hint;
    private String share_links;
    private String face_to_face_img;
    private String rule;
    private String cover_url;
    private ArrayList<GoldHomInfo> list;

    public String getActive_hint() { return active_hint; }
    public String getShare_links() { return share_links; }
    public String getFace_to_face_img() { return face_to_face_img; }
    public String getRule() { return rule; }
    public String getCover_url() { return cover_url; }
    public ArrayList<GoldHomInfo> getList() { return list; }

    public static class GoldHomInfo {
        private String id;
        private String status;
        private String code;
        private String button_status;
        private String logo;
        private String name;
        private String content;
        private String type;
        private String title;

        public String getId() { return id; }
        public String getStatus() { return status; }
        public String getCode() { return code; }
        public String getButton_status() { return button_status; }
        public String getLogo() { return logo; }
        public String getName() { return name; }
        public String getContent() { return content; }
        public String getType() { return type; }
        public String getTitle() { return title; }
    }
}
