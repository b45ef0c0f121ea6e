package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.io.Serializable;

public class VideoModel {
    private String news_id;
    private String news_type;
    private String title;
    private ArrayList<String> pic;
    private String ver_pic;
    private String har_pic;
    private String pl_id;
    private String play_seconds;
    private String total_seconds;
    private String current;
    private String up_count;
    private String read_count;
    private String total_count;
    private String duration;
    private String online_time;
    private String nickname;
    private String collect_time;
    private String read_time;
    private String play_url;
    private String desc;
    private String tags;
    private int playPosition;
    private int time;

    public String getNews_id() { return news_id; }
    public void setNews_id(String news_id) { this.news_id = news_id; }
    public String getNews_type() { return news_type; }
    public void setNews_type(String news_type) { this.news_type = news_type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<String> getPic() { return pic; }
    public void setPic(ArrayList<String> pic) { this.pic = pic; }
    public String getVer_pic() { return ver_pic; }
    public void setVer_pic(String ver_pic) { this.ver_pic = ver_pic; }
    public String getHar_pic() { return har_pic; }
    public void setHar_pic(String har_pic) { this.har_pic = har_pic; }
    public String getPl_id() { return pl_id; }
    public void setPl_id(String pl_id) { this.pl_id = pl_id; }
    public String getPlay_seconds() { return play_seconds; }
    public void setPlay_seconds(String play_seconds) { this.play_seconds = play_seconds; }
    public String getTotal_seconds() { return total_seconds; }
    public void setTotal_seconds(String total_seconds) { this.total_seconds = total_seconds; }
    public String getCurrent() { return current; }
    public void setCurrent(String current) { this.current = current; }
    public String getUp_count() { return up_count; }
    public void setUp_count(String up_count) { this.up_count = up_count; }
    public String getRead_count() { return read_count; }
    public String getTotal_count() { return total_count; }
    public void setTotal_count(String total_count) { this.total_count = total_count; }
    public String getDuration() { return duration; }
    public String getOnline_time() { return online_time; }
    public String getNickname() { return nickname; }
    public String getCollect_time() { return collect_time; }
    public String getRead_time() { return read_time; }
    public String getPlay_url() { return play_url; }
    public void setPlay_url(String play_url) { this.play_url = play_url; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getTags() { return tags; }
    public int getPlayPosition() { return playPosition; }
    public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }
    // time is the yyyyMd text of the day the entry was added (or a group marker), kept as a number; 0 when never set
    public void setTime(String time) { this.time = Integer.parseInt(time); }
    public int getTime() { return time; }

    public static class ShareInfo implements Serializable {
        private String news_id;
        private String share_title;
        private String share_desc;
        private String share_image;
        private String share_url;

        public String getNews_id() { return news_id; }
        public void setNews_id(String news_id) { this.news_id = news_id; }
        public String getShare_title() { return share_title; }
        public String getShare_desc() { return share_desc; }
        public String getShare_image() { return share_image; }
        public String getShare_url() { return share_url; }
    }
}
