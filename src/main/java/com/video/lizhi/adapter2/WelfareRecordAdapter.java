/*
 * Shows withdrawal records from WelfareRecordInfo.List as rows with amount, creation time and
 * review status. Order status "1" and "0" show fixed labels and hide the abnormal view. Status
 * "-1" shows the abnormal label and makes the abnormal area show the record's memo as a toast when
 * tapped.
 */
package com.video.lizhi.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.WelfareRecordInfo;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

public class WelfareRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference and read by getItemCount and every bind, so it must be non-null.
     */
    private ArrayList<WelfareRecordInfo.List> records=null;

    public WelfareRecordAdapter(Context context,  ArrayList<WelfareRecordInfo.List> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void  onBindViewHolder( RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        WelfareRecordViewHolder viewHolder = (WelfareRecordViewHolder) holder;
        // Amount, three spaces, then 元; for example, 10 shows "10   元".
        viewHolder.amountView.setText(records.get(position).getWithdrawal_amount()+"   "+"元");
        viewHolder.timeView.setText(records.get(position).getCreate_time());
        // equals is called on the status itself, so a null status throws here. A value other than
        // "1", "0" or "-1" changes none of the status views, so the row keeps what the recycled
        // holder last showed.
        if(records.get(position).getOrder_status().equals("1")){
            viewHolder.statusView.setText("审核通过");
            viewHolder.statusView.setTextColor(Color.parseColor("#549FDA"));
            viewHolder.abnormalLayout.setClickable(false);
            viewHolder.abnormalView.setVisibility(View.GONE);
        }else if(records.get(position).getOrder_status().equals("0")){
            viewHolder.statusView.setText("审核中");
            viewHolder.statusView.setTextColor(Color.parseColor("#FF5555"));
            viewHolder.abnormalLayout.setClickable(false);
            viewHolder.abnormalView.setVisibility(View.GONE);
        }else if(records.get(position).getOrder_status().equals("-1")){
            // Only this branch sets a listener; it reads the memo at click time, using the
            // position captured at bind.
            viewHolder.abnormalLayout.setClickable(true);
            viewHolder.statusView.setText("提现异常");
            viewHolder.abnormalView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setTextColor(Color.parseColor("#FF5555"));
            viewHolder.abnormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // String concatenation turns a null memo into the text "null" instead of
                    // failing.
                    ToastUtil.showBottomToast(""+records.get(position).getMemo());

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so record_list_item's layout params
        // apply.
        View convertView = LayoutInflater.from(context).inflate(R.layout.record_list_item, parent, false);
        WelfareRecordViewHolder holder = new WelfareRecordViewHolder(convertView);
        return holder;
    }

    /**
     * Keeps the amount, time, status and abnormal views of record_list_item, found by id once per
     * holder.
     */
    class WelfareRecordViewHolder extends AdapterViewHolder
    {
        private View view;
        private TextView amountView;
        private TextView  timeView;
        private TextView  statusView;
        private View  abnormalLayout;
        private TextView  abnormalView;

        public WelfareRecordViewHolder(View itemView)
        {
            super(itemView);
            view = itemView;
            timeView = (TextView) itemView.findViewById(R.id.tv_timer);
            amountView = (TextView) itemView.findViewById(R.id.tv_money);
            statusView = (TextView) itemView.findViewById(R.id.tv_type);
            abnormalLayout = (View) itemView.findViewById(R.id.ll_yichang);
            abnormalView = (TextView) itemView.findViewById(R.id.tv_yichang);


        }

    }

}
