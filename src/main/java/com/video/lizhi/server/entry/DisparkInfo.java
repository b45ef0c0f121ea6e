/*
 * Holds int switches, a string code, a string-to-string map and a list of Bundel type/url pairs,
 * all read and written through plain accessors. Unlike the other entry classes it does not
 * implement Serializable.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.HashMap;

public class DisparkInfo {

    /**
     * Most int fields start at 0, but fengxing_ad_sdk_status starts at 1, so an instance whose
     * setters never ran reports 1 for it and 0 for the rest.
     */
    private int is_task = 0;
    private String auth_code;
    private int is_history = 0;
    private int is_history_close;
    private int is_show_layer = 0;
    private int is_show_sign = 0;
    private int today_is_sign = 0;
    private int fengxing_ad_sdk_status = 1;

    /**
     * Null until set; the getter returns this map itself, so changes made through it affect this
     * instance.
     */
    private HashMap<String, String> column_bg_color_list;

    /**
     * Same as the map: null until set, and the getter hands out the live list rather than a copy.
     */
    private ArrayList<Bundel> plate_image;


    public int getFengxing_ad_sdk_status() {
        return fengxing_ad_sdk_status;
    }

    public void setFengxing_ad_sdk_status(int fengxing_ad_sdk_status) {
        this.fengxing_ad_sdk_status = fengxing_ad_sdk_status;
    }

    public int getIs_show_layer() {
        return is_show_layer;
    }

    public void setIs_show_layer(int is_show_layer) {
        this.is_show_layer = is_show_layer;
    }

    public int getIs_show_sign() {
        return is_show_sign;
    }

    public int getIs_history_close() {
        return is_history_close;
    }

    public void setIs_history_close(int is_history_close) {
        this.is_history_close = is_history_close;
    }

    public void setIs_show_sign(int is_show_sign) {
        this.is_show_sign = is_show_sign;
    }

    public int getToday_is_sign() {
        return today_is_sign;
    }

    public void setToday_is_sign(int today_is_sign) {
        this.today_is_sign = today_is_sign;
    }

    public int getIs_task() {
        return is_task;
    }

    public void setIs_task(int is_task) {
        this.is_task = is_task;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public int getIs_history() {
        return is_history;
    }

    public void setIs_history(int is_history) {
        this.is_history = is_history;
    }

    public HashMap<String, String> getColumn_bg_color_list() {
        return column_bg_color_list;
    }

    public void setColumn_bg_color_list(HashMap<String, String> column_bg_color_list) {
        this.column_bg_color_list = column_bg_color_list;
    }

    public ArrayList<Bundel> getPlate_image() {
        return plate_image;
    }

    public void setPlate_image(ArrayList<Bundel> plate_image) {
        this.plate_image = plate_image;
    }


    /**
     * Non-static inner class, so creating one with new needs an enclosing instance (info.new
     * Bundel()), and each Bundel keeps a reference to that DisparkInfo.
     */
    public class Bundel {
        /**
         * Package-private fields default to null and can be read by same-package code without the
         * getters.
         */
        String type;
        String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
