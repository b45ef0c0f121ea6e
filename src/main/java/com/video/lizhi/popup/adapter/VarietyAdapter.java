/*
 * Fills an episode picker inside a PopupWindow in one of two modes. With no varietyBeans it shows
 * numbered episode cells: all of them when pageIndex is -1, or one page of 50 starting at
 * pageIndex * 50. Otherwise it shows cards with a title, cover, date and badge. A tap records the
 * chosen index in selectedPosition, reports it to the OnVarietySelectListener, rebinds all rows
 * and closes the popup. setSelectNumber changes the page, and the caller must refresh the list to
 * see it.
 */
package com.video.lizhi.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class VarietyAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    /**
     * In numbered mode this is an absolute episode index across all pages; in card mode it is
     * compared with the row position as is.
     */
    private int selectedPosition = -1;
    private Context context;
    private int totalCount;
    private ArrayList<PichVariethBean> varietyBeans;

    private OnVarietySelectListener listener;
    private PopupWindow popupWindow;
    /**
     * -1 means one unpaged list; any other value is a 0-based page of 50.
     */
    private int pageIndex;
    /**
     * Number of final episodes that show the VIP icon, applied only in unpaged numbered mode.
     */
    private int tailCount;

    public VarietyAdapter(Context context, int totalCount, int selectedPosition, OnVarietySelectListener listener, PopupWindow popupWindow, int tailCount, ArrayList<PichVariethBean> varietyBeans, int pageIndex) {
        this.context = context;
        this.varietyBeans = varietyBeans;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.popupWindow = popupWindow;
        this.tailCount = tailCount;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Count comes from totalCount in both modes: with totalCount 120, page 1 ends at 100,
        // which is not past 120, so it has 50 rows, while page 2 would end at 150, so it has 120 -
        // 100 = 20.
        if (pageIndex == -1) {
            count = totalCount;
        } else {
            if ((pageIndex + 1) * 50 > totalCount) {
                count = totalCount - pageIndex * 50;
            } else {
                count = 50;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
        final VarietyViewHolder viewHolder = (VarietyViewHolder) holder;

        // A null or empty bean list selects the numbered layout; any bean selects the card layout
        // for every row.
        if (varietyBeans == null || varietyBeans.size() == 0) {
            if (pageIndex == -1) {
                viewHolder.videoRoot.setVisibility(View.VISIBLE);
                viewHolder.varietyRoot.setVisibility(View.GONE);
                viewHolder.numberText.setText((position1 + 1) + "");
                if (position1 == selectedPosition) {
                    viewHolder.numberText.setTextColor(Color.parseColor("#F1303C"));
                } else {
                    viewHolder.numberText.setTextColor(Color.parseColor("#333333"));
                }

                // With totalCount 30 and tailCount 5, rows 25 to 29 show the VIP icon.
                if (position1 >= totalCount - tailCount) {
                    viewHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipIcon.setVisibility(View.GONE);
                }
            } else {
                // Converts the page-relative row to an absolute index: page 1, row 3 is episode
                // 53, labelled "54".
                int position = pageIndex * 50 + position1;
                viewHolder.videoRoot.setVisibility(View.VISIBLE);
                viewHolder.varietyRoot.setVisibility(View.GONE);
                viewHolder.numberText.setText(position + 1 + "");
                if (position == selectedPosition) {
                    viewHolder.numberText.setTextColor(Color.parseColor("#F1303C"));
                } else {
                    viewHolder.numberText.setTextColor(Color.parseColor("#333333"));
                }
            }
        } else {
            viewHolder.varietyRoot.setVisibility(View.VISIBLE);
            viewHolder.videoRoot.setVisibility(View.GONE);
            // Card mode ignores pageIndex when matching the selection.
            if (selectedPosition == position1) {
                viewHolder.descText.setTextColor(Color.parseColor("#F1303C"));
                viewHolder.playingText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descText.setTextColor(Color.parseColor("#333333"));
                viewHolder.playingText.setVisibility(View.GONE);
            }

            // A row past the bean list's end, or a failing getter, leaves the title empty instead
            // of aborting the bind.
            try {
                viewHolder.descText.setText(varietyBeans.get(position1).getTitle());
            } catch (Exception e) {
                viewHolder.descText.setText("");
            }
            // Load failures are swallowed, so the cover keeps whatever the holder showed before.
            try {
                BitmapLoader.ins().loadImage(context, varietyBeans.get(position1).getVer_pic(), R.drawable.def_fanqie, viewHolder.defImage);
            } catch (Exception e) {

            }
            try {
                // online_time must parse as a long for TimeUtil.formatDate; anything else blanks
                // the date.
                viewHolder.dataText.setText("" + TimeUtil.formatDate(Long.parseLong(varietyBeans.get(position1).getOnline_time())));
            } catch (Exception e) {
                viewHolder.dataText.setText("");
            }

            // The row count comes from totalCount, which can exceed the bean count, so this bound
            // check skips rows without a bean; type "1" shows the second VIP icon.
            if (position1 < varietyBeans.size()) {
                if (varietyBeans.get(position1).getType().equals("1")) {
                    viewHolder.vipIcon2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipIcon2.setVisibility(View.GONE);
                }
            }
        }
        viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives immediate feedback on the tapped cell; notifyDataSetChanged below then
                // repaints every row from selectedPosition.
                viewHolder.numberText.setTextColor(Color.parseColor("#557CE7"));
                if (pageIndex == -1) {
                    selectedPosition = position1;
                    listener.select(position1);
                } else {
                    // Stores and reports the absolute index, so page 2 row 4 gives 104.
                    selectedPosition = position1 + pageIndex * 50;
                    listener.select(position1 + pageIndex * 50);
                }
                notifyDataSetChanged();
                // popupWindow must be non-null; it is only dismissed while showing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }


    /**
     * One item layout holds both modes, videoRoot for numbered cells and varietyRoot for cards,
     * and binding shows one and hides the other.
     */
    class VarietyViewHolder extends AdapterViewHolder {
        private View itemRoot;
        private TextView numberText;
        private View vipIcon;
        private View varietyRoot;
        private View vipIcon2;
        private View videoRoot;
        private TextView descText;
        private ImageView defImage;
        private TextView dataText;
        private View playingText;


        public VarietyViewHolder(View itemRoot) {
            super(itemRoot);
            this.itemRoot = itemRoot;

            this.videoRoot = this.itemRoot.findViewById(R.id.rl_video_root);
            this.vipIcon = itemRoot.findViewById(R.id.iv_vip);
            this.numberText = itemRoot.findViewById(R.id.tv_number);

            this.varietyRoot = itemRoot.findViewById(R.id.rl_variety_root);
            this.vipIcon2 = itemRoot.findViewById(R.id.iv_vip2);
            this.descText = itemRoot.findViewById(R.id.tv_des);
            this.defImage = itemRoot.findViewById(R.id.iv_def);
            this.dataText = itemRoot.findViewById(R.id.tv_data);
            this.playingText = itemRoot.findViewById(R.id.tv_playing);
        }
    }

    public interface OnVarietySelectListener {
        void select(int position);
    }

    public interface OnVarietyItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.popup_select_item, parent, false);
        return new VarietyViewHolder(view);
    }

    /**
     * Only stores the page; the row count and labels change after the caller refreshes the list.
     */
    public void setSelectNumber(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
