/*
 * Binds a list of WelfareEarningsInfo records, where each row shows a title, a time formatted by
 * TimeUtil.formatTime, a signed amount and a unit. The symbol field chooses between a plus prefix
 * in one color and a minus prefix in another, and that color is applied to both the amount and the
 * unit. The type field chooses the unit text.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.WelfareEarningsInfo;
import com.video.lizhi.holder.AdapterViewHolder;

import java.util.ArrayList;

public class WelfareEarningsAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor; it must not be null, because getItemCount reads its
     * size.
     */
    private ArrayList<WelfareEarningsInfo> earnings = null;
    private Context context;
    
    public WelfareEarningsAdapter(Context context, ArrayList<WelfareEarningsInfo> earnings) {
        this.context = context;
        this.earnings = earnings;
    }
    
    @Override
    public int getItemCount() {
        return earnings.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EarningsViewHolder holder = (EarningsViewHolder) viewHolder;
        
        holder.rootView.getHeight();
        
        holder.titleView.setText(earnings.get(i).getTitle());
        holder.timeView.setText(TimeUtil.formatTime(earnings.get(i).getTime()));

        // Only symbol 1 gets the plus sign; every other value, including 0, is shown as a
        // deduction. For example, an amount of 50 with symbol 1 reads "+ 50", and the same amount
        // with symbol 2 reads "- 50".
        if(earnings.get(i).getSymbol() == 1){
            holder.numberView.setText("+ " + earnings.get(i).getGetNumber());
            holder.numberView.setTextColor(Color.parseColor("#FF5656"));
            holder.unitView.setTextColor(Color.parseColor("#FF5656"));
        } else {
            holder.numberView.setText("- " + earnings.get(i).getGetNumber());
            holder.numberView.setTextColor(Color.parseColor("#16B61D"));
            holder.unitView.setTextColor(Color.parseColor("#16B61D"));
        }
        
        // getType must be non-null, because equals is called on it. Type "1" shows 金币, and any
        // other value shows 元.
        if(earnings.get(i).getType().equals("1")){
            holder.unitView.setText("金币");
        } else {
            holder.unitView.setText("元");
        }
        
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.welfare_list_diposit, viewGroup, false);
        return new EarningsViewHolder(view);
    }
    
    class EarningsViewHolder extends AdapterViewHolder {
        private View rootView;
        private TextView titleView;
        private TextView timeView;
        private TextView numberView;
        private TextView unitView;

        public EarningsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView =  (TextView) itemView.findViewById(R.id.tv_timer);
            numberView = (TextView) itemView.findViewById(R.id.tv_num);
            // The unit view is recolored together with the amount in the symbol branches of
            // onBindViewHolder.
            unitView = (TextView) itemView.findViewById(R.id.glod_right);
        }
    }
}
