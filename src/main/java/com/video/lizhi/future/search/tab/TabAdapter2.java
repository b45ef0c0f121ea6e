/*
 * Shows the SearchHotItem titles as a row of selectable tabs, with the one at selectedIndex in the
 * highlight color. A tap reports the position to OnTabSelectListener, moves the highlight and
 * rebinds every row. setTabs and setSelectedIndex let outside code swap the list or move the
 * highlight, each followed by a full refresh.
 */
package com.video.lizhi.future.search.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.SearchHotItem;

import java.util.ArrayList;

public class TabAdapter2 extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";

    private Context context;

    private ArrayList<SearchHotItem> tabs;
    private OnTabSelectListener listener;

    public TabAdapter2(Context context, ArrayList<SearchHotItem> tabs, OnTabSelectListener listener) {
        this.listener = listener;
        this.context = context;
        this.tabs = tabs;
    }

    /**
     * Starts at 0 so the first tab is highlighted before any tap. setTabs leaves it as is, and an
     * index past the new list's end simply highlights no row.
     */
    private int selectedIndex = 0;

    @Override
    public int getItemCount() {
        return tabs.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabViewHolder viewHolder = (TabViewHolder) holder;
        if (selectedIndex == position) {
            viewHolder.titleView.setTextColor(Color.parseColor("#F1303C"));
        } else {
            viewHolder.titleView.setTextColor(Color.parseColor("#000000"));

        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first; the tapped row is recolored at once, then
                // notifyDataSetChanged rebinds every row so the previous tab goes back to the
                // default color.
                listener.onTabSelected(position);
                viewHolder.titleView.setTextColor(Color.parseColor("#F1303C"));
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
        // Logs the title of each tab on every bind, so scrolling or any refresh repeats these
        // lines.
        Logger.d("打印tag" + tabs.get(position).getTitle());

        viewHolder.titleView.setText(tabs.get(position).getTitle());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.srarch_tab_adapter, parent, false);
        return new TabViewHolder(inflateView);
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    /**
     * The selection index is kept, so the same position is highlighted in the new list.
     */
    public void setTabs(ArrayList<SearchHotItem> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();

    }

    class TabViewHolder extends AdapterViewHolder {

        private TextView titleView;
        private View itemView;

        public TabViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
