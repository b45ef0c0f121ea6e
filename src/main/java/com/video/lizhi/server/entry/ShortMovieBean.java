/*
 * Holds one page of short videos: pageCount, a list of ShortMovie entries and a room_list of
 * NineShowBean.DataBean.HotBean items. Each ShortMovie keeps ids, titles, images, the video url
 * and counters, plus a VideoModel.ShareInfo and an optional single HotBean in hotBean. One entry
 * can therefore carry a room item alongside its video data. All logic is in plain getters and
 * setters; nothing is computed or checked. Unlike most sibling beans, numeric values such as
 * news_type, play_num and total_count are ints here.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this bean succeeds only if every element of room_list, and every
 * share_info and hotBean reached through list, is null or an instance of a Serializable class;
 * otherwise writeObject throws NotSerializableException.
 */
public class ShortMovieBean implements Serializable {


    /**
     * Primitive int, so it reads 0 until setPageCount is called.
     */
    private int pageCount;
    private ArrayList<ShortMovie> list;
    private ArrayList<NineShowBean.DataBean.HotBean> room_list;

    public ArrayList<ShortMovie> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<NineShowBean.DataBean.HotBean> getRoom_list() {
        return room_list;
    }

    public void setList(ArrayList<ShortMovie> list) {
        this.list = list;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRoom_list(ArrayList<NineShowBean.DataBean.HotBean> room_list) {
        this.room_list = room_list;
    }


    /**
     * Static nested, so entries can be built or deserialized without an outer ShortMovieBean.
     */
    public static class ShortMovie implements Serializable {

        private String id;
        private String news_id;
        private int news_type;
        private String news_title;
        private String news_cat;
        private String news_x_img;
        /**
         * The int counters here read 0 until set, so an unset count cannot be told apart from a
         * real zero.
         */
        private int play_num;
        private int total_count;
        /**
         * An int with no named constants or checks in this class; any value passed to
         * setOrientation is stored unchanged.
         */
        private int orientation;
        private String video_title;
        private String video_img;
        private int playlink_number;
        private String video_url;
        private String video_duration;
        private VideoModel.ShareInfo share_info;
        /**
         * A boolean flag that starts false and changes only through setOver; under JavaBeans
         * naming its property is over, read by isOver.
         */
        private boolean isOver;
        /**
         * One HotBean per entry, separate from the room_list of the enclosing bean; null unless
         * setHotBean is called.
         */
        private NineShowBean.DataBean.HotBean hotBean;

        public NineShowBean.DataBean.HotBean getHotBean() {
            return hotBean;
        }

        public String getId() {
            return id;
        }

        public String getNews_cat() {
            return news_cat;
        }

        public String getNews_id() {
            return news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getNews_x_img() {
            return news_x_img;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getPlay_num() {
            return play_num;
        }

        public int getPlaylink_number() {
            return playlink_number;
        }

        public VideoModel.ShareInfo getShare_info() {
            return share_info;
        }

        public int getTotal_count() {
            return total_count;
        }

        public String getVideo_duration() {
            return video_duration;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isOver() {
            return isOver;
        }

        public void setHotBean(NineShowBean.DataBean.HotBean hotBean) {
            this.hotBean = hotBean;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNews_cat(String news_cat) {
            this.news_cat = news_cat;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public void setNews_x_img(String news_x_img) {
            this.news_x_img = news_x_img;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setOver(boolean over) {
            isOver = over;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }

        public void setPlaylink_number(int playlink_number) {
            this.playlink_number = playlink_number;
        }

        public void setShare_info(VideoModel.ShareInfo share_info) {
            this.share_info = share_info;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setVideo_duration(String video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

    }
}
