/*
 * Lists the playback sources of a title, with the selected row on a red background and every other
 * row on white. The selected index lives in the adapter. A tap reports the index to the listener,
 * stores it and rebinds all rows, while setSelected lets the owner move the highlight without a
 * callback.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.TVPlaylinkBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    /**
     * Index of the highlighted row; 0 by default, so the first source starts highlighted.
     */
    private int selected = 0;
    private List<TVPlaylinkBean> sources;

    private Context context;
    private OnSourceSelectListener listener;

    class SourceViewHolder extends AdapterViewHolder {
        private View itemRoot;
        private ImageView sourceIcon;
        private TextView sourceName;

        private View bgView;

        public SourceViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            sourceIcon = (ImageView) itemView.findViewById(R.id.iv_source_ic);
            sourceName = (TextView) itemView.findViewById(R.id.tv_source);
            bgView = itemView.findViewById(R.id.rl_bg);
        }
    }

    public interface OnSourceSelectListener {
        public void select(int index);
    }

    public SourceAdapter(Context context, List<TVPlaylinkBean> temBannerList, OnSourceSelectListener listener) {
        this.sources = temBannerList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The sources list must be non-null, since its size is read directly.
        return sources.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SourceViewHolder viewHolder = (SourceViewHolder) holder;
        viewHolder.sourceName.setText(sources.get(position).getSite_name());
        // An empty site_logo falls back to the bundled app logo instead of loading an image.
        if (TextUtils.isEmpty(sources.get(position).getSite_logo())) {
            viewHolder.sourceIcon.setImageResource(R.mipmap.logo);
        } else {
            BitmapLoader.ins().loadImage(context, sources.get(position).getSite_logo(), viewHolder.sourceIcon);
        }

        viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first. The index is then stored and notifyDataSetChanged
                // rebinds every row, so the old selection turns white. The tapped row's background
                // is also set here so it turns red at once.
                listener.select(position);
                selected=position;
                notifyDataSetChanged();
                viewHolder.bgView.setBackgroundResource(R.drawable.sources_item_bg_red);
            }
        });
        // Both backgrounds are set explicitly, because a recycled holder keeps whatever background
        // its last row had.
        if(selected==position){
            viewHolder.bgView.setBackgroundResource(R.drawable.sources_item_bg_red);
        }else{
            viewHolder.bgView.setBackgroundResource(R.drawable.sources_item_bg_white);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sources_item_layout, parent, false);
        return new SourceViewHolder(view);
    }

    /**
     * Moves the highlight and rebinds all rows without calling the listener.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();

    }
}
