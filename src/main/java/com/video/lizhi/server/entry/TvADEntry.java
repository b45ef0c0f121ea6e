/*
 * Holds the app's advertising configuration as one object graph rebuilt from a JSON string kept in
 * preferences. saveADInfo stores the raw string under KEY_AD_INFO, and loadADInfo reads that
 * string back and hands it to GsonUtils.json2Bean. A load before any save therefore yields an
 * empty entry. Most top-level fields hold one slot's settings as a nested bean with an ad type, an
 * index and an ADCode of id strings reached through getHd. Top-level getters return null for any
 * slot the stored JSON lacks, while every getHd substitutes an empty ADCode.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Instances come either from deserialization in loadADInfo or from a bare new TvADEntry(). A bare
 * one has every field null until a setter runs, since nothing here fills defaults for the
 * top-level slots.
 */
public class TvADEntry implements Serializable {

    /**
     * Like every slot field below, this stays null when the stored JSON has no such slot or when
     * loading fell back to an empty entry, so callers check for null before reading it.
     */
    private Ad_q5 ad_q5;
    private GameBean game;
    private VideoPauseBean videopause;
    private StimulateBean stimulate;
    /**
     * A list rather than a single bean, so several column entries can be configured. It is null,
     * not empty, when absent, and each ColumnBean in it still supplies its own non-null ADCode
     * through getHd.
     */
    private ArrayList<ColumnBean> column;
    private TablePlaque table_plaque;
    private JiBean ji;
    private RecommendBean recommend;
    private UserBean user;
    private AllTvBean all_tv;
    private FullScreenBean fullscreen;
    private LetterBean letter;
    private OpenBean open;
    private DetailRecommendBean detailrecommend;
    private LockScreenBean lockscreen;
    private DownloadBean download;
    private PlayerBean player;
    /**
     * HeiFive keeps its show flag as a String, unlike the int show of the Ad_* beans, so code
     * checking it must compare text rather than numbers.
     */
    private HeiFive hei5;
    private SearchBean search;
    /**
     * Like column, a list that is null rather than empty when the JSON omits it. Iterating code
     * has to guard against that before looping.
     */
    private ArrayList<BannerBean> banner;
    private USBBean checkusb;
    private ExitAppBean exitapp;
    /**
     * Plain strings with no per-entry structure, unlike the bean lists above.
     */
    private ArrayList<String> feedback;

    /**
     * 从本地读取广告配置，没有或解析失败时返回空配置
     */
    public static TvADEntry loadADInfo() {
        // The empty-string default makes a missing key and an explicitly stored empty string take
        // the same path: both skip parsing and end at the fresh entry below.
        String adInfoJson = PreferenceHelper.ins().getStringShareData("KEY_AD_INFO", "");
        // Any exception from parsing is caught and dropped, so a malformed stored string degrades
        // to the empty configuration instead of failing the caller. Nothing is logged, so a bad
        // save shows up only as every slot reading null.
        try {
            if (!TextUtils.isEmpty(adInfoJson)) {
                // On success the parsed graph is returned as it is; slots absent from the JSON
                // stay null inside it rather than being replaced by empty beans.
                return GsonUtils.json2Bean(adInfoJson, TvADEntry.class);
            }
        } catch (Exception e) {
        }
        // Reached when nothing is stored or parsing threw. The new entry has every slot null, the
        // same shape a caller would see for a configuration that lists no ads at all.
        return new TvADEntry();
    }

    /**
     * 保存json字符串到本地
     */
    public static void saveADInfo(String data) {
        // The string is stored without being parsed or checked, so malformed JSON is accepted here
        // and only surfaces later as an empty entry from loadADInfo. The key literal must stay
        // identical to the one loadADInfo reads, or saved data is never found.
        PreferenceHelper.ins().storeShareStringData("KEY_AD_INFO", data);
        PreferenceHelper.ins().commit();
    }

    public HeiFive getHei5() {
        return hei5;
    }

    public void setHei5(HeiFive hei5) {
        this.hei5 = hei5;
    }

