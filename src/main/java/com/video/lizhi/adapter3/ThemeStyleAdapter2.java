/*
 * Shows a row of video cards whose style is fixed for the whole adapter by the constructor's
 * viewType. onCreateViewHolder inflates the layout for that style. onBindViewHolder fills a
 * VideoCardViewHolder, sizes and spaces the card from the screen width and its position, and wires
 * its taps. Tapping a card opens the detail screen for type 1 items or shows a not-yet-released
 * toast for type 2, and tapping the cover also logs analytics keyed by column and channel. For the
 * subscription style, the subscribed ids are read from preferences under "MAKE_LIVE" and reloaded
 * after a successful subscription.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.holder.VideoCardViewHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import lib.text.key.util.ChannelKeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeStyleAdapter2 extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";

    /**
     * Style codes; onCreateViewHolder inflates a layout only for these five values.
     */
    public static final int TYPE_SLIDE = 101, TYPE_JOINT = 102, TYPE_FOUR_FIGURE = 103, TYPE_SLIDE_LONG = 104, TYPE_SUBSCRIPTION = 1012;

    private List<VideoThmeStyleModel> items = null;

    private Context context = null;

    /**
     * One style for every row: getItemViewType returns this value for all positions.
     */
    private int viewType = -1;
    private String column;
    private String channel;

    public ThemeStyleAdapter2(Context context, List<VideoThmeStyleModel> items, int viewType, String column, String channel) {
        this.items = items;
        this.context = context;
        this.viewType = viewType;
        this.column = column;
        this.channel = channel;
        // The stored JSON list of subscribed content ids is parsed once here. Later uses check for
        // a null result before reading it.
        String str = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        subscribedIds = GsonUtils.jsonToList(str, String.class);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, which always builds a VideoCardViewHolder,
        // so the cast holds.
        VideoCardViewHolder viewHolder = (VideoCardViewHolder) holder;
        viewHolder.bindCard(context, viewType, items.get(position));
        // The click handlers read items at the position captured when the card was bound.
        viewHolder.rootItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (items.get(position).getType() == 1) {
                    TVParticularsActivity.instens(context, items.get(position).getNews_id());
                } else if (items.get(position).getType() == 2) {
                    ToastUtil.showBottomToast("尚未上映，欢迎订阅");
                }
            }
        });
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("video_name", column + "_" + channel);
                // The column-channel events are sent only when both column and channel are
                // non-empty. A failure while reading the item's fields stops filling the map, but
                // the event is still sent.
                if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(channel)) {
                    //点击视频进入详情页
                    HashMap<String, String> map = new HashMap<>();
                    map.put("column", column);
                    map.put("column_channel", column + "_" + channel);
                    try {
                        map.put("newsid", items.get(position).getNews_id());
                        map.put("video_title", items.get(position).getTitle());
                        map.put("video_all", column + "_" + channel + "_" + items.get(position).getTitle());
                    } catch (Exception e) {
                    }

                    UMUpLog.upLog(context, "home_column_channel_click", map);
                    try {
                        // The second event name adds the lower-cased column key as a suffix. Any
                        // exception from building it is swallowed, so the navigation below still
                        // runs.
                        UMUpLog.upLog(context, "home_column_channel_click_" + ChannelKeyUtil.toKey(column, "").toLowerCase(), map);
                    } catch (Exception e) {
                    }
                }
                // Navigation on a cover tap happens whether or not analytics were logged.
                if (items.get(position).getType() == 1) {
                    TVParticularsActivity.instens(context, items.get(position).getNews_id());
                } else if (items.get(position).getType() == 2) {
                    ToastUtil.showBottomToast("尚未上映，欢迎订阅");
                }
                // With no channel, the tap is logged as a home_recommend event named after the
                // column key. Its info value is the news id and title joined by an underscore, for
                // example "123_Title".
                if (TextUtils.isEmpty(channel)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("info", items.get(position).getNews_id() + "_" + items.get(position).getTitle());
                    UMUpLog.upLog(context, "home_recommend_" + ChannelKeyUtil.toKey(column, "").toLowerCase(), map);
                }
            }
        });
        // The cast requires relativeRoot to sit inside a RelativeLayout, since its params are
        // edited in place and set back at the end.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.relativeRoot.getLayoutParams();
        // The joint style puts cards 1dp apart. The last item is checked first, so a lone item
        // gets only a left margin. Width is 9/30 of the screen less 4dp, and height keeps a
        // 174:123 ratio. For example, at 1080px with 4dp = 12px: (1080-12)*9/30 = 320, and
        // 320*174/123 = 452 after integer division.
        if (getItemViewType(position) == TYPE_JOINT) {
            if (position == items.size() - 1) {
                params.setMargins(DensityUtil.dip2px(context, 1f), 0, 0, 0);
            } else if (position == 0) {
                params.setMargins(0, 0, DensityUtil.dip2px(context, 1f), 0);
            } else {
                params.setMargins(DensityUtil.dip2px(context, 1f), 0, DensityUtil.dip2px(context, 1f), 0);
            }
            params.width = (AppHelper.getScreenWidth() - DensityUtil.dip2px(context, 4f)) * 9 / 30;
            params.height = (AppHelper.getScreenWidth() - DensityUtil.dip2px(context, 4f)) * 9 / 30 * 174 / 123;
        } else if (getItemViewType(position) == TYPE_SLIDE) {
            if (position == items.size() - 1) {
                params.setMargins(0, 0, DensityUtil.dip2px(context, 12f), 0);
            } else if (position == 0) {
                params.setMargins(DensityUtil.dip2px(context, 12f), 0, DensityUtil.dip2px(context, 3f), 0);
            } else {
                params.setMargins(DensityUtil.dip2px(context, 3f), 0, DensityUtil.dip2px(context, 3f), 0);
            }
            params.width = (AppHelper.getScreenWidth() - DensityUtil.dip2px(context, 4f)) * 9 / 30;
        } else if (getItemViewType(position) == TYPE_SLIDE_LONG) {
            if (position == items.size() - 1) {
                params.setMargins(0, 0, DensityUtil.dip2px(context, 12f), 0);
            } else if (position == 0) {
                params.setMargins(DensityUtil.dip2px(context, 12f), 0, DensityUtil.dip2px(context, 6f), 0);
            } else {
                params.setMargins(0, 0, DensityUtil.dip2px(context, 6f), 0);
            }
        } else if (getItemViewType(position) == TYPE_FOUR_FIGURE) {
            if (position % 2 == 1) {
                params.setMargins(DensityUtil.dip2px(context, 2f), 0, DensityUtil.dip2px(context, 12f), 0);
            } else {
                params.setMargins(DensityUtil.dip2px(context, 12f), 0, DensityUtil.dip2px(context, 2f), 0);
            }
        } else if (getItemViewType(position) == TYPE_SUBSCRIPTION) {
            if (position == items.size() - 1) {
                params.setMargins(0, 0, DensityUtil.dip2px(context, 12f), 0);
            } else if (position == 0) {
                params.setMargins(DensityUtil.dip2px(context, 12f), 0, DensityUtil.dip2px(context, 6f), 0);
            } else {
                params.setMargins(0, 0, DensityUtil.dip2px(context, 6f), 0);
            }
            params.width = (AppHelper.getScreenWidth() - DensityUtil.dip2px(context, 4f)) * 9 / 30;
            // Cards without a start time keep their slot but are hidden. The return also skips the
            // final setLayoutParams call and all subscription wiring.
            if (TextUtils.isEmpty(items.get(position).getStart_time())) {
                holder.itemView.setVisibility(View.INVISIBLE);
                return;
            }
            // Restored explicitly because holders are recycled, and one hidden for an earlier item
            // would otherwise stay invisible.
            holder.itemView.setVisibility(View.VISIBLE);
            viewHolder.dingyueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showBottomToast("点击订阅");
                }
            });
            // A card shows as subscribed when its cont_id is in the stored id list.
            if (subscribedIds != null && subscribedIds.contains(items.get(position).getCont_id())) {
                viewHolder.dingyueIcon.setImageResource(R.drawable.dingyue_succeed_ico);
                viewHolder.dingyueText.setText("已订阅");
            } else {
                viewHolder.dingyueIcon.setImageResource(R.drawable.dingyue_ico);
                viewHolder.dingyueText.setText("订阅");
            }
            viewHolder.dingyueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(items.get(position).getStart_time())) {
                        // start_time is in seconds and is multiplied by 1000 to compare with the
                        // millisecond clock. While the show is still upcoming, a tap subscribes
                        // through LiveMakeUtils.
                        if (System.currentTimeMillis() < Long.parseLong(items.get(position).getStart_time()) * 1000) {
                            new LiveMakeUtils().setLiveMake(context, items.get(position), new LiveMakeUtils.LiveMackCall() {
                                @Override
                                public void succeed() {
                                    String str = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
                                    // On success the ids are reloaded from preferences. Clearing
                                    // and refilling keeps the same list instance when one exists.
                                    // Every card is then redrawn to update its subscribe label.
                                    if (subscribedIds != null) {
                                        subscribedIds.clear();
                                        subscribedIds.addAll(GsonUtils.jsonToList(str, String.class));
                                    } else
                                        subscribedIds = GsonUtils.jsonToList(str, String.class);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Once the start time has passed, the tap behaves like a card tap:
                            // type 1 items with a news id open details, and type 2 shows a
                            // still-preparing toast.
                            if (items.get(position).getType() == 1 && !TextUtils.isEmpty(items.get(position).getNews_id())) {
                                TVParticularsActivity.instens(context, items.get(position).getNews_id());
                            } else if (items.get(position).getType() == 2) {
                                ToastUtil.showBottomToast("正在准备上映中..请通过搜索功能找到该剧，或下拉刷新此栏目进行更新;");
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(items.get(position).getNews_id())) {
                            TVParticularsActivity.instens(context, items.get(position).getNews_id());
                        } else
                            ToastUtil.showBottomToast("抱歉，板块内容失败，请重试");
                    }
                }
            });
        }
        // Applies the margins and size computed above for every style except hidden subscription
        // cards.
        viewHolder.relativeRoot.setLayoutParams(params);

    }

    /**
     * Subscribed content ids, shared by every bind and refreshed by the subscription callback.
     */
    private ArrayList<String> subscribedIds;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Switches on the adapter-wide style, which matches the parameter because getItemViewType
        // always returns it.
        switch (this.viewType) {
            case TYPE_SLIDE:
                view = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
            case TYPE_JOINT:
                view = LayoutInflater.from(context).inflate(R.layout.joint_entry_layout, parent, false);
                break;
            case TYPE_FOUR_FIGURE:
                view = LayoutInflater.from(context).inflate(R.layout.four_figure_layout, parent, false);
                break;
            case TYPE_SLIDE_LONG:
                view = LayoutInflater.from(context).inflate(R.layout.slide_long_layout, parent, false);
                break;
            case TYPE_SUBSCRIPTION:
                view = LayoutInflater.from(context).inflate(R.layout.slide_subscription_ayout, parent, false);
                break;
        }
        // The holder is told the style so bindCard can fill the matching layout.
        return new VideoCardViewHolder(view, viewType);
    }

    /**
     * Copies the new items into the list passed to the constructor, which the caller shares, and
     * redraws all cards.
     */
    public void updateItems(List<VideoThmeStyleModel> items1) {
        items.clear();
        items.addAll(items1);
        notifyDataSetChanged();
    }

}
