package com.video.lizhi.server.entry;

public class FakeCommentNewBean {
    private int index;
    private String avatar_img;
    private String avatar_name;
    private String comment_time;
    private String content;

    public int getIndex() { return index; }
    public String getAvatar_img() { return avatar_img; }
    public String getAvatar_name() { return avatar_name; }
    public String getComment_time() { return comment_time; }
    public String getContent() { return content; }
}
