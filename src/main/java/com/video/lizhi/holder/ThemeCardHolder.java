/*
 * Binds a row of video cards from a flat list, in one of two layouts chosen by position. Position
 * -1 draws list item 0 as a single full-width card. Any position p of 0 or more draws items 2p+1
 * and 2p+2 side by side, each half the screen width. For each card, bindData fills a badge text
 * that depends on the item's news type, plus a subtitle, a title and a cover image. It then sizes
 * the views and sets click listeners that send analytics events and open the detail screen for the
 * tapped item's news id. The position passed to bindData, not the one passed to the constructor,
 * decides both the layout and the click target.
 */
package com.video.lizhi.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.TimeUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.UMUpLog;
import g.d.a.a.c_2;

import java.util.HashMap;
import java.util.List;

public class ThemeCardHolder extends AdapterViewHolder {
    /**
     * Containers of the first and second card; cardRoot2 is hidden whenever only one item is
     * drawn.
     */
    View cardRoot1, cardRoot2;
    /**
     * Frames around the two cover images, resized in the paired layout.
     */
    private final View coverRoot, coverRoot1;
    private ImageView coverView, coverView1;
    private TextView contentView, contentView1;
    private TextView titleView, titleView1;
    private TextView descView, descView1;
    /**
     * Column and channel names used only for analytics; events are sent only when both are
     * non-empty.
     */
    private String columnName;
    private String channelName;

    /**
     * Views for both cards are looked up once here. bindData refills and resizes them on every
     * bind, so a recycled holder shows whatever its latest bind set.
     */
    public ThemeCardHolder(View itemView, final int position, String columnName, String channelName) {
        super(itemView);
        this.columnName = columnName;
        this.channelName = channelName;

        descView = (TextView) itemView.findViewById(R.id.tv_des);
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);

        descView1 = (TextView) itemView.findViewById(R.id.tv_des1);
        coverView1 = (ImageView) itemView.findViewById(R.id.iv_cover1);
        titleView1 = (TextView) itemView.findViewById(R.id.tv_title1);
        contentView1 = (TextView) itemView.findViewById(R.id.tv_content1);

        cardRoot2 = itemView.findViewById(R.id.rl_root_2);
        cardRoot1 = itemView.findViewById(R.id.rl_root_1);

