/*
 * Lists search suggestion strings and highlights the first occurrence of the current keyword in
 * pink through an HTML font tag. A click reports the row position to the listener given at
 * construction. setKeyword only stores the keyword, so existing rows show the new highlight only
 * after the caller refreshes the adapter.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;

import java.util.ArrayList;

public class SearchHotAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, so getItemCount and binding read the caller's list directly.
     */
    private ArrayList<String> items = null;
    private Context context;
    private OnHotItemClickListener listener;
    private String keyword;
    public SearchHotAdapter(Context context, ArrayList<String> items, OnHotItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface OnHotItemClickListener{

        public void clickItem(int position);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据，高亮关键词
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

        SearchHotViewHolder viewHolder=(SearchHotViewHolder)holder;
        // Rows with no keyword set, or without the keyword in them, are shown as plain text.
        if(TextUtils.isEmpty(keyword)||!items.get(position).contains(keyword)){
            viewHolder.searchView.setText(items.get(position));
        }else {

            String text = items.get(position);
            // Only the first match is wrapped; for "abcdef" with keyword "cd", start=2 and end=4
            // give "ab<font color='#F61962'>cd</font>ef".
            int start = items.get(position).indexOf(keyword);
            int end = start + keyword.length();
            String stext = "";
            stext = stext + text.substring(0, start);
            String rtext = text.substring(end, text.length());
            stext = stext + "<font color='#F61962'>" + keyword + "</font>" + rtext;
            viewHolder.searchView.setText(Html.fromHtml(stext));
        }
        viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.clickItem(position);
            }
        });
    }

    /**
     * 创建holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the row's XML layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.search_hot_item,parent,false);
        return new SearchHotViewHolder(view);
    }

    /**
     * No notify call is made here; the caller triggers the redraw.
     */
    public void setKeyword(String s) {
        this.keyword = s;
    }


    class SearchHotViewHolder extends AdapterViewHolder {
        private View itemRoot;
        private TextView searchView;

        public SearchHotViewHolder(View view) {

            super(view);

            itemRoot = view;
            searchView = (TextView) view.findViewById(R.id.tv_search);

        }
    }

}
