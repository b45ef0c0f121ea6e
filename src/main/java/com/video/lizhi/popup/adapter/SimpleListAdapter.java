/*
 * Base for ListView adapters that show a List<T> with one row layout. getView obtains a
 * ListViewHolder from ListViewHolder.get with the convert view, parent, layoutId and position. It
 * hands that holder to the subclass's bindViewHolder with the item at that position, then returns
 * the holder's convert view.
 */
package com.video.lizhi.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutId;

    public SimpleListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.layoutId = layoutId;
        this.items = items;
    }

    private ListViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ListViewHolder.get(context, convertView, parent, layoutId, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = createViewHolder(position, convertView, parent);
        bindViewHolder(holder, position, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Subclasses fill the holder's views for one item; called on every getView.
     */
    public abstract void bindViewHolder(ListViewHolder holder, int position, T item);
}
