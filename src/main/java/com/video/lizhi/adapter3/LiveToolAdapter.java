/*
 * Lists live-broadcast schedule entries, each showing a title, a start time and status labels
 * driven by the bean's now value: "0" is replay, "1" is live, and any other value shows a booking
 * state. Booked content ids are read from the "MAKE_LIVE" preference as a JSON string list into
 * makeIds, at construction and again in reloadMakeIds. Tapping a "2" entry books it through
 * LiveMakeUtils and, on success, reloads makeIds and posts event 6231. Tapping any other entry
 * posts event 6153 with the position and calls the ItemClickListener. selectedIndex marks the row
 * currently playing and changes through setCurrentIndex or setSelectedIndex.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

public class LiveToolAdapter extends RecycleViewAdapterBase<LiveToolAdapter.LiveToolHolder, TvListBean> {

    private Context context;
    /**
     * Content ids the user has booked; binding checks for null before using it.
     */
    private ArrayList<String> makeIds;
    /**
     * -1 means no row is marked as playing.
     */
    private int selectedIndex = -1;
    private ItemClickListener listener;

    public LiveToolAdapter(Context context, ArrayList<TvListBean> list, int selectedPos, ItemClickListener listener) {
        super(list);
        this.context = context;
        String jsonString = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        if (makeIds != null) {
            makeIds.clear();
            makeIds.addAll(GsonUtils.jsonToList(jsonString, String.class));
        } else {
            makeIds = GsonUtils.jsonToList(jsonString, String.class);
        }
        this.selectedIndex = selectedPos;
        this.listener = listener;
    }

    /**
     * Has the same effect as setSelectedIndex; both rebind every row.
     */
    public void setCurrentIndex(int pos) {
        selectedIndex = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LiveToolHolder holder, final int position, final TvListBean bean) {
        if (bean == null) {
            return;
        }
        final String now = bean.getNow();
        // The selected row hides every status label except "playing", plus the live label when now
        // is "1".
        if (selectedIndex == position) { //选中的item
            holder.backPlayView.setVisibility(View.GONE);
            holder.makeText.setVisibility(View.GONE);
            holder.liveText.setVisibility(View.GONE);
            holder.playingText.setVisibility(View.VISIBLE);
            holder.makeNoView.setVisibility(View.GONE);
            holder.sportView.setBackgroundResource(R.drawable.sport_lue);

            holder.titleText.setTextColor(Color.parseColor("#557BE7"));
            if (TextUtils.equals(now, "1")) {
                holder.livingText.setVisibility(View.VISIBLE);
            } else {
                holder.livingText.setVisibility(View.GONE);
            }
        } else {
            holder.playingText.setVisibility(View.GONE);
            holder.titleText.setTextColor(Color.parseColor("#ffffff"));
            holder.sportView.setBackgroundResource(R.drawable.sport_gray);
            // Each branch sets every label's visibility explicitly so a recycled holder never
            // keeps labels from another row's status.
            if (TextUtils.equals(now, "0")) {//回放
                holder.backPlayView.setVisibility(View.VISIBLE);
                holder.makeText.setVisibility(View.GONE);
                holder.liveText.setVisibility(View.GONE);
                holder.livingText.setVisibility(View.GONE);
                holder.makeNoView.setVisibility(View.GONE);
            } else if (TextUtils.equals(now, "1")) {//直播
                holder.backPlayView.setVisibility(View.GONE);
                holder.livingText.setVisibility(View.VISIBLE);
                holder.makeText.setVisibility(View.GONE);
                holder.liveText.setVisibility(View.VISIBLE);
                holder.makeNoView.setVisibility(View.GONE);

            } else {
                holder.backPlayView.setVisibility(View.GONE);
                holder.makeText.setVisibility(View.VISIBLE);
                // A booked content id swaps the booking label for the already-booked view.
                if (makeIds != null && makeIds.contains(bean.getCont_id())) {
                    holder.makeText.setVisibility(View.GONE);
                    holder.makeNoView.setVisibility(View.VISIBLE);
                } else {
                    holder.makeText.setVisibility(View.VISIBLE);
                    holder.makeNoView.setVisibility(View.GONE);
                }
                holder.livingText.setVisibility(View.GONE);
                holder.liveText.setVisibility(View.GONE);
            }
        }
        holder.titleText.setText(bean.getTitle());
        // Appending "000" to the start time as text multiplies it by 1000 before parsing, e.g.
        // "123" becomes 123000. This turns seconds into the milliseconds passed to
        // formatHourMinute.
        holder.timerText.setText(AppHelper.formatHourMinute(Long.parseLong(bean.getStart_time() + "000")));
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only "2" triggers booking; every other status value, including other non-"0"/"1"
                // values that show the booking label, takes the play path.
                if (TextUtils.equals(now, "2")) {
                    new LiveMakeUtils().setLiveMake(context, bean, new LiveMakeUtils.LiveMackCall() {
                        @Override
                        public void succeed() {
                            // Rereads MAKE_LIVE and rebinds all rows so the booked state shows,
                            // then posts event 6231.
                            reloadMakeIds();
                            EventManager.getInstance().sendMessage(6231, 0, 0, null);
                        }
                    });
                } else {
                    // Posts event 6153 with no delay and the position as its first int argument,
                    // then notifies the listener.
                    EventManager.getInstance().sendMessageDelayed(6153, position, 0, null, 0L);
                    listener.click(position);
                }
            }
        });
    }

    @Override
    public LiveToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveToolHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_line_dtata_play_tool_item, null));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Refills the existing list in place when there is one, otherwise keeps the freshly parsed
     * list, then rebinds every row.
     */
    public void reloadMakeIds() {
        String jsonString = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        if (makeIds != null) {
            makeIds.clear();
            makeIds.addAll(GsonUtils.jsonToList(jsonString, String.class));
        } else {
            makeIds = GsonUtils.jsonToList(jsonString, String.class);
        }
        notifyDataSetChanged();
    }


    public interface ItemClickListener {
        void click(int position);
    }

    public static class LiveToolHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private View root;
        private TextView titleText;//名称
        private TextView timerText;//时间
        private View backPlayView;//回放
        private TextView liveText;//直播
        private TextView playingText;//播放中
        private TextView makeText;//预约
        private TextView livingText;//直播中
        private View makeNoView;//已预约
        private View sportView;

        public LiveToolHolder(View itemView) {
            super(itemView);
            root = itemView;
            makeNoView = itemView.findViewById(R.id.tv_make_no);
            timerText = (TextView) itemView.findViewById(R.id.tv_timer);
            sportView = itemView.findViewById(R.id.v_sport);
            livingText = (TextView) itemView.findViewById(R.id.tv_liveing);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            playingText = (TextView) itemView.findViewById(R.id.tv_play_ing);
            liveText = (TextView) itemView.findViewById(R.id.tv_live_ing);
            makeText = (TextView) itemView.findViewById(R.id.tv_make);
            backPlayView = itemView.findViewById(R.id.back_play);
        }
    }
}
