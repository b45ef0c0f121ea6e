/*
 * Binds a row of sign-in day cells from SignInfo.List entries and also recolors two marker views
 * that the caller supplies from outside the list. An entry whose name equals "已签" gets one set of
 * colors, and every other entry gets another. The first entry decides the drawable of one marker
 * view and the last entry decides the other. Each cell shows either a gold icon with the integer
 * amount or a box icon, depending on getNumber_type.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.SignInfo;
import com.video.lizhi.holder.AdapterViewHolder;

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<SignInfo.List> signs = null;
    /**
     * Not part of any row. It is updated only when position 0 or the last position is bound, so it
     * reflects the most recent bind of that position.
     */
    private View firstMarkView;
    private View lastMarkView;

    public SignInAdapter(Context context, List<SignInfo.List> signs, View firstMarkView, View lastMarkView) {
        this.context = context;
        this.signs = signs;
        this.firstMarkView = firstMarkView;
        this.lastMarkView = lastMarkView;
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SignViewHolder signHolder = (SignViewHolder) viewHolder;
        // getName must be non-null here, because equals is called on it.
        if(signs.get(position).getName().equals("已签")) {
            signHolder.bgView.setBackgroundColor(Color.parseColor("#FF3E3E"));
            signHolder.dayText.setTextColor(Color.parseColor("#FF3E3E"));
            signHolder.numText.setTextColor(Color.parseColor("#FF3E3E"));
            
            
            // With a single entry, both position checks hold, and both markers get that entry's
            // drawable.
            if(position == 0){
                firstMarkView.setBackgroundResource(R.drawable.shap_sign_red);
            }
            if(position == signs.size() - 1){
                lastMarkView.setBackgroundResource(R.drawable.shap_sign_red);
            }
        }else{
            signHolder.bgView.setBackgroundColor(Color.parseColor("#FFCD47"));
            signHolder.dayText.setTextColor(Color.parseColor("#999999"));
            signHolder.numText.setTextColor(Color.parseColor("#999999"));
            
            
            if(position == 0){
                firstMarkView.setBackgroundResource(R.drawable.shap_sign_yello);
            }
    
            if(position == signs.size() - 1){
                lastMarkView.setBackgroundResource(R.drawable.shap_sign_yello);
            }
        }
    
        // The amount is cast to int, so 12.8 shows as 12. Any type other than 2 shows the box icon
        // and the fixed text instead.
        if(signs.get(position).getNumber_type() == 2){
            signHolder.goldIcon.setImageResource(R.drawable.gold_ico);
            signHolder.numText.setText((int) signs.get(position).getMonetary_amount()+"");
        }else{
            signHolder.goldIcon.setImageResource(R.drawable.bx_ico);
            signHolder.numText.setText("宝箱");
        }
        signHolder.dayText.setText(signs.get(position).getName());
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gold_sign_item, viewGroup, false);
        return new SignViewHolder(view);
    }
    
    class SignViewHolder extends AdapterViewHolder{
        /**
         * The same view as itemView; it serves only as the root for the lookups below.
         */
        private View rootView;
        ImageView goldIcon;
        TextView numText;
        TextView dayText;
        View bgView;
        public SignViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bgView = rootView.findViewById(R.id.v_bg);
            goldIcon = (ImageView) rootView.findViewById(R.id.iv_gold);
            numText = (TextView) rootView.findViewById(R.id.tv_num);
            dayText = (TextView) rootView.findViewById(R.id.tv_day);
        }
    }
}
