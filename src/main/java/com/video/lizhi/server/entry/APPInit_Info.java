/*
 * Holds a single int counter that starts at 0 and is read and replaced through a plain getter and
 * setter.
 */
package com.video.lizhi.server.entry;

public class APPInit_Info {
    private int ask_news_reply_count = 0;
    public int getAsk_news_reply_count() {
        return ask_news_reply_count;
    }
    public void setAsk_news_reply_count(int ask_news_reply_count) {
        this.ask_news_reply_count = ask_news_reply_count;
    }
}
