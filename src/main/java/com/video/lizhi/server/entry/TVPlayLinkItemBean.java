/*
 * Holds one playable link record: its metadata, plus a list of alternative stream URLs, one entry
 * per quality level. Most fields are plain strings that are stored and returned unchanged. Three
 * getters convert instead: getStart and getEnd parse the stored strings into ints, and getType
 * reduces the stored type string to a boolean. Setters never validate, so a malformed start or end
 * value only fails when its getter is called. Several fields start with defaults, so they hold a
 * value even if the server response never sets them.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TVPlayLinkItemBean {
    private String playlink_num;
    private String play_form;
    /**
     * Defaults to "0", so getType returns false until setType stores exactly "2".
     */
    private String type = "0";
    private String pl_id;
    private String mpl_id;
    private String site;
    private String title;
    private String site_name;
    private String start;//	片头时间
    private String end;//	片尾时长
    /**
     * Starts at 5, and keeps that value unless setPlay_load_time overrides it.
     */
    private int play_load_time = 5;
    private String share_force = "0";//强制分享
    private String show_wurl;//显示url
    /**
     * Starts as an empty string rather than null, so readers get "" when it was never set; source
     * below behaves the same way.
     */
    private String share_img = "";//分享图片url
    private String source = "";
    private String is_del;
    private String duration;
    private String show_site_name;
    private String show_site_logo;
    private String force_skip;//是否跳过广告 1开 0关
    private String ver_pic;
    private String adtype; //视频哪个位置插入广告
    private String lock_level;//0免费 1vip
    private String swf_url;
    private String cdn_ver_pic;
    /**
     * Untyped payload, null until set; callers must cast it themselves.
     */
    private Object cp_data = null;
    /**
     * Defaults to "-1" rather than null when no value is set.
     */
    private String cp_id = "-1";
    private String add_time;//视频上传时间
    private String update_time;//视频修改时间
    private String cp_vid;
    private String news_id;//视频id
    /**
     * Primitive ints, so an absent value reads as 0 rather than null; the same holds for
     * is_screen.
     */
    private int is_down;//是否能下载
    private int is_screen;//是否可以投屏
    private String online_time;


    private int need_share = 0;//控制分享按钮显示隐藏 1 隐藏 0 显示
    /**
     * The bean only stores retry_num and next_num, both starting at 0; nothing here increments
     * them.
     */
    private int retry_num = 0;
    private int next_num = 0;
    /**
     * Null until setUrl_list is called; getUrl_list hands back this same list object, so a
     * caller's changes to it change the bean.
     */
    private ArrayList<url_listItem> url_list; // 视频信息

    /**
     * Top-level URL, defaulting to "", kept apart from the per-quality wurl values inside
     * url_list.
     */
    private String wurl="";
    /**
     * One quality variant of the link, holding its two URLs, quality labels and a string map;
     * every field is null until set.
     */
    public static class url_listItem {
        private String wurl;
        private String surl;
        private String def_rate;//清晰度
        private String def_name;// 对应后台的 “标清，高清,超清”
        private String def_rank;// 清晰度等级，用于清晰度对比（高清>标清）
        /**
         * getPh returns this same map object, or null if setPh was never called.
         */
        private HashMap<String,String> ph;

        public String getDef_name() {
            return def_name;
        }

        public String getDef_rank() {
            return def_rank;
        }

        public String getDef_rate() {
            return def_rate;
        }

        public HashMap<String, String> getPh() {
            return ph;
        }

        public String getSurl() {
            return surl;
        }

        public String getWurl() {
            return wurl;
        }

        public void setDef_name(String def_name) {
            this.def_name = def_name;
        }

        public void setDef_rank(String def_rank) {
            this.def_rank = def_rank;
        }

        public void setDef_rate(String def_rate) {
            this.def_rate = def_rate;
        }

        public void setPh(HashMap<String, String> ph) {
            this.ph = ph;
        }

        public void setSurl(String surl) {
            this.surl = surl;
        }

        public void setWurl(String wurl) {
            this.wurl = wurl;
        }
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getCdn_ver_pic() {
        return cdn_ver_pic;
    }

    public Object getCp_data() {
        return cp_data;
    }

    public String getCp_id() {
        return cp_id;
    }

    public String getCp_vid() {
        return cp_vid;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns 0 when end is null or "" (TextUtils.isEmpty covers both), and otherwise parses it:
     * "90" gives 90, while "12.5", " 30" or "abc" throw NumberFormatException.
     */
    public int getEnd() {

        if (TextUtils.isEmpty(end))
            return 0;
        return Integer.parseInt(end);
    }

    public String getForce_skip() {
        return force_skip;
    }

    public String getIs_del() {
        return is_del;
    }

    public int getIs_down() {
        return is_down;
    }


    public int getIs_screen() {
        return is_screen;
    }
    public String getLock_level() {
        return lock_level;
    }

    public String getMpl_id() {
        return mpl_id;
    }

    public int getNeed_share() {
        return need_share;
    }

    public String getNews_id() {
        return news_id;
    }

    public int getNext_num() {
        return next_num;
    }

    public String getOnline_time() {
        return online_time;
    }

    public String getPl_id() {
        return pl_id;
    }

    public String getPlay_form() {
        return play_form;
    }

    public int getPlay_load_time() {
        return play_load_time;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }

    public int getRetry_num() {
        return retry_num;
    }

    public String getShare_force() {
        return share_force;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShow_site_logo() {
        return show_site_logo;
    }

    public String getShow_site_name() {
        return show_site_name;
    }

    public String getShow_wurl() {
        return show_wurl;
    }
    public String getSite() {
        return site;
    }

    public String getSite_name() {
        return site_name;
    }

    public String getSource() {
        return source;
    }

    /**
     * Same rule as getEnd: an unset start gives 0, "15" gives 15, and any non-integer text throws
     * NumberFormatException.
     */
    public int getStart() {
        if (TextUtils.isEmpty(start))
            return 0;
        return Integer.parseInt(start);
    }

    public String getSwf_url() {
        return swf_url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for exactly "2"; null, "", "0" and " 2" all give false, and the isEmpty check
     * keeps a null type from throwing. The raw string itself cannot be read back through this
     * getter.
     */
    public boolean getType() {
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    public String getUpdate_time() {
        return update_time;
    }

    public ArrayList<url_listItem> getUrl_list() {
        return url_list;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public String getWurl() {
        return wurl;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setCdn_ver_pic(String cdn_ver_pic) {
        this.cdn_ver_pic = cdn_ver_pic;
    }

    public void setCp_data(Object cp_data) {
        this.cp_data = cp_data;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setCp_vid(String cp_vid) {
        this.cp_vid = cp_vid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Stored as given; it is only parsed when getEnd is called.
     */
    public void setEnd(String end) {
        this.end = end;
    }

    public void setForce_skip(String force_skip) {
        this.force_skip = force_skip;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setIs_down(int is_down) {
        this.is_down = is_down;
    }

    public void setIs_screen(int is_screen) {
        this.is_screen = is_screen;
    }

    public void setLock_level(String lock_level) {
        this.lock_level = lock_level;
    }

    public void setMpl_id(String mpl_id) {
        this.mpl_id = mpl_id;
    }
    public void setNeed_share(int need_share) {
        this.need_share = need_share;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNext_num(int next_num) {
        this.next_num = next_num;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }


    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public void setPlay_form(String play_form) {
        this.play_form = play_form;
    }

    public void setPlay_load_time(int play_load_time) {
        this.play_load_time = play_load_time;
    }

    public void setPlaylink_num(String playlink_num) {
        this.playlink_num = playlink_num;
    }

    public void setRetry_num(int retry_num) {
        this.retry_num = retry_num;
    }

    public void setShare_force(String share_force) {
        this.share_force = share_force;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShow_site_logo(String show_site_logo) {
        this.show_site_logo = show_site_logo;
    }

    public void setShow_site_name(String show_site_name) {
        this.show_site_name = show_site_name;
    }

    public void setShow_wurl(String show_wurl) {
        this.show_wurl = show_wurl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }



    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stored as given; it is only parsed when getStart is called.
     */
    public void setStart(String start) {
        this.start = start;
    }

    public void setSwf_url(String swf_url) {
        this.swf_url = swf_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any string, but only the exact value "2" changes what getType reports.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUrl_list(ArrayList<url_listItem> url_list) {
        this.url_list = url_list;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    public void setWurl(String wurl) {
        this.wurl = wurl;
    }
}
