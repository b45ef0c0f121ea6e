/*
 * Shows withdrawal amount options as cells one third of the screen wide and tracks which one is
 * selected. The host reads the choice through getSelectedPosition. Tapping a cell stores its
 * position, and notifyDataSetChanged rebinds every cell so only the selected one keeps the orange
 * background.
 */
package com.video.lizhi.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.WithdrawListInfo;

import java.util.ArrayList;

public class WithdrawAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<WithdrawListInfo.List> items = null;
    /**
     * Starts at 0, so the first option is preselected; with an empty list getSelectedPosition
     * still returns 0.
     */
    private int selectedPosition = 0;
    public WithdrawAdapter(Context context,ArrayList<WithdrawListInfo.List> items){
        this.context = context;
        this.items =  items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        WithdrawViewHolder viewHolder = (WithdrawViewHolder) holder;
        // The width is reset on every bind, so a cell is always a third of the screen width, for
        // example 360 px on a 1080 px wide screen.
        viewHolder.rootLayout.getLayoutParams().width = AppHelper.getScreenWidth() / 3;
        if(selectedPosition == position){
            viewHolder.contentLayout.setBackgroundResource(R.drawable.withdraw_deposit_item_orange);
        }else{
            viewHolder.contentLayout.setBackgroundResource(R.drawable.withdraw_deposit_item_gray);

        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured at bind time; the full rebind that follows repaints
                // the previously selected cell gray.
                selectedPosition =  position;
                viewHolder.contentLayout.setBackgroundResource(R.drawable.withdraw_deposit_item_orange);
                notifyDataSetChanged();
            }
        });
        // Status "1" shows the first-time badge. INVISIBLE keeps its space so the cells stay
        // aligned; a null status throws.
        if(items.get(position).getStatus().equals("1")){
            viewHolder.firstTimeIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.firstTimeIcon.setVisibility(View.INVISIBLE);
        }

        viewHolder.numText.setText(items.get(position).getRmb());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.withdraw_deposit_list_item, parent, false);
        WithdrawViewHolder viewHolder = new WithdrawViewHolder(v);
        return viewHolder;
    }

    class WithdrawViewHolder extends AdapterViewHolder{
        private View rootView;
        private RelativeLayout rootLayout;
        private View contentLayout;
        private View firstTimeIcon;
        private TextView numText;

        public WithdrawViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rootLayout = itemView.findViewById(R.id.rl_root);
            contentLayout = itemView.findViewById(R.id.ll_root);
            firstTimeIcon = itemView.findViewById(R.id.iv_first_time);
            numText = itemView.findViewById(R.id.tv_num);
        }
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

}
