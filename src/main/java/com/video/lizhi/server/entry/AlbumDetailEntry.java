/*
 * Bundles one SpecialInfoBean, a page count and a list of NewsInfoBean items into one serializable
 * object. All three types only store values and hand them back through getters and setters, with
 * no validation, copying or derived state. Data goes in through the setters and comes out through
 * the getters. No field is tied to another, so pageCount is never computed from or checked against
 * the list size. Every field stays null or 0 until its setter runs.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes special_info and news_info, which is why both
 * nested classes implement Serializable too. The List stored in news_info must itself be a
 * serializable implementation such as ArrayList, or writing the object throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the class
 * structure, and adding or removing a field changes it.
 */
public class AlbumDetailEntry implements Serializable {

    private SpecialInfoBean special_info;
    /**
     * Independent int that stays 0 until setPageCount runs; nothing here compares it with
     * news_info.size().
     */
    private int pageCount;
    /**
     * Null until setNews_info runs, so code that iterates it has to handle null as well as an
     * empty list.
     */
    private List<NewsInfoBean> news_info;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entry.
     */
    public List<NewsInfoBean> getNews_info() {
        return news_info;
    }

    public int getPageCount() {
        return pageCount;
    }

    public SpecialInfoBean getSpecial_info() {
        return special_info;
    }

    /**
     * Keeps the caller's reference as given, so later changes the caller makes to that list show
     * up here; passing null clears the field.
     */
    public void setNews_info(List<NewsInfoBean> news_info) {
        this.news_info = news_info;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSpecial_info(SpecialInfoBean special_info) {
        this.special_info = special_info;
    }

    /**
     * Static nested class, so it can be built without an AlbumDetailEntry instance; it is the
     * single object held in special_info, and every field except is_new is a String.
     */
    public static class SpecialInfoBean implements Serializable {

        private String add_time;
        private String bg_color;
        private String desc;
        private String id;
        /**
         * The only int field here, defaulting to 0; NewsInfoBean declares a field of the same name
         * as a String, so copying between the two needs a conversion such as Integer.parseInt.
         */
        private int is_new;
        /**
         * Stored as one String; this class never splits it, so code needing the separate values
         * must parse the string itself.
         */
        private String news_ids;
        private String news_type;
        private String pic;
        private String status;
        private String title;

        public String getAdd_time() {
            return add_time;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns 0 both when no value was set and when 0 was set explicitly, so the two cases
         * cannot be told apart here.
         */
        public int getIs_new() {
            return is_new;
        }

        public String getNews_ids() {
            return news_ids;
        }

        public String getNews_type() {
            return news_type;
        }

        public String getPic() {
            return pic;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters assign without trimming or checking, so empty strings and nulls are stored
         * exactly as given.
         */
        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public void setNews_ids(String news_ids) {
            this.news_ids = news_ids;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested class for each element of news_info. Every field is a String, including those
     * whose names look like counts, flags or times, so a missing value is null rather than 0, and
     * numeric comparison needs parsing by the caller.
     */
    public static class NewsInfoBean implements Serializable {

        private String act;
        private String add_time;
        private String area;
        private String cat;
        /**
         * The cdn_ fields are separate from har_pic and ver_pic; no getter falls back from one
         * pair to the other, so each must be read explicitly.
         */
        private String cdn_har_pic;
        private String cdn_ver_pic;
        private String check_status;
        private String city_sort_play;
        private String city_sort_show;
        /**
         * Count-like values are Strings, so sorting them as text misorders them:
         * "10".compareTo("9") is negative because '1' sorts before '9', placing 10 ahead of 9;
         * parse with Integer.parseInt before comparing numerically.
         */
        private String collect_count;
        private String comment;
        private String comment_count;
        private String cp_id;
        private String desc;
        private String dir;
        private String duration;
        private String har_pic;
        private String hint;
        private String hit_count;
        private String host;
        /**
         * The is_ fields are Strings too; testing them needs equals, since == compares references
         * and can fail for equal text.
         */
        private String is_del;
        /**
         * A String here, unlike the int is_new in SpecialInfoBean.
         */
        private String is_new;
        private String is_rec;
        private String is_search;
        private String is_ticket;
        private String is_vip;
        private String letv_cp_id;
        /**
         * Null until set; comparing two entries' ids needs equals and a null check.
         */
        private String news_id;
        /**
         * Returned raw; unlike BannerList.TVInfo.getNews_type, no value is remapped here, so "15"
         * stays "15".
         */
        private String news_type;
        private String online_time;
        private String pubdate;
        private String read_count;
        /**
         * Returned raw; unlike BannerList.TVInfo.getScore, no cap is applied, so "12" comes back
         * as "12".
         */
        private String score;
        private String share_count;
        private String source;
        private String tag;
        private String title;
        private String title_alias;
        private String tvstation;
        private String type;
        private String uni_key;
        private String update_time;
        private String ver_pic;

        /**
         * Each getter returns its field unchanged, with no default substituted for null.
         */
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

        public String getCdn_ver_pic() {
            return cdn_ver_pic;
        }

        public String getCheck_status() {
            return check_status;
        }

        public String getCity_sort_play() {
            return city_sort_play;
        }

        public String getCity_sort_show() {
            return city_sort_show;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public String getComment() {
            return comment;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getCp_id() {
            return cp_id;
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

        public String getHit_count() {
            return hit_count;
        }

        public String getHost() {
            return host;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getIs_rec() {
            return is_rec;
        }

        public String getIs_search() {
            return is_search;
        }

        public String getIs_ticket() {
            return is_ticket;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getLetv_cp_id() {
            return letv_cp_id;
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

        public String getPubdate() {
            return pubdate;
        }

        public String getRead_count() {
            return read_count;
        }

        public String getScore() {
            return score;
        }

        public String getShare_count() {
            return share_count;
        }

        public String getSource() {
            return source;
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

        public String getTvstation() {
            return tvstation;
        }

        public String getType() {
            return type;
        }

        public String getUni_key() {
            return uni_key;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getVer_pic() {
            return ver_pic;
        }

        /**
         * Each setter overwrites one field only and never touches any other, so related values
         * must each be set separately.
         */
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

        public void setCdn_ver_pic(String cdn_ver_pic) {
            this.cdn_ver_pic = cdn_ver_pic;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public void setCity_sort_play(String city_sort_play) {
            this.city_sort_play = city_sort_play;
        }

        public void setCity_sort_show(String city_sort_show) {
            this.city_sort_show = city_sort_show;
        }

        public void setCollect_count(String collect_count) {
            this.collect_count = collect_count;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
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

        public void setHit_count(String hit_count) {
            this.hit_count = hit_count;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setIs_rec(String is_rec) {
            this.is_rec = is_rec;
        }

        public void setIs_search(String is_search) {
            this.is_search = is_search;
        }

        public void setIs_ticket(String is_ticket) {
            this.is_ticket = is_ticket;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setLetv_cp_id(String letv_cp_id) {
            this.letv_cp_id = letv_cp_id;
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

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public void setRead_count(String read_count) {
            this.read_count = read_count;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public void setSource(String source) {
            this.source = source;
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

        public void setTvstation(String tvstation) {
            this.tvstation = tvstation;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUni_key(String uni_key) {
            this.uni_key = uni_key;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * Like the other setters, stores the value with no check; ver_pic and cdn_ver_pic stay
         * independent.
         */
        public void setVer_pic(String ver_pic) {
            this.ver_pic = ver_pic;
        }
    }
}
