package com.video.lizhi.server.entry;

public class WelfareEarningsInfo {
    private String getNumber;
    private String title;
    private long time;
    private int symbol;
    private String type;

    public String getGetNumber() { return getNumber; }
    public String getTitle() { return title; }
    public long getTime() { return time; }
    public int getSymbol() { return symbol; }
    public String getType() { return type; }
}
