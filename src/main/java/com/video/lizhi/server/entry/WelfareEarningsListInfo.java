package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class WelfareEarningsListInfo {
    private ArrayList<WelfareEarningsInfo> list;
    private String exchange_rate;
    private String money;
    private String gold;

    public ArrayList<WelfareEarningsInfo> getList() { return list; }
    public String getExchange_rate() { return exchange_rate; }
    public String getMoney() { return money; }
    public String getGold() { return gold; }
}
