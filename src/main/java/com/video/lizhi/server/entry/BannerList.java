/*
 * Carries one banner entry: string fields describing its content and jump target, an optional
 * nested TVInfo, and two ad objects from different SDKs. The outer getters and setters store and
 * return values unchanged. Only TVInfo's getNews_type and getScore transform what they return, so
 * for those two a read can differ from what was set.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;

/**
 * Serializing an instance also writes tv_info, adData and adCSJData, so it succeeds only when the
 * two ad fields are null or hold serializable runtime objects; otherwise NotSerializableException
 * is thrown.
 */
public class BannerList implements Serializable {
    private String banner_id;
    private String type;
    private String title;
    private String relation_id;
    private String status;
    private String sort;
    private String jump_type;
    private String jump_link;
    private String jump_news_type;
    private String jump_news_id;
    private String adtype;
    private String img_url;
    private String posId;
    private TVInfo tv_info;
    /**
     * Nothing here ties adData or adCSJData to adtype or keeps them exclusive, so either, both or
     * neither may be set.
     */
    private NativeUnifiedADData adData;
    private TTNativeExpressAd adCSJData;

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_link() {
        return jump_link;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public String getJump_news_type() {
        return jump_news_type;
    }

    public void setJump_news_type(String jump_news_type) {
        this.jump_news_type = jump_news_type;
    }

    public String getJump_news_id() {
        return jump_news_id;
    }

    public void setJump_news_id(String jump_news_id) {
        this.jump_news_id = jump_news_id;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public TVInfo getTv_info() {
        return tv_info;
    }

    public void setTv_info(TVInfo tv_info) {
        this.tv_info = tv_info;
    }

    public NativeUnifiedADData getAdData() {
        return adData;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdData(NativeUnifiedADData adData) {
        this.adData = adData;
    }

    public TTNativeExpressAd getAdCSJData() {
        return adCSJData;
    }

    public void setAdCSJData(TTNativeExpressAd adCSJData) {
        this.adCSJData = adCSJData;
    }

    public static class TVInfo implements Serializable {

        /**
         * Package-private fields: same-package code that reads news_type or score directly skips
         * the mapping and capping done in the getters.
         */
        String news_type;
        String news_id;
        String har_pic;
        String score;

        /**
         * The field keeps the raw value, and only this getter maps it: after setNews_type("15")
         * the field still holds "15" but this returns "12". Null or "" comes back unchanged, as
         * does any other value such as "12".
         */
        public String getNews_type() {
            // type 15 is handled as type 12
            if (!TextUtils.isEmpty(news_type) && news_type.equals("15")) {
                return "12";
            }
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getHar_pic() {
            return har_pic;
        }

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        /**
         * Examples: "12.5" and "10" return "10", "9.8" returns "9.8", and "-1" is returned as is,
         * since there is no lower bound. Null or "" returns unchanged. A non-numeric value such as
         * "abc" makes Float.parseFloat throw NumberFormatException out of this getter.
         */
        public String getScore() {
            // scores are capped at 10
            if (!TextUtils.isEmpty(score) && Float.parseFloat(score) >= 10) {
                return "10";
            }
            return score;
        }

        /**
         * Stores the raw text; the cap is applied on every read, never here.
         */
        public void setScore(String score) {
            this.score = score;
        }
    }
}
