package com.video.lizhi.server.entry;

public class SignShowInfo {
    private double monetary_amount;

    public double getMonetary_amount() { return monetary_amount; }
}
