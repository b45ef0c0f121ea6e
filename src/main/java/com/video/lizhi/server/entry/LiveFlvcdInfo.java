package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class LiveFlvcdInfo {
    private ArrayList<VBean> V;

    public ArrayList<VBean> getV() { return V; }

    public static class VBean {
        private String U;

        public String getU() { return U; }
    }
}
