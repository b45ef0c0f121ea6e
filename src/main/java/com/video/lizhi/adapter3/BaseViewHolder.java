/*
 * Plain RecyclerView holder that only wraps an item view for the generic adapter.
 */
package com.video.lizhi.adapter3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
