/*
 * Shows TvListBean entries in two row layouts, chosen by each bean's type. Each row's badges and
 * title color depend on the bean's now field and on a MAKE_LIVE preference list of cont_id
 * strings. Taps are sorted by now: "0" and "1" rows become the selected row, switch the coloring
 * mode and redraw everything, while "2" rows only hand the bean to the listener. The mode flag
 * decides whether the title color follows status or selection. selectPosition and
 * reloadMakeLiveList let the caller change that state and refresh the list.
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

public class LiveTimerAdapter extends RecycleViewAdapterBase<LiveTimerAdapter.LiveTimerViewHolder, TvListBean> {
    private int selectedPosition = -1;
    private LiveTimerListener listener;
    /**
     * In status mode only rows with now "1" get a blue title. In selection mode only the row at
     * selectedPosition does.
     */
    private boolean mode = true;//true高亮根据状态选色,。false 依据点击选色
    private ArrayList<String> makeLiveList;

    public LiveTimerAdapter(Context context, ArrayList<TvListBean> list, LiveTimerListener listener) {
        super(list);
        this.listener = listener;
        // The cont_id list is loaded once here. Later changes to the preference show up only after
        // reloadMakeLiveList is called.
        makeLiveList = GsonUtils.jsonToList(PreferenceHelper.ins().getStringShareData("MAKE_LIVE",""), String.class);
    }

    @Override
    public void onBindViewHolder(LiveTimerViewHolder holder, final int position, final TvListBean model) {
        // Rows with no model or an empty title get no click handling. Clearing the listener stops
        // a recycled view from firing for its previous item.
        if(model==null|| TextUtils.isEmpty(model.getTitle())) {
            holder.container.setOnClickListener(null);
            return;
        }
        holder.titleView.setText(model.getTitle());
        // start_time is multiplied by 1000 by appending three zeros before formatting, so "90"
        // becomes 90000. Non-numeric text throws NumberFormatException.
        holder.timeView.setText(AppHelper.formatDateOrToday(Long.parseLong(model.getStart_time()+"000")));

        if("0".equals(model.getNow())){
            holder.backPlayView.setVisibility(View.VISIBLE);
            holder.makeView.setVisibility(View.GONE);
            holder.playingView.setVisibility(View.GONE);
            holder.noMakeView.setVisibility(View.GONE);
            holder.titleView.setTextColor(Color.parseColor("#000000"));
        }else if("2".equals(model.getNow())){
            holder.backPlayView.setVisibility(View.GONE);
            // A cont_id found in the stored list swaps makeView for noMakeView.
            if(makeLiveList!=null&&makeLiveList.contains(model.getCont_id())) {
                holder.noMakeView.setVisibility(View.VISIBLE);
                holder.makeView.setVisibility(View.GONE);
            }else{
                holder.noMakeView.setVisibility(View.GONE);
                holder.makeView.setVisibility(View.VISIBLE);
            }
            holder.playingView.setVisibility(View.GONE);
            holder.titleView.setTextColor(Color.parseColor("#000000"));
        }
        else if("1".equals(model.getNow())){
            holder. backPlayView.setVisibility(View.GONE);
            holder.makeView.setVisibility(View.GONE);
            holder.noMakeView.setVisibility(View.GONE);
            holder.playingView.setVisibility(View.VISIBLE);
            if(mode) {
                holder.titleView.setTextColor(Color.parseColor("#557BE6"));
            }else{
                holder.titleView.setTextColor(Color.parseColor("#000000"));
            }
        }
        // In selection mode the selected row's color overrides whatever the status branch above
        // set, so this block must run after that branch.
        if(!mode) {
            if (selectedPosition == position) {
                holder.titleView.setTextColor(Color.parseColor("#557BE6"));
            } else {
                holder.titleView.setTextColor(Color.parseColor("#000000"));
            }
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns a null now into "null", which matches no case, so a tap on
                // such a row does nothing.
                switch (String.valueOf(model.getNow())){
                    case "0":
                        mode = false;
                        selectedPosition = position;
                        listener.onItemBack(position);
                        notifyDataSetChanged();
                        break;
                    case "1":
                        mode = true;
                        selectedPosition = position;
                        listener.onItemPlay(position);
                        notifyDataSetChanged();
                        break;
                    case "2":
                        // "2" rows leave the selection and mode unchanged and do not redraw. Their
                        // badge changes appear once reloadMakeLiveList is called.
                        listener.onItemMake(position,model);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type becomes the view type, and onCreateViewHolder uses it to pick the
        // layout.
        return getDataList().get(position).getType();
    }

    @Override
    public LiveTimerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将view渲染成Holder
        if(viewType==1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_timer_item_move, null);
            return new LiveTimerViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_timer_item, null);
            return new LiveTimerViewHolder(view);
        }
    }

    /**
     * Lets the caller highlight a row from outside the adapter, and always switches to selection
     * mode.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        mode = false;
        notifyDataSetChanged();
    }


    public interface LiveTimerListener {
        public void onItemPlay(int position);
        public void onItemMake(int position,TvListBean data);
        public void onItemBack(int position);
    }

    public static class LiveTimerViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private View container,noMakeView,playingView;
        private TextView titleView,timeView,makeView,backPlayView;

        public LiveTimerViewHolder(View convertView) {
            super(convertView);
            this.container = convertView;
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            timeView = (TextView) convertView.findViewById(R.id.tv_time);
            noMakeView = convertView.findViewById(R.id.tv_make_no);
            playingView = convertView.findViewById(R.id.ll_playing);
            makeView = (TextView) convertView.findViewById(R.id.tv_make);
            backPlayView= (TextView) convertView.findViewById(R.id.back_play);
        }
    }

    /**
     * Re-reads the MAKE_LIVE list, refilling the existing list object in place when there is one.
     * It then redraws all rows so the make badges match.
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
