/*
 * Renders TvListBean entries as selectable rows. Each row's status badges depend on three things:
 * the entry's now field, whether its cont_id is in a list of strings stored as JSON under the
 * MAKE_LIVE preference key, and whether the row is the selected one. The selected index and the
 * click listener come in through the constructor. selectPosition and reloadMakeLiveList change
 * that state and then redraw every row with notifyDataSetChanged. A tap only reports the row's
 * position to the listener, so the caller decides whether to call selectPosition.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

public class LiveLineAdapter extends RecycleViewAdapterBase<LiveLineAdapter.LiveLineViewHolder,TvListBean> {

    private LiveLineAdapter.LiveLineClickListener clickListener;
    /**
     * Index of the highlighted row. -1 matches no position, so no row starts highlighted unless
     * the constructor is given a real index.
     */
    private int selectedPosition = -1;
    /**
     * cont_id values read from the MAKE_LIVE preference. Unselected rows whose cont_id is in this
     * list show noMakeView instead of makeView.
     */
    private ArrayList<String> makeLiveList;

    public LiveLineAdapter(Context context, ArrayList<TvListBean> list,int selectedPosition, LiveLineAdapter.LiveLineClickListener clickListener) {
        super(list);
        // Parsed from the same preference key that reloadMakeLiveList reads later, so construction
        // and reload fill the field the same way.
        String makeLive =  PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        if (makeLiveList != null) {
            makeLiveList.clear();
            makeLiveList.addAll(GsonUtils.jsonToList(makeLive, String.class));
        } else {
            makeLiveList = GsonUtils.jsonToList(makeLive, String.class);
        }
        this.selectedPosition = selectedPosition;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(LiveLineAdapter.LiveLineViewHolder holder, final int position, final TvListBean tvListBean) {
        if (tvListBean == null) {
            return;
        }
        String now = tvListBean.getNow();
        // The selected row overrides its status: it hides every status badge, shows playingView,
        // and turns the background and title blue. Only the live badge still follows now, and it
        // is shown when now is "1".
        if (selectedPosition == position) {
            holder.backPlayView.setVisibility(View.GONE);
            holder.makeView.setVisibility(View.GONE);
            holder.liveingView.setVisibility(View.GONE);
            holder.playingView.setVisibility(View.VISIBLE);
            holder.noMakeView.setVisibility(View.GONE);
            holder.sportBackground.setBackgroundResource(R.drawable.sport_lue);
            holder.titleView.setTextColor(Color.parseColor("#557BE7"));
            if (TextUtils.equals(now, "1")) {
                holder.livingView.setVisibility(View.VISIBLE);
            } else {
                holder.livingView.setVisibility(View.GONE);
            }
        } else {
            // Unselected rows use the gray style and pick one set of badges from now. "0" shows
            // backPlayView, "1" shows both live badges, and any other value, including null, shows
            // either makeView or noMakeView.
            holder.playingView.setVisibility(View.GONE);
            holder.titleView.setTextColor(Color.parseColor("#666666"));
            holder.sportBackground.setBackgroundResource(R.drawable.sport_gray);
            if(TextUtils.equals(now, "0")){
                holder.backPlayView.setVisibility(View.VISIBLE);
                holder.makeView.setVisibility(View.GONE);
                holder.liveingView.setVisibility(View.GONE);
                holder.livingView.setVisibility(View.GONE);
                holder.noMakeView.setVisibility(View.GONE);
            }else if (TextUtils.equals(now, "1")) {
                holder.backPlayView.setVisibility(View.GONE);
                holder.livingView.setVisibility(View.VISIBLE);
                holder.makeView.setVisibility(View.GONE);
                holder.liveingView.setVisibility(View.VISIBLE);
                holder.noMakeView.setVisibility(View.GONE);
            } else {
                holder.backPlayView.setVisibility(View.GONE);
                // The null check keeps binding working when no stored list was parsed; in that
                // case every such row shows makeView.
                if(makeLiveList!=null&&makeLiveList.contains(tvListBean.getCont_id())) {
                    holder.makeView.setVisibility(View.GONE);
                    holder.noMakeView.setVisibility(View.VISIBLE);
                }else{
                    holder.makeView.setVisibility(View.VISIBLE);
                    holder.noMakeView.setVisibility(View.GONE);
                }
                holder.livingView.setVisibility(View.GONE);
                holder.liveingView.setVisibility(View.GONE);

            }
        }
        holder.titleView.setText(tvListBean.getTitle());
        // start_time gets three zeros appended to scale it by 1000 before formatting, so "1500"
        // becomes 1500000. A null or non-numeric start_time makes parseLong throw
        // NumberFormatException.
        long liveTime= Long.parseLong(tvListBean.getStart_time()+"000");
        holder.timeView.setText((AppHelper.formatHourMinute(liveTime)));
        // A new listener is set on every bind, so a recycled view reports the position of its
        // current item. clickListener must be non-null, or the tap throws.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.click(position);
            }
        });
    }

    @Override
    public LiveLineAdapter.LiveLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将view渲染成Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_line_dtata_item, null);
        return new LiveLineAdapter.LiveLineViewHolder(view);
    }

    public static class LiveLineViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private View container,noMakeView,sportBackground,backPlayView;
        private TextView timeView,livingView,liveingView,titleView,makeView,playingView;
        public LiveLineViewHolder(View convertView) {
            super(convertView);
            this.container = convertView;
            timeView = (TextView) convertView.findViewById(R.id.tv_timer);
            noMakeView = convertView.findViewById(R.id.tv_make_no);
            sportBackground = convertView.findViewById(R.id.v_sport);
            livingView = (TextView) convertView.findViewById(R.id.tv_liveing);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            playingView = (TextView) convertView.findViewById(R.id.tv_play_ing);
            liveingView = (TextView) convertView.findViewById(R.id.tv_live_ing);
            makeView = (TextView) convertView.findViewById(R.id.tv_make);
            backPlayView = convertView.findViewById(R.id.back_play);
        }
    }

    public interface LiveLineClickListener {
        void click(int position);
    }


    /**
     * Changes the highlighted row and redraws all rows, because both the old and the new row
     * change their look.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Re-reads MAKE_LIVE so rows reflect changes stored since construction. It refills the
     * existing list object in place when there is one, then redraws every row.
     */
    public void reloadMakeLiveList() {
        String makeLive =  PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        if (makeLiveList != null) {
            makeLiveList.clear();
            makeLiveList.addAll(GsonUtils.jsonToList(makeLive, String.class));
        } else {
            makeLiveList = GsonUtils.jsonToList(makeLive, String.class);
        }
        notifyDataSetChanged();
    }
}
