package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.HashMap;

public class FlvcdInfo {
    private F F;
    private HashMap<String, String> PH;
    private HashMap<String, String> Ph;
    private HashMap<String, String> PLAYHEADER;
    private ArrayList<Object> formatList;
    private String site;
    private String url;

    public F getF() { return F; }
    public HashMap<String, String> getPH() { return PH; }
    public HashMap<String, String> getPh() { return Ph; }
    public HashMap<String, String> getPLAYHEADER() { return PLAYHEADER; }
    public ArrayList<Object> getFormatList() { return formatList; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public static class F {
        private HashMap<String, String> L;
        private String C;

        public HashMap<String, String> getL() { return L; }
        public String getC() { return C; }
    }
}
