/*
 * Click handler for a whole row, created at bind time. It keeps the holder, the data position and
 * the view type, and on click passes them with the matching item to the adapter's item listener.
 */
package app.adapter;

import android.view.View;

import app.viewholder.BaseViewHolder;

/**
 * 点击事件
 */
public class ItemClickListener implements View.OnClickListener {

    public final MultiTypeAdapter adapter;
    public final BaseViewHolder holder;
    public final int position;
    public final int viewType;

    public ItemClickListener(MultiTypeAdapter adapter, BaseViewHolder holder, int position, int viewType) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still takes effect. With
        // none set, the click does nothing.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder, adapter.items.get(position), position, viewType);
        }
    }
}
