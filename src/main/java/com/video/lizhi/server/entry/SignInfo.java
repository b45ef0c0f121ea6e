package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SignInfo {
    private ArrayList<List> list;
    private String continuous_sign;

    public ArrayList<List> getList() { return list; }
    public String getContinuous_sign() { return continuous_sign; }

    public static class List {
        private String name;
        private int number_type;
        private double monetary_amount;

        public String getName() { return name; }
        public int getNumber_type() { return number_type; }
        public double getMonetary_amount() { return monetary_amount; }
    }
}
