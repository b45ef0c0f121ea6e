/*
 * Extends the episode adapter to show variety items from a PichVariethBean list instead of
 * numbered episodes, in one of two styles chosen by useCover. With the cover style, each row shows
 * a cover image, a title, a formatted online date and, on the selected row, a playing marker.
 * Without it, only a title is shown. Highlighting uses the inherited selectedIndex, and a tap
 * reports the position through listener2, then rebinds. The item count comes from the list, so
 * setItems replaces the data and refreshes.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class PichVarietyAdapter extends PichEpisodeAdapter {

    private static final String TAG2 = "PichAdapter";
    /**
     * getItemCount reads this list, so the list.size() passed to the superclass does not decide
     * how many rows appear; the list must be non-null because the constructor calls size().
     */
    private ArrayList<PichVariethBean> items;
    private Context context2;
    public int selectedPos = 0;
    private boolean useCover;
    /**
     * The callback and context are kept again here because the superclass fields are private.
     */
    private TVParticularsActivity.PichCallBack listener2;


    public PichVarietyAdapter(Context context, ArrayList<PichVariethBean> list, TVParticularsActivity.PichCallBack listener, boolean useCover) {
        super(context, list.size(), listener);
        this.items = list;
        this.context2 = context;
        this.useCover = useCover;
        listener2 = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VarietyHolder varietyHolder = (VarietyHolder) holder;
        // Both styles live in one item layout; the chosen one is shown and the other hidden.
        if (useCover) {
            varietyHolder.varietyRoot.setVisibility(View.VISIBLE);
            varietyHolder.tvRoot.setVisibility(View.GONE);

            // In the cover style the whole row is clickable, while in the title-only style only
            // the title text is.
            varietyHolder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener2.onPichSelected(position);
                    selectedIndex = position;
                    varietyHolder.descText.setTextColor(Color.parseColor("#DA0F38"));
                    notifyDataSetChanged();
                }
            });
            // Only the first item gets a 12 dp left inset.
            if (position == 0) {
                varietyHolder.root.setPadding(DeviceUtil.dipToPixel(12f, context2), 0, 0, 0);
            } else {
                varietyHolder.root.setPadding(0, 0, 0, 0);
            }
            if (selectedIndex == position) {
                varietyHolder.descText.setTextColor(Color.parseColor("#DA0F38"));
                varietyHolder.playingView.setVisibility(View.VISIBLE);
            } else {
                varietyHolder.descText.setTextColor(Color.parseColor("#333333"));
                varietyHolder.playingView.setVisibility(View.GONE);
            }

            varietyHolder.descText.setText(items.get(position).getTitle());
            BitmapLoader.ins().loadImage(context2, items.get(position).getVer_pic(), R.drawable.def_fanqie, varietyHolder.coverImage);
            // online_time is parsed as a long before being formatted by TimeUtil.formatDate.
            varietyHolder.dataText.setText("" + TimeUtil.formatDate(Long.parseLong(items.get(position).getOnline_time())));

        } else {
            varietyHolder.varietyRoot.setVisibility(View.GONE);
            varietyHolder.tvRoot.setVisibility(View.VISIBLE);
            varietyHolder.titleText.setText(items.get(position).getTitle());

            if (position == 0) {
                varietyHolder.tvRoot.setPadding(DeviceUtil.dipToPixel(12f, context2), 0, 0, 0);
            } else {
                varietyHolder.tvRoot.setPadding(0, 0, 0, 0);
            }

            if (selectedIndex == position) {
                varietyHolder.titleText.setTextColor(Color.parseColor("#DA0F38"));
            } else {
                varietyHolder.titleText.setTextColor(Color.parseColor("#333333"));
            }
            varietyHolder.titleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener2.onPichSelected(position);
                    selectedIndex = position;
                    varietyHolder.titleText.setTextColor(Color.parseColor("#DA0F38"));
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the two-style variety layout; onBindViewHolder casts to VarietyHolder, so the
        // superclass EpisodeHolder is never created here.
        View itemView = LayoutInflater.from(context2).inflate(R.layout.layout_variety_pich_item, parent, false);
        return new VarietyHolder(itemView);
    }


    /**
     * Swaps the list reference and rebinds; getItemCount reads items, so the superclass count
     * needs no update.
     */
    public void setItems(ArrayList<PichVariethBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }


    class VarietyHolder extends AdapterViewHolder {
        private View root;
        private View vipView;
        private TextView descText;
        private ImageView coverImage;
        private TextView dataText;
        private View playingView;
        private View varietyRoot;
        private TextView titleText;
        private View tvRoot;
        private View vipView1;

        public VarietyHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            vipView = itemView.findViewById(R.id.iv_vip);
            descText = (TextView) itemView.findViewById(R.id.tv_des);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_def);
            dataText = (TextView) itemView.findViewById(R.id.tv_data);
            playingView = itemView.findViewById(R.id.tv_playing);
            varietyRoot = itemView.findViewById(R.id.rl_variety_root);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            tvRoot = itemView.findViewById(R.id.rl_tv_root);
            vipView1 = itemView.findViewById(R.id.iv_vip1);
        }
    }
}
