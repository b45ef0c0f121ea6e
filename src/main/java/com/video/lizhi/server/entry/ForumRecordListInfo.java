package com.video.lizhi.server.entry;

public class ForumRecordListInfo {
    private String id;
    private String title;
    private String act;
    private String cat;
    private String link_title;
    private String link_url;
    private String link_type;
    private String ask_status;
    private String add_time;
    private String desc;
    private String news_id;
    private String read_count;
    private String comment_count;
    private String is_top;
    private String can_comment;
    private String type;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAct() { return act; }
    public String getCat() { return cat; }
    public String getLink_title() { return link_title; }
    public String getLink_url() { return link_url; }
    public String getLink_type() { return link_type; }
    public String getAsk_status() { return ask_status; }
    public String getAdd_time() { return add_time; }
    public String getDesc() { return desc; }
    public String getNews_id() { return news_id; }
    public String getRead_count() { return read_count; }
    public void setRead_count(String read_count) { this.read_count = read_count; }
    public String getComment_count() { return comment_count; }
    public void setComment_count(String comment_count) { this.comment_count = comment_count; }
    public String getIs_top() { return is_top; }
    public String getCan_comment() { return can_comment; }
    public String getType() { return type; }
}
