/*
 * ViewHolder that can carry a reference to the RecyclerView adapter it belongs to, stored and read
 * through its accessors.
 */
package com.video.lizhi.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdapterViewHolder extends RecyclerView.ViewHolder {

	RecyclerView.Adapter adapter;

	public AdapterViewHolder(View itemView) {
		super(itemView);
	}

	public RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
	}
}
