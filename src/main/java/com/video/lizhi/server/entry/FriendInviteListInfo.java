package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FriendInviteListInfo {
    private Title title;
    private ArrayList<FriendListInfo.List> list;

    public Title getTitle() { return title; }
    public ArrayList<FriendListInfo.List> getList() { return list; }

    public static class Title {
        private String share_links;
        private String activities_that;
        private String logo;
        private String cumulative;
        private String active;
        private String expect;
        private String actual;
        private String face_to_face_img;

        public String getShare_links() { return share_links; }
        public String getActivities_that() { return activities_that; }
        public String getLogo() { return logo; }
        public String getCumulative() { return cumulative; }
        public String getActive() { return active; }
        public String getExpect() { return expect; }
        public String getActual() { return actual; }
        public String getFace_to_face_img() { return face_to_face_img; }
    }
}
