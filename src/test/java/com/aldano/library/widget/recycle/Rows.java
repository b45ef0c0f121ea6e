package com.aldano.library.widget.recycle;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A list of n rows, each 100 px high. */
public class Rows extends RecycleViewAdapterBase<RecycleViewAdapterBase.BaseViewHolder, Integer> {

    public Rows(int n) {
        super(new ArrayList<Integer>());
        for (int i = 0; i < n; i++) {
            getDataList().add(i);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = new View(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        return new BaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, Integer item) {
        holder.itemView.setTag(item);
    }
}
