/*
 * Plain data holder for one item and, through mpl_list, a list of further items of the same type,
 * forming a tree of any depth. Every field is written and read only through its setter and getter.
 * No method checks, parses or converts a value, so counts, scores, times and picture fields stay
 * as the String they were given. It implements Serializable, and ArrayList and the element type
 * are serializable too, so a whole tree can be written with Java serialization.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so a new instance holds null in every String and
 * list field and false in isEnd until setters run.
 */
public class PichVariethBean implements Serializable {

    private String pl_id;
    private String news_id;
    private String news_type;
    private String cat;
    private String type;
    private String title;
    private String dir;
    private String act;
    private String city_sort_show;
    private String name;
    private String duration;
    private String add_time;
    private String har_pic;
    private String ver_pic;
    private String desc;
    private String score;
    private String playlink_num;
    private String area;
    private String total_count;
    private String mpl_id;
    private String online_time;
    private String up_count;
    /**
     * Children of the same class; null until setMpl_list is called. getMpl_list returns the stored
     * list itself, so changes made through it show up in this bean.
     */
    private ArrayList<PichVariethBean> mpl_list;
    /**
     * Set only through setEnd and read through isEnd, so under JavaBeans naming the property is
     * called end rather than isEnd; the explicit false matches the default a boolean field already
     * has.
     */
    private boolean isEnd=false;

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

    public String getCity_sort_show() {
        return city_sort_show;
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

    public String getMpl_id() {
        return mpl_id;
    }

    public ArrayList<PichVariethBean> getMpl_list() {
        return mpl_list;
    }

    public String getName() {
        return name;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getOnline_time() {
        return online_time;
    }

    public String getPl_id() {
        return pl_id;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getType() {
        return type;
    }

    public String getUp_count() {
        return up_count;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    /**
     * Reports the flag last passed to setEnd, or false for a new bean.
     */
    public boolean isEnd() {
        return isEnd;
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

    public void setCity_sort_show(String city_sort_show) {
        this.city_sort_show = city_sort_show;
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

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setHar_pic(String har_pic) {
        this.har_pic = har_pic;
    }

    public void setMpl_id(String mpl_id) {
        this.mpl_id = mpl_id;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are seen here.
     */
    public void setMpl_list(ArrayList<PichVariethBean> mpl_list) {
        this.mpl_list = mpl_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public void setPlaylink_num(String playlink_num) {
        this.playlink_num = playlink_num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }
}
