/*
 * Holds one video item's metadata as a serializable bean, with most fields plain strings copied in
 * and out by paired getters and setters. A few getters derive their result instead of returning
 * the field: getCont_id rebuilds the id from news_id and start_time, getNews_type remaps one type
 * code, and getScore fills in a default and caps the value. Some pairs share one field: both
 * online-time accessor pairs read and write newest_online_time, and getList and getMpl_list return
 * the same list. Fields that are never set stay null, except those given defaults below.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoThmeStyleModel implements Serializable{

    private String title;

    /**
     * Starts as an empty string rather than null, so getDesc returns "" until setDesc is called;
     * setDesc(null) still makes it null.
     */
    private String desc = "";

    private String act;

    private String add_time;

    private String area;

    private String cat;

    private String cdn_har_pic;

    private String comment;

    private String cont_id;

    private String dir;

    private String duration;

    private String har_pic;

    private String is_new;

    private String is_rec;

    private String is_ticket;

    private String is_vip;

    private String news_id;

    private String news_type;

    private String   name;

    private String   sub_title;

    /**
     * Backs both getOnline_time/setOnline_time and getNewest_online_time/setNewest_online_time, so
     * a write through either pair is seen by both getters; it stays 0 until set.
     */
    private long  newest_online_time = 0l;

    private String pubdate;

    private String score;

    private String start_time;

    private String tag;

    private String title_alias;

    private String total_count;

    private String  ver_pic;

    private String up_count;

    /**
     * Defaults to 1 when no type is set.
     */
    private int type = 1;

    private boolean isEnd = false;

    private int showType = 101;//默认是b101

    /**
     * Returned unchanged by both getList and getMpl_list; null until setList is called.
     */
    private ArrayList<PichVariethBean> list;


    public String getAct() {
        return act;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getArea() {
        return area;
    }

    public String getCat() {
        return cat;
    }

    public String getCdn_har_pic() {
        return cdn_har_pic;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Each call rebuilds cont_id from news_id and start_time and stores the result, so a value
     * given to setCont_id is lost on the next read. String concatenation turns null into "null":
     * news_id "7" with no start_time gives "7null".
     */
    public String getCont_id() {
        return cont_id = news_id + start_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getDir() {
        return dir;
    }

    public String getDuration() {
        return duration;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_rec() {
        return is_rec;
    }

    public String getIs_ticket() {
        return is_ticket;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getNews_id() {
        return news_id;
    }

    /**
     * Maps the raw code "15" to "12" and passes every other value through unchanged, including
     * null and empty; use getNews_typeN when the unmapped code is needed.
     */
    public String getNews_type() {

        if(!TextUtils.isEmpty(news_type)){
            if(news_type.equals("15")){

                return 12+"";
            }
        }
        return news_type;
    }

    public String getNews_typeN() {

        return news_type;
    }

    /**
     * Reads the same field as getNewest_online_time.
     */
    public long getOnline_time() {

        return newest_online_time;
    }

    public String getPubdate() {
        return pubdate;
    }

    /**
     * A null or empty score becomes "0.0", and any score that parses to 10 or more becomes "10".
     * For example, "12.5" and "10.0" both return "10", while "9.8" is returned as stored. Text
     * that Float.parseFloat cannot read throws NumberFormatException here.
     */
    public String getScore() {

        if(TextUtils.isEmpty(score)){
            return "0.0";
        }

        if(  Float.parseFloat(score) >=10){
            return "10";
        }

        return score;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_alias() {
        return title_alias;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUp_count() {
        return up_count;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCdn_har_pic(String cdn_har_pic) {
        this.cdn_har_pic = cdn_har_pic;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The stored value lasts only until the next getCont_id call, which overwrites it.
     */
    public void setCont_id(String cont_id) {
        this.cont_id = cont_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHar_pic(String har_pic) {
        this.har_pic = har_pic;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_rec(String is_rec) {
        this.is_rec = is_rec;
    }

    public void setIs_ticket(String is_ticket) {
        this.is_ticket = is_ticket;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    /**
     * Writes the same field as setNewest_online_time.
     */
    public void setOnline_time(long online_time) {
        this.newest_online_time = online_time;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_alias(String title_alias) {
        this.title_alias = title_alias;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setNewest_online_time(long newest_online_time) {
        this.newest_online_time = newest_online_time;
    }

    public long getNewest_online_time() {

        return newest_online_time;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PichVariethBean> getList() {
        return list;
    }

    public void setList(ArrayList<PichVariethBean> list) {
        this.list = list;
    }


    /**
     * Returns the same list reference as getList.
     */
    public ArrayList<PichVariethBean>  getMpl_list(){

        return list;
    }
}
