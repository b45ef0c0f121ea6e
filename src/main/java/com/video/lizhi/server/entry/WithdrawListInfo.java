package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class WithdrawListInfo {
    private ArrayList<List> config_list;
    private String desc;
    private String money;
    private Account account;

    public ArrayList<List> getConfig_list() { return config_list; }
    public String getDesc() { return desc; }
    public String getMoney() { return money; }
    public Account getAccount() { return account; }

    public static class List {
        private String rmb;
        private String status;

        public String getRmb() { return rmb; }
        public String getStatus() { return status; }
    }

    public static class Account {
        private String alipay_username;
        private String alipay_account;

        public String getAlipay_username() { return alipay_username; }
        public String getAlipay_account() { return alipay_account; }
    }
}
