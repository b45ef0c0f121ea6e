/*
 * Shows a numbered episode grid from 1 to count, where one episode is highlighted and the last
 * tailCount episodes carry a VIP mark. The count comes from the constructor or setCount. A tap
 * reports the position to the PichCallBack first, then stores selectedIndex and rebinds all rows.
 * selectedIndex and tailCount are public, so callers and the PichVarietyAdapter subclass change
 * them directly.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.DeviceUtil;

public class PichEpisodeAdapter extends RecyclerView.Adapter {

    /**
     * Zero-based, so episode 1 is highlighted by default.
     */
    public int selectedIndex = 0;//选中的下标 默认0
    private static final String TAG = "PichAdapter";
    private int count;
    private Context context;
    private TVParticularsActivity.PichCallBack listener;
    /**
     * Example: with count 20 and tailCount 3, positions 17 to 19 (episodes 18 to 20) pass position
     * >= 20 - 3 and show the VIP mark.
     */
    public int tailCount = 0;//尾部vip数量

    public PichEpisodeAdapter(Context context, int val, TVParticularsActivity.PichCallBack listener) {
        this.count = val;
        this.context = context;
        this.listener = listener;
        Logger.d("打印集数" + count);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EpisodeHolder episodeHolder = (EpisodeHolder) holder;
        // Labels are one-based, so position 0 shows "1".
        episodeHolder.numberText.setText((position + 1) + "");
        episodeHolder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onPichSelected(position);
                selectedIndex = position;
                // This color is replaced by the rebind that follows, where the selected row gets
                // the red selected color and box.
                episodeHolder.numberText.setTextColor(Color.parseColor("#557CE7"));
                notifyDataSetChanged();
            }
        });
        if (selectedIndex == position) {
            episodeHolder.numberText.setTextColor(Color.parseColor("#F1303C"));
            episodeHolder.boxView.setBackgroundResource(R.drawable.select_ji_shape_y);
        } else {
            episodeHolder.numberText.setTextColor(Color.parseColor("#333333"));
            episodeHolder.boxView.setBackgroundResource(R.drawable.select_ji_shape);
        }

        if (position >= count - tailCount) {
            episodeHolder.vipView.setVisibility(View.VISIBLE);
        } else {
            episodeHolder.vipView.setVisibility(View.GONE);
        }
        // Only the last item gets 14 dp of right padding, so it does not sit flush against the end
        // of the list.
        if (position == count - 1) {
            episodeHolder.rootLayout.setPadding(0, 0, DeviceUtil.dipToPixel(14f, context), 0);
        } else {
            episodeHolder.rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the item's root layout params
        // apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_pich_item, parent, false);
        return new EpisodeHolder(itemView);
    }

    /**
     * Changes the count without notifying the RecyclerView, so the new length shows only after the
     * caller triggers a refresh.
     */
    public void setCount(int val) {
        this.count = val;
        Logger.d("22打印集数" + count);
    }

    class EpisodeHolder extends AdapterViewHolder {

        private View root;
        private View vipView;
        private TextView numberText;
        private RelativeLayout rootLayout;
        private View boxView;

        public EpisodeHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            vipView = itemView.findViewById(R.id.iv_vip);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            boxView = itemView.findViewById(R.id.rl_box);
        }
    }
}
