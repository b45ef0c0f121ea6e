/*
 * Shows plain string tags as selectable items using the same item layout as TabAdapter2, with the
 * one at selectedIndex in the highlight color. A tap reports the position to OnTagSelectListener,
 * records it and rebinds all rows; setTags and setSelectedIndex replace the list or move the
 * highlight from outside, each with a full refresh.
 */
package com.video.lizhi.future.search.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";

    private Context context;

    private ArrayList<String> tags;
    private OnTagSelectListener listener;

    public TagAdapter(Context context, ArrayList<String> tags, OnTagSelectListener listener) {
        this.listener=listener;
        this.context=context;
        this.tags=tags;
    }

    /**
     * Defaults to 0, so the first tag is highlighted at first; setTags keeps the old index, and
     * one past the new end matches no row.
     */
    private int selectedIndex = 0;

    @Override
    public int getItemCount() {
        return tags.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TagViewHolder viewHolder=(TagViewHolder)holder;
        if( selectedIndex == position){
            viewHolder.titleView.setTextColor(Color.parseColor("#F1303C"));
        }else {
            viewHolder.titleView.setTextColor(Color.parseColor("#000000"));

        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each full rebind installs fresh listeners, so the captured position matches the
                // row as last bound; the listener is called before the highlight moves.
                listener.onTagSelected(position);
                viewHolder.titleView.setTextColor(Color.parseColor("#F1303C"));
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
        viewHolder.titleView.setText(tags.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.srarch_tab_adapter, parent, false);
        return new TagViewHolder(inflateView);
    }

    public interface OnTagSelectListener{
        void onTagSelected(int position);
    }

    public void setTags(ArrayList<String> tags){
        this.tags = tags;
        notifyDataSetChanged();
    }

    /**
     * Moves only the highlight; OnTagSelectListener is not called from here.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();

    }

    class TagViewHolder extends AdapterViewHolder{

        private TextView titleView;
        private View itemView;
        public TagViewHolder(View view) {
            super(view);
            itemView =view;
            titleView=(TextView)view.findViewById(R.id.tv_title);
        }
    }
}
