package com.video.lizhi.server.entry;

public class SttingUserBean {
    private String nickname;
    private int sex;
    private String city;
    private String birthday;
    private String signature;

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getSex() { return sex; }
    public String getCity() { return city; }
    public String getBirthday() { return birthday; }
    public String getSignature() { return signature; }
}
