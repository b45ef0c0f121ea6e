package com.video.lizhi.server.entry;

import com.google.gson.Gson;

/**
 * 登录用户，字段名同接口 JSON
 */
public class User {
    private String uid;
    private String token;
    private String nickname;
    private String headerimage;
    private String mobile;
    private String code;
    private String gold;
    private String money;
    private int firm_finish;
    private int idcard_finish;
    private Share share_info;

    /**
     * 解析接口返回的用户 JSON，解析不了时返回 null
     */
    public static User formatUser(String json) {
        try {
            return new Gson().fromJson(json, User.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeaderimage() {
        return headerimage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public String getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public Share getShare_info() {
        return share_info;
    }

    public static class Share {
        private String share_title;
        private String share_desc;
        private String share_image;
        private String share_url;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
