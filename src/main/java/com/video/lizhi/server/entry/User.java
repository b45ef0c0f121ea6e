package com.video.lizhi.server.entry;

import com.google.gson.Gson;

public class User {
    private String uid;
    private String token;
    private String nickname;
    private String headerimage;
    private String headpic;
    private String firm_finish;
    private String idcard_finish;
    private String mobile;
    private String code;
    private String gold;
    private String money;
    private Share share_info;

    public static User formatUser(String json) { return new Gson().fromJson(json, User.class); }
    public String getUid() { return uid; }
    public String getToken() { return token; }
    public String getNickname() { return nickname; }
    public String getHeaderimage() { return headerimage; }
    public String getHeadpic() { return headpic; }
    public String getFirm_finish() { return firm_finish; }
    public String getIdcard_finish() { return idcard_finish; }
    public String getMobile() { return mobile; }
    public String getCode() { return code; }
    public String getGold() { return gold; }
    public String getMoney() { return money; }
    public Share getShare_info() { return share_info; }

    public static class Share {
        private String share_title;
        private String share_desc;
        private String share_image;
        private String share_url;

        public String getShare_title() { return share_title; }
        public String getShare_desc() { return share_desc; }
        public String getShare_image() { return share_image; }
        public String getShare_url() { return share_url; }
    }
}
