package com.video.lizhi.server.entry;

import java.io.Serializable;

public class SkipListBean implements Serializable {
    private String base;
    private String type;
    private String area;
    private String pubdate;
    private String cat;
    private String course;

    public String getBase() { return base; }
    public String getType() { return type; }
    public String getArea() { return area; }
    public String getPubdate() { return pubdate; }
    public String getCat() { return cat; }
    public String getCourse() { return course; }
}
