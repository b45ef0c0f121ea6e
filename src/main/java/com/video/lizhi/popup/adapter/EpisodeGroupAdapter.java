/*
 * Splits totalCount episodes into groups of 50 and lists each group as a range label. Until a
 * group is tapped, the one holding currentPosition is highlighted. After a tap only the tapped
 * group is highlighted, all rows are rebound, and the group index goes to the
 * OnGroupSelectListener. The theme flag picks both the row layout and the default text color.
 */
package com.video.lizhi.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;

public class EpisodeGroupAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private int totalCount;
    private int currentPosition;
    private OnGroupSelectListener listener;
    private Context context;
    private boolean lightTheme;
    /**
     * -1 until the user taps a group; once set it is never cleared here.
     */
    private int selectedIndex = -1;

    public EpisodeGroupAdapter(Context context, int totalCount, int currentPosition, boolean lightTheme) {
        this.context = context;
        this.totalCount = totalCount;
        this.currentPosition = currentPosition;
        this.lightTheme = lightTheme;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getItemCount() {
        Logger.d("打印当前最大集数" + totalCount + "---" + ((int) totalCount / 50));
        // Group count is totalCount divided by 50, rounded up: 100 gives 2, 120 gives 2 plus 1 for
        // the leftover 20, and 0 gives 0.
        if (totalCount % 50 == 0) {
            return (int) totalCount / 50;
        } else {
            return (int) (totalCount / 50) + 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GroupViewHolder viewHolder = (GroupViewHolder) holder;

        // max is both the 1-based last episode of a full group and the exclusive 0-based end of
        // its range; with totalCount 120, position 2 has max 150, which is at least 120, so the
        // label reads "101-120".
        int max = (position + 1) * 50;

        if (max >= totalCount) {
            viewHolder.titleText.setText((position * 50 + 1) + "-" + totalCount);
        } else {
            viewHolder.titleText.setText((position * 50 + 1) + "-" + max);
        }

        //未手动选择分组时高亮当前集所在的分组
        if (position * 50 <= currentPosition && currentPosition < max && selectedIndex == -1 ||
                position == selectedIndex) {
            // currentPosition is treated as 0-based in the check above, so 50 falls in group 1,
            // labelled "51-100".
            viewHolder.titleText.setTextColor(Color.parseColor("#F1303C"));
        } else {
            if (lightTheme) {
                viewHolder.titleText.setTextColor(Color.parseColor("#000000"));
            } else {
                viewHolder.titleText.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                viewHolder.titleText.setTextColor(Color.parseColor("#F1303C"));
                // Rebinding all rows removes the highlight from the group shown before.
                notifyDataSetChanged();
                // setOnSelectListener must have been called before any tap.
                listener.select(position);
            }
        });
    }

    class GroupViewHolder extends AdapterViewHolder {
        private TextView titleText;

        public GroupViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tv_select);
        }
    }

    public interface OnGroupSelectListener {
        void select(int position);
    }

    public interface OnGroupPositionListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (lightTheme) {
            view = LayoutInflater.from(context).inflate(R.layout.select_video_title_list_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.select_video_title_list_item_black, parent, false);
        }
        return new GroupViewHolder(view);
    }

    public void setOnSelectListener(OnGroupSelectListener listener) {
        this.listener = listener;

    }

    /**
     * Like setCurrentPosition, this only stores the value; rows change on the next bind.
     */
    public void setSelectedPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
