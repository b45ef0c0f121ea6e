package com.video.lizhi.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * SimpleListAdapter 的行：第一次 inflate 布局并挂在行的 tag 上，之后复用
 */
public class ListViewHolder {
    private final View convertView;

    private ListViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ListViewHolder(context, parent, layoutId);
        }
        return (ListViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }
}