    /**
     * These three behave like the slot fields declared above: null when absent, with plain
     * accessors partly here and partly near the end of the class.
     */
    private Ad_jq ad_jq;
    private Ad_jy ad_jy;
    private Ad_lr ad_lr;



    public Ad_jq getAd_jq() {
        return ad_jq;
    }

    public Ad_jy getAd_jy() {
        return ad_jy;
    }

    /**
     * Carries an int show flag with a url and a title. It has no ADCode or adtype, and show reads
     * 0 when never set.
     */
    public static class Ad_jq {
        private int show;
        private String url;
        private String title;
        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Same int show flag, paired with a url and an image string. No getter here substitutes a
     * default, so url and img may be null.
     */
    public static class Ad_jy {
        private int show;
        private String url;
        private String img;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds only an int show flag, which reads 0 whenever nothing set it.
     */
    public static class Ad_lr {
        private int show;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }

    /**
     * Same single-int shape as Ad_lr, but a separate type, so one cannot be passed to the other's
     * setter.
     */
    public static class Ad_q5 {
        private int show;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }

    /**
     * All three values are strings, show included. Its commit field is just a stored string and is
     * unrelated to the commit call made in saveADInfo.
     */
    public static class HeiFive {
        private String commit;
        private String show;
        private String url;

        public String getCommit() {
            return commit;
        }

