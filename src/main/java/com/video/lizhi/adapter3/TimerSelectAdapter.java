/*
 * Shows a list of time labels, each paired with a day string computed from the current clock plus
 * the row's position counted in days. One row at a time is selected: it gets red, larger text and
 * the alternate day view, while the other rows get grey, smaller text and the plain day view. A
 * click reports the position to the listener, records it as the new selection and refreshes the
 * whole list so that the old selection reverts. setItems and setSelectedPosition replace the state
 * from outside and also refresh every row.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.search.tab.TabAdapter2.OnTabSelectListener;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class TimerSelectAdapter extends RecyclerView.Adapter{

    private final static String TAG = "PichAdapter";

    /**
     * Must be non-null before the list is shown, because getItemCount reads its size.
     */
    private ArrayList<String> items;

    /**
     * -1 means no row is selected, since no position can match it.
     */
    private int selectedPosition = -1;

    private OnTabSelectListener listener;
    private Context context;

    public TimerSelectAdapter(Context context, ArrayList<String> items, int selectedPosition, OnTabSelectListener listener) {
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.timeText.setText(items.get(position));
        if (selectedPosition == position) {
            holder.timeText.setTextColor(Color.parseColor("#F45858"));
            holder.timeText.setTextSize(17);
        } else {
            holder.timeText.setTextColor(Color.parseColor("#666666"));
            holder.timeText.setTextSize(15);
        }

        // The click handler is attached again on every bind and captures the position of that
        // bind; the listener field must be non-null by the time a row is clicked.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before selectedPosition is updated. The direct text changes
                // below are replaced when notifyDataSetChanged rebinds this row with the selected
                // styling.
                listener.onTabSelected(position);
                holder.timeText.setTextSize(DeviceUtil.dipToPixel(17f, context));
                selectedPosition = position;
                holder.timeText.setTextColor(Color.parseColor("#F45858"));
                notifyDataSetChanged();
            }
        });

        if(selectedPosition == position){
            holder.dayText.setVisibility(View.GONE);
            holder.dayTextAlt.setVisibility(View.VISIBLE);
        }else{
            holder.dayText.setVisibility(View.VISIBLE);
            holder.dayTextAlt.setVisibility(View.GONE);
        }
        // Seconds since the epoch, moved forward by one day per row: position 2 adds 2 * 86400 =
        // 172800 seconds, so that row formats a time two days from now.
        long longTime = System.currentTimeMillis()/1000;
        longTime += position * 60*60*24;
        String day = TimeUtil.formatDay(longTime);
        SpannableString ss=new SpannableString(day);
        // The italic style covers the whole day string, and both day views share the same span.
        ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.dayText.setText(ss);
        holder.dayText.setBackgroundResource(R.drawable.no_bg);
        holder.dayTextAlt.setText(ss);
        holder.dayTextAlt.setBackgroundResource(R.drawable.no_bg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.timer_select_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends AdapterViewHolder {
        private View rootView;
        private TextView timeText;
        private TextView dayText;
        private TextView dayTextAlt;

        public ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            timeText = (TextView) rootView.findViewById(R.id.tv_time);
            dayText = (TextView) rootView.findViewById(R.id.tv_day);
            dayTextAlt = (TextView) rootView.findViewById(R.id.tv_day1);
        }
    }


    public interface OnItemSelectListener {
        public void onItemSelected(int position);
    }
}
