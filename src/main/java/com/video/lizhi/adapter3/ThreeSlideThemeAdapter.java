/*
 * Shows a page of up to six video models at a time out of a longer list. switchToNextPage rotates
 * the page just shown to the end of the backing list and shows the next six. Rows whose show type
 * is 120 get an ad layout and are handled only once per position. Other rows are bound by
 * ThemeStyleViewHolder against the visible page.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.log.Logger;
import com.video.lizhi.R;
import com.video.lizhi.holder.ThemeStyleViewHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.ArrayList;
import java.util.List;

public class ThreeSlideThemeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    private List<VideoThmeStyleModel> models = null;
    private Context context;
    /**
     * Positions whose ad row has already been handled. The list is never cleared, so a position
     * stays marked across page switches.
     */
    private ArrayList<Integer> loadedPositions = new ArrayList<>();
    private String channel;
    private String column;
    private List<VideoThmeStyleModel> visibleItems = new ArrayList<>();
    /**
     * Number of models shown per page.
     */
    private int pageSize = 6;

    public ThreeSlideThemeAdapter(Context context, List<VideoThmeStyleModel> models, String column, String channel) {
        this.context = context;
        this.models = models;
        // With fewer than six models, the visible page is the models list itself, so the sizes are
        // equal and switchToNextPage does nothing.
        if (models.size() >= pageSize) {
            visibleItems.addAll(models.subList(0, pageSize));
        } else
            visibleItems = models;
        this.channel = channel;
        this.column = column;
    }

    /**
     * 更新到下一页
     */
    public void switchToNextPage() {
        try {
            if (models == null || visibleItems == null || models.size() == visibleItems.size())
                return;
            // Rotates the list in place. With models A–H and A–F showing, appending A–F and
            // dropping the first six leaves G,H,A,B,C,D,E,F, so the next page is G,H,A,B,C,D.
            // Exceptions, such as from an immutable list, are only logged.
            models.addAll(visibleItems);
            models.subList(0, pageSize).clear();
            visibleItems.clear();
            visibleItems.addAll(models.subList(0, pageSize));
            notifyDataSetChanged();
        }catch (Exception e){
            Logger.d("切换失败--"+e.toString());
        }

    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The show type of the visible item decides whether the row is an ad.
        int viewType = visibleItems.get(position).getShowType();
        // 120 marks an ad row
        if (viewType == 120) {
            return 120;
        }
        // Non-ad rows use the default view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 120) {
            // An ad row already handled at this position is skipped on rebinding.
            if (loadedPositions.contains(position)) {
                Logger.d("免加载----");
                return;
            }
            ViewGroup view = ((ThemeStyleViewHolder) holder).adLayout;
            loadedPositions.add(position);
            Logger.d("aaaaaa","111111111");
            return;
        }
        ((ThemeStyleViewHolder) holder).bindItem(context, position, visibleItems);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == 120) {
            // Ad rows and ordinary rows inflate different layouts, but both are wrapped in the
            // same holder class.
            view = LayoutInflater.from(context).inflate(R.layout.ad_item_tv, parent, false);
        }else
            view = LayoutInflater.from(context).inflate(R.layout.three_slide_layout, parent, false);
        return new ThemeStyleViewHolder(view,viewType,column,channel);

    }
}
