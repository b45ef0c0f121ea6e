/*
 * Shows a page of at most five themes from a larger list and arranges them in rows that
 * ThemeCardHolder fills. The first row holds one theme and later rows two each. refresh rotates
 * the current page to the end of the full list and shows the next five. Each holder receives its
 * position minus one together with the visible list.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.lizhi.R;
import com.video.lizhi.holder.ThemeCardHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题样式
 */
public class VideoThmeStyleAdapter extends RecyclerView.Adapter {

    private static final String TAG = "VideoThmeStyleAdapter";
    private List<VideoThmeStyleModel> allItems = null;
    private List<VideoThmeStyleModel> visibleItems = new ArrayList();
    private int pageSize = 5;
    private Context context;
    private String tagId;
    private String sourcePage;

    public VideoThmeStyleAdapter(Context context, List<VideoThmeStyleModel> allItems, String tagId, String sourcePage) {
        this.context = context;
        this.allItems = allItems;
        if (allItems.size() >= pageSize) {
            visibleItems.addAll(allItems.subList(0, pageSize));
        } else {
            // With fewer than five items the visible list is the same list object as allItems, so
            // refresh sees equal sizes and does nothing.
            visibleItems = allItems;
        }
        this.tagId = tagId;
        this.sourcePage = sourcePage;
    }


    public void refresh() {
        try {
            if (allItems != null && visibleItems != null) {
                if (allItems.size() != visibleItems.size()) {
                    // The page is appended and then the first five items are removed, rotating the
                    // list. For example, with items A to L the page A to E moves to the end,
                    // leaving F..L, A..E, and F to J become visible. Any exception is swallowed
                    // and leaves the lists as they were at that point.
                    allItems.addAll(visibleItems);
                    allItems.subList(0, pageSize).clear();
                    visibleItems.clear();
                    visibleItems.addAll(allItems.subList(0, pageSize));
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        if (visibleItems.isEmpty()) {
            return 0;
        }
        // One row for the first item, then one row per pair, with a partial pair counted as a row.
        // 5 items give 4 % 2 == 0, so 4 / 2 + 1 = 3 rows, and 4 items give 3 / 2 + 2 = 3 rows.
        return (visibleItems.size() - 1) % 2 == 0 ? (visibleItems.size() - 1) / 2 + 1 : (visibleItems.size() - 1) / 2 + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ThemeCardHolder) holder).bindData(context, position - 1, visibleItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.two_slide_layout2, parent, false);
        // viewType is always 0 here, since getItemViewType defers to the base adapter.
        return new ThemeCardHolder(view, viewType, tagId, sourcePage);
    }

}
