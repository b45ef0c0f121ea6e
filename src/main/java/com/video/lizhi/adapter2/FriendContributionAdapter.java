/*
 * Binds FriendListInfo.List entries into rows showing avatar, nickname, invite time,
 * completed-of-total progress, amount and a status label. The adapter keeps the constructor's list
 * by reference, so changes to it appear after a notify call.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.FriendListInfo;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class FriendContributionAdapter  extends RecyclerView.Adapter {

    private Context context;
    //获取数据
    private ArrayList<FriendListInfo.List> items = null;


    public FriendContributionAdapter(Context context, ArrayList<FriendListInfo.List> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
         // Counts the constructor's list directly, so that list must be non-null.
         return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContributionViewHolder viewHolder = (ContributionViewHolder) holder;

        BitmapLoader.ins().loadImage(context, items.get(position).getHeaderimage(), viewHolder.titleImage);
        viewHolder.titleView.setText(items.get(position).getNickname());
        // The invite time is parsed as a long before formatting, so non-numeric text throws
        // NumberFormatException here.
        viewHolder.timeView.setText(TimeUtil.formatTime(Long.parseLong(items.get(position).getInvite_time())));
        // Shown as completed over total; for example, 2 and 5 give "2/5".
        viewHolder.scheduleView.setText(items.get(position).getCompleted_progress()+"/"+items.get(position).getThe_progress());
        // The amount is followed by the 元 suffix.
        viewHolder.moneyView.setText(items.get(position).getAmount()+"元");
        // Only status "1" gets the completed label and its colour; any other value, including
        // null, gets the in-progress label.
        if(TextUtils.equals("1",items.get(position).getStatus())){
            viewHolder.typeView.setText("已完成");
            viewHolder.typeView.setTextColor(Color.parseColor("#E66E6E"));
        }else{
            viewHolder.typeView.setText("进行中");
            viewHolder.typeView.setTextColor(Color.parseColor("#47A2EA"));

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's own layout params
        // apply.
        View convertView = LayoutInflater.from(context).inflate(R.layout.friend_contribution_item, parent, false);
        ContributionViewHolder holder = new ContributionViewHolder(convertView);
        return holder;
    }

    /**
     * Holds the six views of friend_contribution_item, found by id once per holder.
     */
    class ContributionViewHolder extends AdapterViewHolder
    {
        private View view;
        private ImageView titleImage;
        private TextView  titleView;
        private TextView  timeView;
        private TextView scheduleView;
        private TextView moneyView;
        private TextView typeView;

        public ContributionViewHolder(View itemView)
        {
            super(itemView);
            view = itemView;
            titleImage = (ImageView) itemView.findViewById(R.id.iv_title);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            scheduleView = (TextView) itemView.findViewById(R.id.tv_schedule);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);


        }

    }

}
