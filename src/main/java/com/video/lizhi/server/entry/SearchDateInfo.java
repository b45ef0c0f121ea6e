/*
 * Groups the result of a search into three lists of VideoThmeStyleModel, recommend_list,
 * search_list and tv_list, plus one Params pair. Each is set and read independently, with no link
 * enforced between them. Unlike several sibling beans it does not implement Serializable.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SearchDateInfo {



    private ArrayList<VideoThmeStyleModel> recommend_list;
    private ArrayList<VideoThmeStyleModel> search_list;
    private Params params;
    private ArrayList<VideoThmeStyleModel> tv_list;


    public Params getParams() {
        return params;
    }

    public ArrayList<VideoThmeStyleModel> getRecommend_list() {
        return recommend_list;
    }

    public ArrayList<VideoThmeStyleModel> getSearch_list() {
        return search_list;
    }

    public ArrayList<VideoThmeStyleModel> getTv_list() {
        return tv_list;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setRecommend_list(ArrayList<VideoThmeStyleModel> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public void setSearch_list(ArrayList<VideoThmeStyleModel> search_list) {
        this.search_list = search_list;
    }

    public void setTv_list(ArrayList<VideoThmeStyleModel> tv_list) {
        this.tv_list = tv_list;
    }


    /**
     * Static nested holder for one param name and its value, both kept as Strings; being static,
     * it needs no enclosing SearchDateInfo to be created.
     */
    public static class Params {

        private String param;
        private String value;

        public String getParam() {
            return param;
        }

        public String getValue() {
            return value;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
