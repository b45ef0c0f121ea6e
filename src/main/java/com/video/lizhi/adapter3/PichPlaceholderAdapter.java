/*
 * Fills a list with count copies of the episode item layout and binds no data, so each row shows
 * the layout's default content. The count is fixed at construction.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;

public class PichPlaceholderAdapter extends RecyclerView.Adapter {

    private int count;
    private Context context;

    public PichPlaceholderAdapter(int count, Context context) {
        this.count = count;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_pich_item, parent, false);
        return new PlaceholderHolder(itemView);
    }

    /**
     * Nothing is bound, so rows keep their inflated defaults.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class PlaceholderHolder extends AdapterViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }
}
