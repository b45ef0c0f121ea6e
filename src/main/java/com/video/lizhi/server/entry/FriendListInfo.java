package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FriendListInfo {
    private Title title;
    private ArrayList<List> list;

    public Title getTitle() { return title; }
    public ArrayList<List> getList() { return list; }

    public static class Title {
        private String cumulative;
        private String active;
        private String expect;
        private String actual;

        public String getCumulative() { return cumulative; }
        public String getActive() { return active; }
        public String getExpect() { return expect; }
        public String getActual() { return actual; }
    }

    public static class List {
        private String headerimage;
        private String nickname;
        private String invite_time;
        private String completed_progress;
        private String the_progress;
        private String amount;
        private String status;

        public String getHeaderimage() { return headerimage; }
        public String getNickname() { return nickname; }
        public String getInvite_time() { return invite_time; }
        public String getCompleted_progress() { return completed_progress; }
        public String getThe_progress() { return the_progress; }
        public String getAmount() { return amount; }
        public String getStatus() { return status; }
    }
}
