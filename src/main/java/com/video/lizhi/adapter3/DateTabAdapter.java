/*
 * Shows a row of date strings as tabs and highlights one of them with a blue text color and a
 * visible indicator view. The constructor finds the tab that matches the initial date and reports
 * it through DateSelectListener.selectItem. A tap stores the new position in the shared
 * selectedPos and rebinds every row so only one tab stays highlighted. It then calls clickItem and
 * logs a "tv_click_data" analytics event that carries the tapped date.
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
import com.video.lizhi.R;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class DateTabAdapter extends RecycleViewAdapterBase<DateTabAdapter.DateTabHolder, String> {

    private Context context;
    private DateSelectListener listener;
    /**
     * -1 means no tab is highlighted, and it stays -1 when the initial date matches no entry in
     * the list.
     */
    private int selectedPos = -1;
    private String selectedDate;

    public DateTabAdapter(Context context, ArrayList<String> dates, DateSelectListener listener, String data) {
        super(dates);
        this.context = context;
        // The listener parameter is used because the field is assigned only after this loop. Each
        // matching entry fires selectItem, so duplicate dates fire it once per copy and
        // selectedPos ends on the last match.
        for (int i = 0; i < dates.size(); i++) {
            if (TextUtils.equals(data, dates.get(i))) {
                selectedPos = i;
                listener.selectItem(i);
            }
        }
        this.listener = listener;
        this.selectedDate = data;
    }

    @Override
    public void onBindViewHolder(final DateTabHolder holder, final int position, final String date) {
        holder.dateText.setText(date);
        // Both branches set the color and the indicator explicitly because a recycled holder still
        // carries the previous row's look.
        if (selectedPos == position) {
            holder.dateText.setTextColor(Color.parseColor("#557BE7"));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.dateText.setTextColor(Color.parseColor("#666666"));
            holder.indicator.setVisibility(View.GONE);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Paints the tapped tab right away; the notifyDataSetChanged that follows rebinds
                // all rows from selectedPos, which clears the old tab.
                holder.dateText.setTextColor(Color.parseColor("#557BE7"));
                holder.indicator.setVisibility(View.VISIBLE);
                selectedPos = position;
                notifyDataSetChanged();
                listener.clickItem(position);
                HashMap<String, String> maps = new HashMap<>();
                maps.put("date", date);
                UMUpLog.upLog(context, "tv_click_data", maps);
            }
        });
    }

    public static class DateTabHolder extends RecycleViewAdapterBase.BaseViewHolder {
        View root;
        TextView dateText;
        View indicator;

        public DateTabHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            dateText = (TextView) itemView.findViewById(R.id.tv_time);
            indicator = itemView.findViewById(R.id.v_time);
        }
    }

    @Override
    public DateTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout's root layout_* attributes are not resolved against the
        // RecyclerView.
        return new DateTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_line_tab_item, null));
    }


    public interface DateSelectListener {
        void clickItem(int position);

        void selectItem(int position);
    }
}
