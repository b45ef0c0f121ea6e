package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the feed list adapters: the data, the column count, the image loader, and the listener
 * that hears taps on a row's parts with the list's tag.
 */
public abstract class AdapterListeners<T> extends BaseAdapter {
    protected ImageLoader imageLoader;
    protected ImageConfig imageConfig;
    protected DisplayOptions posterOptions;
    protected ItemClickListener viewClickListener;
    private final Context context;
    private final List<T> data;
    private final int columnCount;
    private final LayoutInflater inflater;
    private String listType = "";

    public AdapterListeners(Context context, List<T> data, int columnCount) {
        this.context = context;
        this.data = data;
        this.columnCount = columnCount;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        viewClickListener = listener;
    }

    protected void setListType(String listType) {
        this.listType = listType;
    }

    public String getListType() {
        return listType;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public List<T> getData() {
        return data;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(context);
    }

    /** The feed lists have no header row. */
    public boolean hasHeader() {
        return false;
    }

    public View getHeaderView() {
        return null;
    }

    public int getDataPosition(int position) {
        return hasHeader() ? position - 1 : position;
    }

    @Override
    public int getCount() {
        return data.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return data.get(getDataPosition(position));
    }

    public interface ItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position, String pageId);
    }
}
