package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class WelfareRecordInfo {
    private String info;
    private ArrayList<List> list;

    public String getInfo() { return info; }
    public ArrayList<List> getList() { return list; }

    public static class List {
        private String order_status;
        private String withdrawal_amount;
        private String create_time;
        private String memo;

        public String getOrder_status() { return order_status; }
        public String getWithdrawal_amount() { return withdrawal_amount; }
        public String getCreate_time() { return create_time; }
        public String getMemo() { return memo; }
    }
}
