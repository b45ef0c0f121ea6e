package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FilterObjBean {
    private String name;
    private ArrayList<String> values;

    public String getName() { return name; }
    public ArrayList<String> getValues() { return values; }
}