        public void setCommit(String commit) {
            this.commit = commit;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Four id strings, g_videoid, c_videoid, g_imgid and c_imgid, reached from every slot bean
     * through its hd field. It sets no defaults, so the empty ADCode that getHd substitutes
     * returns null from all four getters.
     */
    public static class ADCode {
        private String g_videoid;
        private String c_videoid;
        private String g_imgid;
        private String c_imgid;

        public String getG_videoid() {
            return g_videoid;
        }

        public void setG_videoid(String g_videoid) {
            this.g_videoid = g_videoid;
        }

        public String getC_videoid() {
            return c_videoid;
        }

        public void setC_videoid(String c_videoid) {
            this.c_videoid = c_videoid;
        }

        public String getG_imgid() {
            return g_imgid;
        }

        public void setG_imgid(String g_imgid) {
            this.g_imgid = g_imgid;
        }

        public String getC_imgid() {
            return c_imgid;
        }

        public void setC_imgid(String c_imgid) {
            this.c_imgid = c_imgid;
        }
    }

    /**
     * 开机广告
     */
    public static class OpenBean {
        /**
         * An int here, as in PlayerBean and TablePlaque, while the other slot beans keep show_time
         * as a String. Code reading several slots must convert accordingly. Unset, it reads 0.
         */
        private int show_time;
        private String adtype;
        private ADCode hd;
        private String isvideo;
        private String index;

        /**
         * Returns a new empty ADCode when hd is null, so callers never need a null check. The
         * substitute is not stored, so changes made to it are lost and each call yields a fresh
         * object until setHd assigns one.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 视频暂停广告
     */
    public static class VideoPauseBean {

        /**
         * Kept as a String and null when absent, so numeric use needs a null check and parsing
         * first.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Substitutes a new, unstored ADCode for a null hd; edits to that substitute do not stick.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * Same fields as the other video-capable slot beans, plus the int sti_switch that no other
     * bean has.
     */
    public static class StimulateBean {
        private String show_time;
        private String adtype;
        private ADCode hd;
        private String isvideo;
        private String index;

        /**
         * The explicit 0 equals Java's default for int, so the switch reads 0 whenever nothing
         * sets it, whether the bean was built with new or filled from JSON lacking that key.
         */
        private int sti_switch = 0;


        /**
         * A null hd yields a fresh empty ADCode on every call; only setHd makes one persist.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }

        public int getSti_switch() {
            return sti_switch;
        }

        public void setSti_switch(int sti_switch) {
            this.sti_switch = sti_switch;
        }

    }

    /**
     * 播放器广告
     */
    public static class PlayerBean {

        /**
         * An int, like show_time in OpenBean and TablePlaque; it reads 0 when unset.
         */
        private int show_time;
        /**
         * Present only in this bean. As an int it reads 0 when the configuration gives no value.
         */
        private int skip_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Falls back to a new empty ADCode, not saved into hd, when none is configured.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public int getSkip_time() {
            return skip_time;
        }

        public void setSkip_time(int skip_time) {
            this.skip_time = skip_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 首页专栏广告
     */
    public static class ColumnBean {

        /**
         * Unlike most slot beans it has no show_time. Entries live in the top-level column list
         * rather than a single field.
         */
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Never returns null: a missing hd becomes a throwaway empty ADCode.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 插屏广告
     */
    public static class TablePlaque {

        /**
         * An int, matching OpenBean and PlayerBean rather than the String show_time of the other
         * beans.
         */
        private int show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Gives a new empty ADCode for a missing hd; that object is discarded after use unless
         * passed to setHd.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * Carries only adtype, index and hd, with no isvideo or show_time, the same trio as
     * SearchBean, UserBean and GameBean.
     */
    public static class JiBean {

        private String adtype;
        private String index;
        private ADCode hd;

        /**
         * A null hd becomes a fresh empty ADCode, so chained calls such as getHd().getG_videoid()
         * return null instead of throwing.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }



    /**
     * 推荐广告
     */
    public static class RecommendBean {

        /**
         * Same four fields as ColumnBean: no show_time, but with an isvideo string.
         */
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Substitutes an unstored empty ADCode when hd is null.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 搜索广告
     */
    public static class SearchBean {

        /**
         * Only adtype, index and hd; there is no isvideo or show_time to read for this slot.
         */
        private String adtype;
        private String index;
        private ADCode hd;

        /**
         * Returns a new empty ADCode for a null hd; every id getter on it then yields null.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 个人中心广告
     */
    public static class UserBean {

        /**
         * Shares the adtype, index and hd trio with JiBean and SearchBean.
         */
        private String adtype;
        private String index;
        private ADCode hd;

        /**
         * A missing hd is replaced per call by a new empty ADCode that is not kept.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 全部广告
     */
    public static class AllTvBean {

        /**
         * Same shape as RecommendBean: adtype, isvideo, index and hd, without show_time.
         */
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Falls back to a fresh empty ADCode; assign through setHd to make a value stick.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 全屏广告
     */
    public static class FullScreenBean {

        /**
         * show_time is a String here, so it may be null or non-numeric and needs checking before
         * use as a number.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Never null; an absent hd gives a throwaway empty ADCode.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 字母广告
     */
    public static class LetterBean {

        /**
         * Same five fields as FullScreenBean, with show_time as a String.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Substitutes a new empty ADCode when hd is null; the substitute is not stored.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 详情推荐广告
     */
    public static class DetailRecommendBean {

        /**
         * Five fields with a String show_time, matching LetterBean and DownloadBean.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * A null hd yields a fresh empty ADCode whose four ids are all null.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 下载广告
     */
    public static class DownloadBean {

        /**
         * show_time is a String, null when the JSON omits it.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Returns a new, unstored empty ADCode in place of a null hd.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 通栏广告
     */
    public static class BannerBean {

        /**
         * Besides the common slot fields it holds pic, title, link_url and column_id, all strings
         * with no defaults, so each may be null.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;
        private String pic;
        private String title;
        private String link_url;
        private String column_id;

        /**
         * As in every slot bean, a null hd gives a fresh empty ADCode rather than null.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }
    }

    /**
     * 检测到USB广告
     */
    public static class USBBean {

        /**
         * Same five fields as the other String show_time beans; nothing here marks it apart from
         * them.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Falls back to a new empty ADCode that is not written back into hd.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 锁屏广告
     */
    public static class LockScreenBean {

        /**
         * Five fields with show_time as a String, null when unset.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * A missing hd becomes a per-call empty ADCode, so repeated calls return different
         * objects.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 退出应用广告
     */
    public static class ExitAppBean {

        /**
         * Same five fields as LockScreenBean, show_time again a String.
         */
        private String show_time;
        private String adtype;
        private String isvideo;
        private String index;
        private ADCode hd;

        /**
         * Never returns null; without a configured hd each call builds a new empty ADCode.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * 游戏广告
     */
    public static class GameBean {

        /**
         * Only adtype, index and hd, the smallest slot shape alongside JiBean, SearchBean and
         * UserBean.
         */
        private String adtype;
        private String index;
        private ADCode hd;

        /**
         * Substitutes a fresh empty ADCode when hd is null; set it with setHd to keep one.
         */
        public ADCode getHd() {
            if (hd == null) {
                return new ADCode();
            }
            return hd;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setHd(ADCode hd) {
            this.hd = hd;
        }
    }

    /**
     * Top-level getters such as this return the stored reference or null; only the nested getHd
     * methods substitute a default.
     */
    public Ad_q5 getAd_q5() {
        return ad_q5;
    }

    public void setAd_q5(Ad_q5 ad_q5) {
        this.ad_q5 = ad_q5;
    }

    public void setAd_jq(Ad_jq ad_jq) {
        this.ad_jq = ad_jq;
    }

    public void setAd_jy(Ad_jy ad_jy) {
        this.ad_jy = ad_jy;
    }

    public Ad_lr getAd_lr() {
        return ad_lr;
    }

    public void setAd_lr(Ad_lr ad_lr) {
        this.ad_lr = ad_lr;
    }

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public VideoPauseBean getVideopause() {
        return videopause;
    }

    public void setVideopause(VideoPauseBean videopause) {
        this.videopause = videopause;
    }

    public StimulateBean getStimulate() {
        return stimulate;
    }

    public void setStimulate(StimulateBean stimulate) {
        this.stimulate = stimulate;
    }

    public TablePlaque getTable_plaque() {
        return table_plaque;
    }

    public void setTable_plaque(TablePlaque table_plaque) {
        this.table_plaque = table_plaque;
    }

    public JiBean getJi() {
        return ji;
    }

    public void setJi(JiBean ji) {
        this.ji = ji;
    }



    public RecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public AllTvBean getAll_tv() {
        return all_tv;
    }

    public void setAll_tv(AllTvBean all_tv) {
        this.all_tv = all_tv;
    }

    public FullScreenBean getFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(FullScreenBean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public LetterBean getLetter() {
        return letter;
    }

    public void setLetter(LetterBean letter) {
        this.letter = letter;
    }

    public OpenBean getOpen() {
        return open;
    }

    public void setOpen(OpenBean open) {
        this.open = open;
    }

    public DetailRecommendBean getDetailrecommend() {
        return detailrecommend;
    }

    public void setDetailrecommend(DetailRecommendBean detailrecommend) {
        this.detailrecommend = detailrecommend;
    }

    public LockScreenBean getLockscreen() {
        return lockscreen;
    }

    public void setLockscreen(LockScreenBean lockscreen) {
        this.lockscreen = lockscreen;
    }

    public DownloadBean getDownload() {
        return download;
    }

    public void setDownload(DownloadBean download) {
        this.download = download;
    }

    public PlayerBean getPlayer() {
        return player;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public SearchBean getSearch() {
        return search;
    }

    public void setSearch(SearchBean search) {
        this.search = search;
    }

    /**
     * Returns the live list or null. Callers iterating it must guard against null, and edits made
     * through it change this entry directly.
     */
    public ArrayList<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this entry.
     */
    public void setBanner(ArrayList<BannerBean> banner) {
        this.banner = banner;
    }

    public USBBean getCheckusb() {
        return checkusb;
    }

    public void setCheckusb(USBBean checkusb) {
        this.checkusb = checkusb;
    }

    public ExitAppBean getExitapp() {
        return exitapp;
    }

    public void setExitapp(ExitAppBean exitapp) {
        this.exitapp = exitapp;
    }

    /**
     * Like getBanner, returns the stored list itself or null, never an empty list.
     */
    public ArrayList<ColumnBean> getColumn() {
        return column;
    }

    /**
     * Keeps the passed list by reference; the caller and this entry then share it.
     */
    public void setColumn(ArrayList<ColumnBean> column) {
        this.column = column;
    }

    /**
     * Returns the stored list or null; each element is a plain string.
     */
    public ArrayList<String> getFeedback() {
        return feedback;
    }

    public void setFeedback(ArrayList<String> feedback) {
        this.feedback = feedback;
    }
}
