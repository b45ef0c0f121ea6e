/*
 * Binds a row of previously watched videos in a RecyclerView from a list of VideoModel entries,
 * one HistoryViewHolder per item. Each bind sets the item spacing, loads a cover image, builds a
 * title line that includes the episode number, and sets a click that opens TVParticularsActivity
 * with the item's news id.
 */
package com.video.lizhi.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference from the constructor; getItemCount and every bind read it directly, so it
     * must not be null.
     */
    private ArrayList<VideoModel> videos = null;
    
    public HistoryAdapter(Context context, ArrayList<VideoModel> videos) {
        this.context = context;
        this.videos = videos;
    }
    
    @Override
    public int getItemCount() {
        return videos.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams();
        // Only the first item gets a 13 dp leading margin. The else branch resets the leading
        // margin to 0 because holders are reused for other positions. Every item keeps a 5 dp
        // trailing margin.
        if(position == 0){
            params.setMargins(DeviceUtil.dipToPixel(13f, context), 0, DeviceUtil.dipToPixel(5f, context), 0);
        } else {
            params.setMargins(0, 0, DeviceUtil.dipToPixel(5f, context), 0);
        }
        
        
        // Prefers the har_pic image and falls back to ver_pic only when har_pic is null or empty.
        if(TextUtils.isEmpty(videos.get(position).getHar_pic())){
            BitmapLoader.ins().loadImage(context, videos.get(position).getVer_pic(), holder.coverView);
        }else {
            BitmapLoader.ins().loadImage(context, videos.get(position).getHar_pic(), holder.coverView);
        }
        
        // getPlayPosition is treated as zero-based: a stored value of 0 shows as 第1集 and 4 shows
        // as 第5集. The desc text follows after a space.
        holder.titleView.setText(videos.get(position).getTitle() + " 第" + (videos.get(position).getPlayPosition() + 1) + "集"+ " " + videos.get(position).getDesc());
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the user clicks, using the bound position, so the id comes
                // from whatever entry sits at that index at that moment.
                TVParticularsActivity.instens(context,videos.get(position).getNews_id());
            }
        });
    }
    
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_center_histore_item, viewGroup, false);
        return new HistoryViewHolder(view);
    }
    
    class HistoryViewHolder extends AdapterViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private View rootLayout;

        /**
         * Holds the same view that was passed to the superclass constructor; onBindViewHolder
         * attaches the row click to it.
         */
        private View itemView;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = (ImageView) itemView.findViewById(R.id.iv_look_img_title);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }
    }
}
