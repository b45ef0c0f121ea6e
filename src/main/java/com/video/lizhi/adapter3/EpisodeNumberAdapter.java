/*
 * Shows a list of episode numbers, labelling each row with its one-based position and colouring
 * the selected row red and the others black. The selection is kept as a row index: setSelected
 * replaces it and redraws every row, and getSelected reads it back.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoModel;

import java.util.ArrayList;

public class EpisodeNumberAdapter extends RecycleViewAdapterBase<EpisodeNumberAdapter.NumberViewHolder, VideoModel> {

    private Context context;
    /**
     * Zero-based index of the highlighted row; a value that matches no position, such as -1,
     * leaves every row black.
     */
    private int selected;
    private final int screenWidth;

    public EpisodeNumberAdapter(Context context, ArrayList<VideoModel>commonTvBeanList, int selected) {
        super(commonTvBeanList);
        this.context = context;
        this.selected = selected;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(NumberViewHolder holder, final int position, VideoModel albumBean) {
        if(albumBean == null)return;

        if(selected == position){
            holder.positionText.setTextColor(Color.parseColor("#E10000"));
        }else{
            holder.positionText.setTextColor(Color.parseColor("#000000"));
        }
        // The label comes from the position, not from the model: position 0 shows "1" and position
        // 9 shows "10".
        holder.positionText.setText((position+1)+"");

    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_esp, null));
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // A full refresh is needed so that the previously highlighted row is rebound and turns
        // back to black.
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public static class NumberViewHolder extends RecycleViewAdapterBase.BaseViewHolder{

        private final TextView positionText;
        private final RelativeLayout container;

        public NumberViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rel);
            positionText = (TextView) itemView.findViewById(R.id.position);
        }
    }
}
