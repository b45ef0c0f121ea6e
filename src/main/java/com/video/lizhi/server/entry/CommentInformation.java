package com.video.lizhi.server.entry;

public class CommentInformation {
    private NewsBean news;
    // the parent comment arrives as JSON text and is parsed into PCommentBean by the list
    private String p_comment;
    private String comment_id;
    private String content;
    private String comment_time;

    public NewsBean getNews() { return news; }
    public String getP_comment() { return p_comment; }
    public String getComment_id() { return comment_id; }
    public String getContent() { return content; }
    public String getComment_time() { return comment_time; }

    public static class NewsBean {
        private String news_id;
        private String news_type;
        private String pic;
        private String duration;

        public String getNews_id() { return news_id; }
        public String getNews_type() { return news_type; }
        public String getPic() { return pic; }
        public String getDuration() { return duration; }
    }

    public static class PCommentBean {
        private String nickname;
        private String content;

        public String getNickname() { return nickname; }
        public String getContent() { return content; }
    }
}
