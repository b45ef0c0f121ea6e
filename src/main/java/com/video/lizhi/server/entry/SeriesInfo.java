/*
 * Describes a named series together with two lists of SeriesListBean entries, list and
 * series_list. These are separate fields that the code never fills from one another or compares.
 * Each entry carries ids, titles, counts and both picture fields as Strings, while its online_time
 * is a long. Both the outer class and the entry class implement Serializable, so a SeriesInfo with
 * its entries can be written by Java serialization as a whole.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class SeriesInfo implements Serializable{



    private String series_name;
    /**
     * Both lists start null, and getList and getSeries_list return the stored references, so
     * callers must check for null before iterating.
     */
    private ArrayList<SeriesListBean> list;
    private ArrayList<SeriesListBean> series_list;

    public ArrayList<SeriesListBean> getList() {
        return list;
    }

    public ArrayList<SeriesListBean> getSeries_list() {
        return series_list;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setList(ArrayList<SeriesListBean> list) {
        this.list = list;
    }

    public void setSeries_list(ArrayList<SeriesListBean> series_list) {
        this.series_list = series_list;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    /**
     * Declared static, so entries can be created and deserialized on their own without an
     * enclosing SeriesInfo instance.
     */
    public static class SeriesListBean implements Serializable{

        private String news_id;
        private String news_type;
        private String title;
        private String score;
        private String up_count;
        private String total_count;
        private String sub_title;
        /**
         * Kept as a primitive long, so it never holds null: it reads 0 until setOnline_time is
         * called, whereas the String fields read null.
         */
        private long online_time;
        private String har_pic;
        private String ver_pic;

        public String getHar_pic() {
            return har_pic;
        }

        public String getNews_id() {
            return news_id;
        }

        public String getNews_type() {
            return news_type;
        }

        public long getOnline_time() {
            return online_time;
        }

        public String getScore() {
            return score;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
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

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public void setOnline_time(long online_time) {
            this.online_time = online_time;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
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
}
