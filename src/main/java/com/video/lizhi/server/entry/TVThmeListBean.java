/*
 * Holds one page of a themed listing: column tabs, sections, banners and a flat item list, plus
 * two int values, style and page. Accessors only store and return references, so lists stay null
 * until set and both ints default to 0.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class TVThmeListBean {
    private ArrayList<ColumnTabListModle> column_list;
    private ArrayList<TVSectionList> section_list;
    private ArrayList<BannerList> banner_list;
    private int style;
    private ArrayList<VideoThmeStyleModel> list;
    /**
     * Primitive int, so a response that omits page reads as 0 rather than null.
     */
    private int page;

    public void setList(ArrayList<VideoThmeStyleModel> list) {
        this.list = list;
    }

    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }

    public void setColumn_list(ArrayList<ColumnTabListModle> column_list) {
        this.column_list = column_list;
    }
    public void setSection_list(ArrayList<TVSectionList>section_list) {
        this.section_list = section_list;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setBanner_list(ArrayList<BannerList> banner_list) {
        this.banner_list = banner_list;
    }

    public ArrayList<ColumnTabListModle> getColumn_list() {
        return column_list;
    }

    public ArrayList<BannerList> getBanner_list() {
        return banner_list;
    }

    public ArrayList<TVSectionList> getSection_list() {
        return section_list;
    }

    public int getStyle() {
        return style;
    }

    public int getPage() {
        return page;
    }
}
