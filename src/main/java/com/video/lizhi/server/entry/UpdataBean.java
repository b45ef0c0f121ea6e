package com.video.lizhi.server.entry;

public class UpdataBean {
    private int force_update;
    private String version;
    private String intro;
    private String version_code;
    private String download_url;

    public int getForce_update() { return force_update; }
    public String getVersion() { return version; }
    public String getIntro() { return intro; }
    public String getVersion_code() { return version_code; }
    public String getDownload_url() { return download_url; }
}
