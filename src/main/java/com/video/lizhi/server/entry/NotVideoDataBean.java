package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class NotVideoDataBean {
    private ArrayList<ACT> act;
    private ArrayList<String> images;
    private ArrayList<FakeCommentNewBean> comments;
    private String title;
    private String score;
    private String cat;
    private String online_time;
    private String duration;
    private String desc;
    private String ver_pic;

    public ArrayList<ACT> getAct() { return act; }
    public ArrayList<String> getImages() { return images; }
    public ArrayList<FakeCommentNewBean> getComments() { return comments; }
    public String getTitle() { return title; }
    public String getScore() { return score; }
    public String getCat() { return cat; }
    public String getOnline_time() { return online_time; }
    public String getDuration() { return duration; }
    public String getDesc() { return desc; }
    public String getVer_pic() { return ver_pic; }

    public static class ACT {
        private String img;
        private String name;

        public String getImg() { return img; }
        public String getName() { return name; }
    }
}
