package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class LiveFlvcdInfo {
    private ArrayList<VBean> V;
    private ArrayList<String> formatList;
    private String def;

    public ArrayList<VBean> getV() { return V; }
    public ArrayList<String> getFormatList() { return formatList; }
    public String getDef() { return def; }

    public static class VBean {
        private String U;

        public String getU() { return U; }
    }
}