        coverRoot = itemView.findViewById(R.id.cv_cover_root);
        coverRoot1 = itemView.findViewById(R.id.cv_cover_root1);

    }

    /**
     * For p of 0 or more, index 2p+1 must exist in list; for -1, index 0 is used. Example: with 6
     * items, positions 0, 1 and 2 draw the pairs (1,2), (3,4) and then item 5 alone.
     */
    public void bindData(final Context context, final int position, final List<VideoThmeStyleModel> list) {
        // An empty list, or one whose first item is null, returns before anything is drawn, so
        // views and listeners keep the previous bind's state.
        if (null == list || list.size() == 0 || list.get(0) == null) return;
        int showPOs = position * 2;
        // Single-card case: either the header position -1, or a p with no item 2p+2 (size ≤ 2p+2).
        // Example: p = 1 with 4 items gives 4 ≤ 4, so only item 3 is drawn.
        if (list.size() <= showPOs + 2 || position == -1) {
            int showPO;
            if (position != -1) {
                showPO = position * 2;
                // INVISIBLE keeps the empty second slot's space in the row; the header uses GONE
                // instead, since it has no second slot.
                cardRoot2.setVisibility(View.INVISIBLE);
            } else {
                // showPO + 1 then points at the first item
                showPO = -1;
                cardRoot2.setVisibility(View.GONE);
            }
            cardRoot1.setVisibility(View.VISIBLE);
            // Badge rules by news type. For "12", it shows the full count when total equals the
            // updated count, otherwise the updated-to count, and nothing if either count is empty.
            // For "13", it shows a date when online_time is non-zero, and otherwise the same count
            // rules with a different suffix. For "11", it shows the score in bold orange. Any
            // other type leaves descView as the last bind left it.
            VideoThmeStyleModel item = list.get(showPO + 1);
            if (item.getNews_type().equals("12")) {//电视剧
                descView.setTextColor(Color.parseColor("#ffffff"));
                if (!TextUtils.isEmpty(item.getTotal_count()) && !TextUtils.isEmpty(item.getUp_count())) {
                    if (TextUtils.equals(item.getTotal_count(), item.getUp_count()))
                        descView.setText("全" + item.getTotal_count() + "集");
                    else descView.setText("更新至" + item.getUp_count() + "集");
                } else {
                    descView.setText("");
                }
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (item.getNews_type().equals("13")) {//综艺
                descView.setTextColor(Color.parseColor("#ffffff"));
                // online_time 0 selects the count text; any non-zero value is formatted as a date
                // by TimeUtil.formatDate.
                if (item.getOnline_time() == 0) {
                    if (TextUtils.isEmpty(item.getTotal_count()) || TextUtils.isEmpty(item.getUp_count()))
                        descView.setText("");
                    else {
                        if (TextUtils.equals(item.getTotal_count(), item.getUp_count()))
                            descView.setText("全" + item.getTotal_count() + "期");
                        else descView.setText("更新至" + item.getUp_count() + "期");
                    }
                } else {
                    descView.setText("更新至:" + TimeUtil.formatDate(item.getOnline_time()) + "   ");
                }
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (item.getNews_type().equals("11")) {//电影
                descView.setTextColor(Color.parseColor("#FF7136"));
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                descView.setText(item.getScore());
            }
            // An empty subtitle hides the content view entirely instead of showing blank text.
            if (!TextUtils.isEmpty(list.get(showPO + 1).getSub_title())) {
                contentView.setText(list.get(showPO + 1).getSub_title());
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            titleView.setText(list.get(showPO + 1).getTitle());
            // The horizontal picture is preferred; the vertical picture is used only when har_pic
            // is empty.
            if (TextUtils.isEmpty(list.get(showPO + 1).getHar_pic())) {
                BitmapLoader.ins().loadImage(context, list.get(showPO + 1).getVer_pic(), R.drawable.def_fanqie, coverView);
            } else {
                BitmapLoader.ins().loadImage(context, list.get(showPO + 1).getHar_pic(), R.drawable.def_fanqie, coverView);
            }
        } else {
            // Paired case: both cards are shown. The plain-named views are filled from item 2p+1,
            // and the views ending in 1 from item 2p+2.
            int showPO = position * 2;
            cardRoot1.setVisibility(View.VISIBLE);
            cardRoot2.setVisibility(View.VISIBLE);
            VideoThmeStyleModel item = list.get(showPO + 1);
            if (item.getNews_type().equals("12")) {//电视剧
                descView.setTextColor(Color.parseColor("#ffffff"));
                if (TextUtils.isEmpty(item.getTotal_count()) || TextUtils.isEmpty(item.getUp_count()))
                    descView.setText("");
                else if (TextUtils.equals(item.getTotal_count(), item.getUp_count()))
                    descView.setText("全" + item.getTotal_count() + "集");
                else descView.setText("更新至" + item.getUp_count() + "集");
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (item.getNews_type().equals("13")) {//综艺
                descView.setTextColor(Color.parseColor("#ffffff"));
                if (item.getOnline_time() == 0) {
                    if (TextUtils.isEmpty(item.getTotal_count()) || TextUtils.isEmpty(item.getUp_count()))
                        descView.setText("");
                    else {
                        if (TextUtils.equals(item.getTotal_count(), item.getUp_count()))
                            descView.setText("全" + item.getTotal_count() + "期");
                        else descView.setText("更新至" + item.getUp_count() + "期");
                    }
                } else {
                    descView.setText("更新至:" + TimeUtil.formatDate(item.getOnline_time()) + "   ");
                }
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (item.getNews_type().equals("11")) {//电影
                descView.setTextColor(Color.parseColor("#FF7136"));
                descView.setText(item.getScore());
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // The second card applies the same badge rules through descView1.
            VideoThmeStyleModel item1 = list.get(showPO + 2);
            if (item1.getNews_type().equals("12")) {//电视剧
                descView1.setTextColor(Color.parseColor("#ffffff"));
                if (!TextUtils.isEmpty(item1.getTotal_count()) && !TextUtils.isEmpty(item1.getUp_count())) {
                    if (TextUtils.equals(item1.getTotal_count(), item1.getUp_count()))
                        descView1.setText("全" + item1.getTotal_count() + "集");
                    else descView1.setText("更新至" + item1.getUp_count() + "集");
                } else {
                    descView1.setText("");
                }
                descView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (item1.getNews_type().equals("13")) {//综艺
                descView1.setTextColor(Color.parseColor("#ffffff"));
                if (item1.getOnline_time() == 0) {
                    if (TextUtils.isEmpty(item1.getTotal_count()) || TextUtils.isEmpty(item1.getUp_count()))
                        descView1.setText("");
                    else {
                        if (TextUtils.equals(item1.getTotal_count(), item1.getUp_count()))
                            descView1.setText("全" + item1.getTotal_count() + "期");
                        else descView1.setText("更新至" + item1.getUp_count() + "期");
                    }
                } else {
                    descView1.setText("更新至:" + TimeUtil.formatDate(item1.getOnline_time()) + "   ");
                }
                descView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (item1.getNews_type().equals("11")) {//电影
                descView1.setTextColor(Color.parseColor("#FF7136"));
                descView1.setText(item1.getScore());
                descView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            contentView.setText(list.get(showPO + 1).getSub_title());
            if (!TextUtils.isEmpty(list.get(showPO + 1).getSub_title())) {
                contentView.setText(list.get(showPO + 1).getSub_title());
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            titleView.setText(list.get(showPO + 1).getTitle());

            if (TextUtils.isEmpty(list.get(showPO + 1).getHar_pic())) {
                BitmapLoader.ins().loadImage(context, list.get(showPO + 1).getVer_pic(), R.drawable.def_fanqie, coverView);
            } else {
                BitmapLoader.ins().loadImage(context, list.get(showPO + 1).getHar_pic(), R.drawable.def_fanqie, coverView);
            }

            // The second cover uses the same har_pic-then-ver_pic choice.
            if (TextUtils.isEmpty(list.get(showPO + 2).getHar_pic())) {
                BitmapLoader.ins().loadImage(context, list.get(showPO + 2).getVer_pic(), R.drawable.def_fanqie, coverView1);
            } else {
                BitmapLoader.ins().loadImage(context, list.get(showPO + 2).getHar_pic(), R.drawable.def_fanqie, coverView1);
            }
            if (!TextUtils.isEmpty(list.get(showPO + 2).getSub_title())) {
                contentView1.setText(list.get(showPO + 2).getSub_title());
                contentView1.setVisibility(View.VISIBLE);
            } else {
                contentView1.setVisibility(View.GONE);
            }
            titleView1.setText(list.get(showPO + 2).getTitle());
        }
        // Paired layout: each card takes half the screen width, and each cover frame is 1dp
        // narrower with a height of width × 105 / 186 in integer pixels. Example: a 1080px screen
        // at 3px per dp gives 540 − 3 = 537 wide and 537 × 105 / 186 = 303 high.
        if (position != -1) {
            cardRoot1.getLayoutParams().width = AppHelper.getScreenWidth() / 2;
            cardRoot2.getLayoutParams().width = AppHelper.getScreenWidth() / 2;

            coverRoot.getLayoutParams().width = AppHelper.getScreenWidth() / 2 - DensityUtil.dip2px(context, 1f);
            coverRoot1.getLayoutParams().width = AppHelper.getScreenWidth() / 2 - DensityUtil.dip2px(context, 1f);

            coverRoot.getLayoutParams().height = (AppHelper.getScreenWidth() / 2 - DensityUtil.dip2px(context, 1f)) * 105 / 186;
            coverRoot1.getLayoutParams().height = (AppHelper.getScreenWidth() / 2 - DensityUtil.dip2px(context, 1f)) * 105 / 186;

            ((RelativeLayout.LayoutParams) coverRoot.getLayoutParams()).setMargins(0, DensityUtil.dip2px(context, 0f), DensityUtil.dip2px(context, 1f), 0);
            // The first frame gets a 1dp right margin and the second a 1dp left margin, so each
            // frame plus its margin fills its half. setLayoutParams makes the changed sizes and
            // margins take effect.
            coverRoot.setLayoutParams(coverRoot.getLayoutParams());
            ((RelativeLayout.LayoutParams) coverRoot1.getLayoutParams()).setMargins(DensityUtil.dip2px(context, 1f), DensityUtil.dip2px(context, 0f), 0, 0);
            coverRoot1.setLayoutParams(coverRoot1.getLayoutParams());

        } else {
            // Header layout: the cover spans the full screen width with a height of width × 211 /
            // 375, e.g. 1080 × 211 / 375 = 607px after integer division, and its margins are
            // cleared.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            params.width = AppHelper.getScreenWidth();
            params.height = AppHelper.getScreenWidth() * 211 / 375;
            params.setMargins(0, 0, 0, 0);
            coverView.setLayoutParams(params);
            // Adds 7dp right and 12dp bottom padding to the badge, only in the header layout.
            descView.setPadding(0,0, DeviceUtil.dipToPixel(7,context),DeviceUtil.dipToPixel(12,context));
        }

        // A single listener serves both covers. It captures the position and list of this bind, so
        // a click refers to the data bound when the listener was set.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the header layout, a click on either cover opens item 0.
                if (position == -1) {
                    //上报
                    Logger.d("video_name", columnName + "_" + channelName);
                    // Analytics run only when both names are set; the navigation that follows
                    // happens either way.
                    if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(channelName)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("column", columnName);
                        map.put("column_channel", columnName + "_" + channelName);
                        // If reading the item fails, the event is still sent, but the map may lack
                        // newsid, video_title or video_all.
                        try {
                            map.put("newsid", list.get(0).getNews_id());
                            map.put("video_title", list.get(0).getTitle());
                            map.put("video_all", columnName + "_" + channelName + "_" + list.get(0).getTitle());
                        } catch (Exception e) {

                        }
                        // Sends a general event first, then a second event whose name ends with
                        // the lowercased value c_2.a returns for the column name. A failure there
                        // drops only the second event.
                        UMUpLog.upLog(context, "home_column_channel_click", map);
                        try {
                            UMUpLog.upLog(context, "home_column_channel_click_" + c_2.a(columnName,"").toLowerCase(), map);
                        } catch (Exception e) {

                        }
                    }

                    TVParticularsActivity.instens(context, list.get(0).getNews_id());
                } else {
                    // In the paired layout the tapped view's id picks the item: iv_cover means
                    // 2p+1 and iv_cover1 means 2p+2, matching how the cards were filled.
                    switch (v.getId()) {
                        case R.id.iv_cover:
                            //上报
                            Logger.d("video_name", columnName + "_" + channelName);
                            if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(channelName)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("column", columnName);
                                map.put("column_channel", columnName + "_" + channelName);
                                try {
                                    map.put("newsid", list.get(position * 2 + 1).getNews_id());
                                    map.put("video_title", list.get(position * 2 + 1).getTitle());
                                    map.put("video_all", columnName + "_" + channelName + "_" + list.get(position * 2 + 1).getTitle());
                                } catch (Exception e) {

                                }
                                UMUpLog.upLog(context, "home_column_channel_click", map);
                                try {
                                    UMUpLog.upLog(context, "home_column_channel_click_" + c_2.a(columnName,"").toLowerCase(), map);
                                } catch (Exception e) {

                                }
                            }

                            TVParticularsActivity.instens(context, list.get(position * 2 + 1).getNews_id());
                            break;
                        case R.id.iv_cover1:
                            //上报
                            Logger.d("video_name", columnName + "_" + channelName);
                            if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(channelName)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("column", columnName);
                                map.put("column_channel", columnName + "_" + channelName);
                                try {
                                    map.put("newsid", list.get(position * 2 + 2).getNews_id());
                                    map.put("video_title", list.get(position * 2 + 2).getTitle());
                                    map.put("video_all", columnName + "_" + channelName + "_" + list.get(position * 2 + 2).getTitle());
                                } catch (Exception e) {

                                }
                                UMUpLog.upLog(context, "home_column_channel_click", map);
                                try {
                                    UMUpLog.upLog(context, "home_column_channel_click_" + c_2.a(columnName,"").toLowerCase(), map);
                                } catch (Exception e) {

                                }
                            }
                            TVParticularsActivity.instens(context, list.get(position * 2 + 2).getNews_id());
                            break;
                    }
                }
            }
        };
        // Both listeners are reassigned on every bind, replacing the ones from this holder's
        // previous bind.
        coverView.setOnClickListener(clickListener);
        coverView1.setOnClickListener(clickListener);
    }
}
