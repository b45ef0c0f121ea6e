package com.video.lizhi.server.entry;

public class ColumnTabListModle {
    private String name;
    private String icon;
    private SkipListBean skip_list;

    public String getName() { return name; }
    public String getIcon() { return icon; }
    public SkipListBean getSkip_list() { return skip_list; }
}
