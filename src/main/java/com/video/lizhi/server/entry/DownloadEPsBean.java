package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadEPsBean {
    private String surl;
    private ArrayList<TVPlayLinkItemBean.url_listItem> url_list;
    private HashMap<String, String> header;
    private String site;
    private String newsId;
    private int dowPosition;
    private int starts;
    private String format;
    private String pl_id;
    private String mpl_id;
    private String cp_id;
    private int retry;
    private int next;
    private int retry_num;
    private int next_num;
    private String yuanName;
    private String playlink_num;
    private String wurl;

    public String getSurl() { return surl; }
    public void setSurl(String surl) { this.surl = surl; }
    public ArrayList<TVPlayLinkItemBean.url_listItem> getUrl_list() { return url_list; }
    public void setUrl_list(ArrayList<TVPlayLinkItemBean.url_listItem> url_list) { this.url_list = url_list; }
    public HashMap<String, String> getHeader() { return header; }
    public void setHeader(HashMap<String, String> header) { this.header = header; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public String getNewsId() { return newsId; }
    public void setNewsId(String newsId) { this.newsId = newsId; }
    public int getDowPosition() { return dowPosition; }
    public void setDowPosition(int dowPosition) { this.dowPosition = dowPosition; }
    public int getStarts() { return starts; }
    public void setStarts(int starts) { this.starts = starts; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getPl_id() { return pl_id; }
    public void setPl_id(String pl_id) { this.pl_id = pl_id; }
    public String getMpl_id() { return mpl_id; }
    public void setMpl_id(String mpl_id) { this.mpl_id = mpl_id; }
    public String getCp_id() { return cp_id; }
    public void setCp_id(String cp_id) { this.cp_id = cp_id; }
    public int getRetry() { return retry; }
    public void setRetry(int retry) { this.retry = retry; }
    public int getNext() { return next; }
    public void setNext(int next) { this.next = next; }
    public int getRetry_num() { return retry_num; }
    public void setRetry_num(int retry_num) { this.retry_num = retry_num; }
    public int getNext_num() { return next_num; }
    public void setNext_num(int next_num) { this.next_num = next_num; }
    public String getYuanName() { return yuanName; }
    public void setYuanName(String yuanName) { this.yuanName = yuanName; }
    public String getPlaylink_num() { return playlink_num; }
    public void setPlaylink_num(String playlink_num) { this.playlink_num = playlink_num; }
    public String getWurl() { return wurl; }
    public void setWurl(String wurl) { this.wurl = wurl; }
}
