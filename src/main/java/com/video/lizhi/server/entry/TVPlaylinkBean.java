package com.video.lizhi.server.entry;

public class TVPlaylinkBean {
    private String site_logo;
    private String site_name;

    public String getSite_logo() { return site_logo; }
    public String getSite_name() { return site_name; }
}
