/*
 * Pages through a list of video models six at a time. switchToNextPage moves the shown page to the
 * end of the backing list and shows the next six. The item count comes from the visible page,
 * while each holder is bound with the full models list and its position.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.log.Logger;
import com.video.lizhi.R;
import com.video.lizhi.holder.ThemeItemHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.ArrayList;
import java.util.List;

public class TwoSlideThemeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";


    private List<VideoThmeStyleModel> models = null;
    private Context context;
    private String channel;
    private String column;
    /**
     * Number of models shown per page.
     */
    private int pageSize = 6;
    private List<VideoThmeStyleModel> visibleItems = new ArrayList<>();
    public TwoSlideThemeAdapter(Context context, List<VideoThmeStyleModel> models ,String column,String channel) {
        this.context = context;
        this.models = models;
        Logger.d("打印长度--"+models.size()+"---"+visibleItems.size());
        // With fewer than six models, the visible page is the models list itself, so later page
        // switches return early because the sizes match.
        if (models.size() >= pageSize) {
            visibleItems.clear();
            visibleItems.addAll(models.subList(0, pageSize));
        } else
            visibleItems = models;
        this.channel=channel;
        this.column=column;
    }

    /**
     * 更新到下一页
     */
    public void switchToNextPage() {
        try{
            if (models == null || visibleItems == null||models.size()==visibleItems.size())
                return;

            Logger.d("打印长度--"+models.size()+"---"+visibleItems.size());
            // Appends the shown page, drops the first six entries and takes the new first six as
            // the page. For example, A–H showing A–F becomes G,H,A,B,C,D. Exceptions are caught
            // and ignored.
            models.addAll(visibleItems);
            Logger.d("打印长度--"+models.size()+"---"+visibleItems.size());
            models.subList(0, pageSize).clear();
            visibleItems.clear();
            visibleItems.addAll(models.subList(0, pageSize));
            notifyDataSetChanged();
        }catch (Exception e){

        }

    }
    @Override
    public int getItemCount() {
        // The row count is the size of the visible page.
        return visibleItems.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type.
        return super.getItemViewType(position);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ThemeItemHolder) holder).bind(context, position, models);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same two-slide layout.
        View view = LayoutInflater.from(context).inflate(R.layout.two_slide_layout, parent, false);
        return new ThemeItemHolder(view, viewType, column, channel);
    }


}
