package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FilterBean {
    private String name;
    private ArrayList<String> values;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<String> getValues() { return values; }
    public void setValues(ArrayList<String> values) { this.values = values; }
}
