/*
 * Holds the detail record of one title: many String fields plus a few int counters and a
 * VideoModel.ShareInfo. Setters store values unchanged, while two getters rewrite on read:
 * getNews_type folds types "15" and "14" into "12", and getScore caps numeric scores at "10".
 * getTongJiNews_type returns the stored type without that folding, so code that needs the value as
 * received must use it instead of getNews_type. Int fields such as is_down, hit_count and
 * broadcast_reporting_time read 0 until set.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

/**
 * Not Serializable, unlike PichVariethBean, SeriesInfo and ShortMovieBean, so it cannot be written
 * with Java serialization as it stands.
 */
public class TVParticularsBean {


    private String news_id;
    private String news_type;
    private String total_count;
    private String score;
    private String title;
    private String hint;
    private String desc;
    private String up_count;
    private String comment;
    private String har_pic;
    private String cdn_har_pic;
    private String pubdate;
    private String area;
    private String duration;
    private String read_count;
    private String collect_count;
    private String tag;
    private String share_count;
    private String is_ticket;
    private String is_collect;
    private String is_rec;
    /**
     * Typed as VideoModel.ShareInfo, not the ShareInfo class in this package.
     */
    private VideoModel.ShareInfo share_info;

    /**
     * comment_cnt, an int, and comment_count, a String, are two separate fields with their own
     * setters; neither is derived from the other.
     */
    private int comment_cnt;
    private String ver_pic;
    private String dir;

    private String cat;
    private String is_new;
    private String act;
    /**
     * Explicitly initialised to 0, which is the same value an int field would have anyway.
     */
    private int is_down = 0;
    private String add_time;
    private String comment_count;
    private String read_pl_id;
    private String read_playlink_num;
    private int hit_count;
    /**
     * hit_count and hit_status are ints with no range checks; any value passed to their setters is
     * kept.
     */
    private int hit_status;
    private String read_seconds;
    private String is_vip;
    private int broadcast_reporting_time;

    public String getAct() {
        return act;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getArea() {
        return area;
    }

    public int getBroadcast_reporting_time() {
        return broadcast_reporting_time;
    }

    public String getCat() {
        return cat;
    }

    public String getCdn_har_pic() {
        return cdn_har_pic;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getComment() {
        return comment;
    }

    public int getComment_cnt() {
        return comment_cnt;
    }

    public String getComment_count() {
        return comment_count;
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

    public String getHint() {
        return hint;
    }

    public int getHit_count() {
        return hit_count;
    }

    public int getHit_status() {
        return hit_status;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public int getIs_down() {
        return is_down;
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
     * Returns the stored type, except that "15" and "14" both become "12". For example, a stored
     * "14" reads as "12", "11" reads as "11", and null or "" is returned unchanged because
     * TextUtils.isEmpty is true for both.
     */
    public String getNews_type() {
        // The isEmpty check comes first so that a null news_type never reaches equals, which would
        // throw NullPointerException.
        if (!TextUtils.isEmpty(news_type) && (news_type.equals("15") || news_type.equals("14"))) {
            return "12";
        }
        return news_type;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getRead_pl_id() {
        return read_pl_id;
    }

    public String getRead_playlink_num() {
        return read_playlink_num;
    }

    public String getRead_seconds() {
        return read_seconds;
    }

    /**
     * Caps the score on read: a stored "12.5" or "10.0" returns "10", while "9.8" returns "9.8" as
     * stored. Null and the empty string skip parsing and are returned as is.
     */
    public String getScore() {
        // Float.parseFloat runs on every call, so a non-empty score that is not a number, such as
        // "N/A", makes this getter throw NumberFormatException.
        if(!TextUtils.isEmpty(score) && Float.parseFloat(score) >= 10f){
            return "10";
        }
        return score;
    }

    public String getShare_count() {
        return share_count;
    }

    public VideoModel.ShareInfo getShare_info() {
        return share_info;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gives the raw news_type with no folding, so it differs from getNews_type when the stored
     * value is "14" or "15".
     */
    public String getTongJiNews_type() {
        return news_type;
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

    public void setBroadcast_reporting_time(int broadcast_reporting_time) {
        this.broadcast_reporting_time = broadcast_reporting_time;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCdn_har_pic(String cdn_har_pic) {
        this.cdn_har_pic = cdn_har_pic;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_cnt(int comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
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

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHit_count(int hit_count) {
        this.hit_count = hit_count;
    }

    public void setHit_status(int hit_status) {
        this.hit_status = hit_status;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_down(int is_down) {
        this.is_down = is_down;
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

    /**
     * Stores the value unchanged; the mapping of "14" and "15" to "12" happens only in
     * getNews_type, so the field keeps the original type.
     */
    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setRead_pl_id(String read_pl_id) {
        this.read_pl_id = read_pl_id;
    }

    public void setRead_playlink_num(String read_playlink_num) {
        this.read_playlink_num = read_playlink_num;
    }

    public void setRead_seconds(String read_seconds) {
        this.read_seconds = read_seconds;
    }

    /**
     * Accepts any string without checking; a value over 10 stays stored and is only capped when
     * getScore reads it.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setShare_info(VideoModel.ShareInfo share_info) {
        this.share_info = share_info;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
