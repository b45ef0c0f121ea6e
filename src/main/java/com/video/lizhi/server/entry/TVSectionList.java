/*
 * Describes one section of a listing page. A section may carry a flat item list, a list of item
 * lists, a single item, album data, skip-list data, or an ad panel object. All members are plain
 * field accessors with no logic, so the class checks no combination of fields; callers decide
 * which fields apply from values such as style, isvideo and interpositionType.
 */
package com.video.lizhi.server.entry;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, but no field is checked or copied on set; getters return the stored references
 * directly.
 */
public class TVSectionList implements Serializable {


    private AlbumDetailEntry.SpecialInfoBean special_list;// 专辑的
    private String special_id;
    private String adtype;
    private String is_jump_more;
    private String isvideo;//是否是视频   Y为是
    private String sort;
    private String size;
    private String column_id;
    private String color;
    private String style;

    private ArrayList<VideoThmeStyleModel> tv_list;// 剧集

    /**
     * Nested two levels, unlike the flat tv_list; both are null until their setters are called.
     */
    private ArrayList<ArrayList<VideoThmeStyleModel>> zhuifan_list;// 追番
    private String section_id;
    /**
     * Primitive ints, so a missing show_more or is_new reads as 0.
     */
    private int show_more;
    private String name;
    private int is_new;

    //面板广告数据
    private NativeUnifiedADData unifiedADData;
    /**
     * The class never keeps interpositionType in step with which ad field is set, so callers must
     * set the matching ad object whenever they change the type.
     */
    private TTNativeExpressAd nativeExpressAd;
    /**
     * Starts at 0, so a section counts as the plain type until setInterpositionType changes it.
     */
    private int interpositionType = 0;//面板类型：0 普通 ，1 广点通， 2 穿山甲
    private String adPosid;

    private SkipListBean skip_list;// 直播的

    public String getAdPosid() {
        return adPosid;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getColor() {
        return color;
    }

    public String getColumn_id() {
        return column_id;
    }

    public int getInterpositionType() {
        return interpositionType;
    }

    public String getIs_jump_more() {
        return is_jump_more;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getName() {
        return name;
    }

    public TTNativeExpressAd getNativeExpressAd() {
        return nativeExpressAd;
    }

    public String getSection_id() {
        return section_id;
    }

    public int getShow_more() {
        return show_more;
    }

    public String getSize() {
        return size;
    }

    public SkipListBean getSkip_list() {
        return skip_list;
    }

    public String getSort() {
        return sort;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public AlbumDetailEntry.SpecialInfoBean getSpecial_list() {
        return special_list;
    }

    public String getStyle() {
        return style;
    }

    public ArrayList<VideoThmeStyleModel> getTv_list() {
        return tv_list;
    }

    public NativeUnifiedADData getUnifiedADData() {
        return unifiedADData;
    }
    /**
     * A single item held alongside tv_list and separate from it; it is null until
     * setVideothmestylemodel is called.
     */
    private VideoThmeStyleModel videothmestylemodel = null;

    public VideoThmeStyleModel getVideothmestylemodel() {
        return videothmestylemodel;
    }

    /**
     * Returns the outer list itself, so changes made through it also change the section.
     */
    public ArrayList<ArrayList<VideoThmeStyleModel>> getZhuifan_list() {
        return zhuifan_list;
    }

    public void setAdPosid(String adPosid) {
        this.adPosid = adPosid;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setInterpositionType(int interpositionType) {
        this.interpositionType = interpositionType;
    }

    public void setIs_jump_more(String is_jump_more) {
        this.is_jump_more = is_jump_more;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeExpressAd(TTNativeExpressAd nativeExpressAd) {
        this.nativeExpressAd = nativeExpressAd;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setShow_more(int show_more) {
        this.show_more = show_more;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSkip_list(SkipListBean skip_list) {
        this.skip_list = skip_list;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public void setSpecial_list(AlbumDetailEntry.SpecialInfoBean special_list) {
        this.special_list = special_list;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTv_list(ArrayList<VideoThmeStyleModel> tv_list) {
        this.tv_list = tv_list;
    }

    public void setUnifiedADData(NativeUnifiedADData unifiedADData) {
        this.unifiedADData = unifiedADData;
    }

    public void setVideothmestylemodel(VideoThmeStyleModel videothmestylemodel) {
        this.videothmestylemodel = videothmestylemodel;
    }

    public void setZhuifan_list(ArrayList<ArrayList<VideoThmeStyleModel>> zhuifan_list) {
        this.zhuifan_list = zhuifan_list;
    }
}
