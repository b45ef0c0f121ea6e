package com.video.lizhi.server.entry;

import java.util.ArrayList;

/**
 * One page of the filtered list; the list is keyed "mFilterTVBeans" as the getter names it.
 */
public class FilterRootTVBean {
    private ArrayList<FilterTVBean> mFilterTVBeans;

    public ArrayList<FilterTVBean> getmFilterTVBeans() { return mFilterTVBeans; }
}
