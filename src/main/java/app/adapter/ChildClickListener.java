/*
 * Click handler for one child view of one row. On click it takes the child listener stored at
 * index and passes it the holder, the item at the stored data position, and that position.
 */
package app.adapter;

import android.view.View;

import app.viewholder.BaseViewHolder;
import f.a.a.callback.OnItemChildClickListener;

/**
 * 子item点击事件
 */
public class ChildClickListener implements View.OnClickListener {

    public final MultiTypeAdapter adapter;
    /**
     * The index points into both childClickIds and childClickListeners, so those two lists have to
     * stay the same length and in the same order.
     */
    public final int index;
    public final BaseViewHolder holder;
    public final int position;

    public ChildClickListener(MultiTypeAdapter adapter, int index, BaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.index = index;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((OnItemChildClickListener) adapter.childClickListeners.get(index)).onItemChildClick(holder, adapter.items.get(position), position);
    }
}
