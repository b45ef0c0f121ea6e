package com.video.lizhi.server.entry;

public class ForumCommentInfo {
    private String comment_id;
    private String comment_time;
    private String nickname;
    private String content;
    private String head_img;
    private ForumCommentInfo main_comment;
    private String deviceid;
    private String is_author;
    private String can_delete;

    public String getComment_id() { return comment_id; }
    public String getComment_time() { return comment_time; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public String getHead_img() { return head_img; }
    public ForumCommentInfo getMain_comment() { return main_comment; }
    public String getDeviceid() { return deviceid; }
    public String getIs_author() { return is_author; }
    public String getCan_delete() { return can_delete; }
}
