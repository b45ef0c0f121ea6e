package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.HashMap;

public class FlvcdDefInfo {
    private ArrayList<String> defs;
    private String def;
    private String title;
    private HashMap<String, String> ngheader;
    private int start;
    private int selectPosition;
    private int force_skip;

    public ArrayList<String> getDefs() { return defs; }
    public void setDefs(ArrayList<String> defs) { this.defs = defs; }
    public String getDef() { return def; }
    public void setDef(String def) { this.def = def; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public HashMap<String, String> getNgheader() { return ngheader; }
    public void setNgheader(HashMap<String, String> ngheader) { this.ngheader = ngheader; }
    public int getStart() { return start; }
    public void setStart(int start) { this.start = start; }
    public int getSelectPosition() { return selectPosition; }
    public void setSelectPosition(int selectPosition) { this.selectPosition = selectPosition; }
    public int getForce_skip() { return force_skip; }
    public void setForce_skip(int force_skip) { this.force_skip = force_skip; }
}
