package com.video.lizhi.server.entry;

public class UserBean {
    private User userinfo;

    public User getUserinfo() { return userinfo; }
}
