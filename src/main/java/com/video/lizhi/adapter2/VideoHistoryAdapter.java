/*
 * Binds short-video history or favourite entries to rows showing a cover, a title and a line made
 * of nickname, play count and relative time, plus a duration label. useCollectTime selects whether
 * collect_time or read_time drives both the relative time and the day header. The header is hidden
 * when the previous entry's day text matches, so same-day entries form one group only when the
 * list keeps them adjacent. In edit mode a click toggles the news id in the static
 * HistoryVideoFragment.selectedIds shared with that fragment; outside edit mode a click does
 * nothing.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.NumberUtil;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.community.fragment.HistoryVideoFragment;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class VideoHistoryAdapter extends RecycleViewAdapterBase<VideoHistoryAdapter.SmallVideoHistoryViewHolder, VideoModel> {
    private Context context;
    private final int itemWidth;
    boolean editMode ;
    /**
     * Fixed at construction; it selects the time field used both for the description line and for
     * the day header.
     */
    boolean useCollectTime;

    public VideoHistoryAdapter(Context mContext, ArrayList<VideoModel> dataList,boolean isEdit,boolean isUseCollectTime) {
        super(dataList);
        this.context = mContext;
        this.editMode = isEdit;
        this.useCollectTime = isUseCollectTime;
        itemWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(VideoHistoryAdapter.SmallVideoHistoryViewHolder holder, int position, final VideoModel video) {
        if (video == null) return;
        holder.root.getLayoutParams().width = itemWidth;
        if(editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else {
            holder.removeLayout.setVisibility(View.GONE);
        }
        // The cover is loaded only when the pic list has at least one entry. Otherwise the view
        // shows the default cover.
        if (video.getPic() != null && video.getPic().size() > 0) {
            BitmapLoader.ins().loadImage(context, video.getPic().get(0),R.drawable.def_fanqie, holder.coverView);
        } else {
            BitmapLoader.ins().loadImage(context, null, R.drawable.def_fanqie, holder.coverView);
        }
        holder.titleView.setText(video.getTitle());
        if(useCollectTime) {
            // The displayed play count is read_count plus one, so "41" is formatted as 42;
            // read_count and the time field must be numeric, since nothing catches a parse failure
            // here.
            holder.descView.setText(video.getNickname() + "  " + NumberUtil.formatCount(Long.parseLong(video.getRead_count()) + 1) + "次播放  " + TimeUtil.formatRelativeTime(context, Long.parseLong(video.getCollect_time())));
        }else {
            holder.descView.setText(video.getNickname() + "  " + NumberUtil.formatCount(Long.parseLong(video.getRead_count()) + 1) + "次播放  " + TimeUtil.formatRelativeTime(context, Long.parseLong(video.getRead_time())));
        }
        // An empty duration shows zero, but a non-empty non-numeric value still throws.
        if (!TextUtils.isEmpty(video.getDuration())) {
            holder.espView.setText(TimeUtil.formatDuration(Long.parseLong(video.getDuration())));
        } else {
            holder.espView.setText(TimeUtil.formatDuration(0));
        }

        // Because the selection lives in a static list, the marker stays correct when rows are
        // rebound or recreated.
        if(HistoryVideoFragment.selectedIds.contains(video.getNews_id())) {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        }else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is taken from the marker's visibility as set at the last bind.
                if(holder.removeLayout.getVisibility()==View.VISIBLE){
                    if(HistoryVideoFragment.selectedIds.contains(video.getNews_id())) {
                        HistoryVideoFragment.selectedIds.remove(video.getNews_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                    }else {
                        HistoryVideoFragment.selectedIds.add(video.getNews_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                }
            }
        });
        //与上一条同一天时隐藏日期标题
        if(useCollectTime) {
            // Position 0 always shows its header; for later rows, if rows 3 and 4 both format to
            // the same day, the header on row 4 is hidden.
            holder.timeView.setText(TimeUtil.formatDay(video.getCollect_time()));
            if (position != 0) {
                // The entry at position is the same one passed in as video; it is compared with
                // the entry just above it.
                String currentDay = TimeUtil.formatDay(getDataList().get(position).getCollect_time());
                String afterDay = TimeUtil.formatDay(getDataList().get(position - 1).getCollect_time());
                if (TextUtils.equals(afterDay, currentDay)) {
                    holder.timeView.setVisibility(View.GONE);
                } else {
                    holder.timeView.setVisibility(View.VISIBLE);
                }
            } else {

                holder.timeView.setVisibility(View.VISIBLE);
            }
        }else {
            holder.timeView.setText(TimeUtil.formatDay(video.getRead_time()));
            if (position != 0) {
                String currentDay = TimeUtil.formatDay(getDataList().get(position).getRead_time());
                String afterDay = TimeUtil.formatDay(getDataList().get(position - 1).getRead_time());
                if (TextUtils.equals(afterDay, currentDay)) {
                    holder.timeView.setVisibility(View.GONE);
                } else {
                    holder.timeView.setVisibility(View.VISIBLE);
                }
            } else {

                holder.timeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public VideoHistoryAdapter.SmallVideoHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root width is set explicitly during binding.
        return new VideoHistoryAdapter.SmallVideoHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_his_smallvideo, null));
    }

    public static class SmallVideoHistoryViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final RelativeLayout root;
        private final TextView timeView;
        private final TextView descView;
        private final TextView espView;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;

        public SmallVideoHistoryViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.rel);
            timeView = (TextView) view.findViewById(R.id.time);
            removeIcon = (ImageView) view.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) view.findViewById(R.id.item_remove_rel);
            coverView = (ImageView) view.findViewById(R.id.image_cover);
            descView = (TextView) view.findViewById(R.id.des);
            titleView = (TextView) view.findViewById(R.id.title);
            espView = (TextView) view.findViewById(R.id.esp);
        }
    }

    /**
     * The static selection is not cleared when the mode changes.
     */
    public void setEditMode(boolean b) {
        this.editMode = b;
        notifyDataSetChanged();
    }
}
