package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VideoStyleInfo {
    private ArrayList<String> ask_type;
    private String reply_count;
    private String all_ask_count;

    public ArrayList<String> getAsk_type() { return ask_type; }
    public String getReply_count() { return reply_count; }
    public String getAll_ask_count() { return all_ask_count; }
}
