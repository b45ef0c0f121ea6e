/*
 * Shows one page of hot-search keywords as numbered rows, each with its 1-based rank and title,
 * and hands the title of a tapped row to the KeywordListener. SearchPagerAdapter builds one
 * instance per pager page from that page's word list.
 */
package com.video.lizhi.future.search.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.SearchHotItemList;

import java.util.ArrayList;

public class RankAdapter  extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";

    private Context context;

    private ArrayList<SearchHotItemList> items;

    private KeywordListener listener;

    public interface KeywordListener{
        void onKeywordSelected(String word);
    }

    public interface RankTabListener{
        void onSelect(int index);
    }

    public interface PositionSelectListener{
        void select(int position);
    }

    /**
     * The list is held by reference and never refreshed here, so a caller that changes it must
     * notify this adapter itself.
     */
    public RankAdapter(Context context, ArrayList<SearchHotItemList> items, KeywordListener listener) {
        this.context = context;
        this.items = items;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RankViewHolder viewHolder=(RankViewHolder)holder;

        // Positions 0, 1 and 2 each get their own number color and every later row shares a
        // fourth; every branch writes position + 1, so row 0 reads "1".
        if(position == 0){
            viewHolder.rankView.setTextColor(Color.parseColor("#EF0000"));
            viewHolder.rankView.setText((position+1)+"");
        }else if (position == 1){
            viewHolder.rankView.setTextColor(Color.parseColor("#EF0033"));
            viewHolder.rankView.setText((position+1)+"");
        } else if (position == 2){
            viewHolder.rankView.setTextColor(Color.parseColor("#EF9D00"));
            viewHolder.rankView.setText((position+1)+"");
        }else {
            viewHolder.rankView.setTextColor(Color.parseColor("#898989"));
            viewHolder.rankView.setText((position+1)+"");
        }

        viewHolder.titleView.setText(items.get(position).getTitle());
        // The title is looked up at tap time with the position captured at bind time, so the list
        // must not shift between a bind and a tap unless the rows are rebound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onKeywordSelected(items.get(position).getTitle());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView adds the
        // view itself.
        View inflateView = LayoutInflater.from(context).inflate(R.layout.srarch_tab_item_adapter, parent, false);
        return new RankViewHolder(inflateView);
    }



    class RankViewHolder extends AdapterViewHolder{


        private TextView rankView;
        private TextView titleView;
        private View itemView;

        public RankViewHolder(View view) {
            super(view);
            itemView =view;
            rankView=(TextView)view.findViewById(R.id.tv_ranking);
            titleView=(TextView)view.findViewById(R.id.tv_centent);
        }
    }
}
