/*
 * Fills a three-column grid of cover cells from FilterTVBean items, with ad slots wherever an
 * item's show type is 120. Ad slots are loaded through ADAllVideoUtils, using one of two loaders
 * chosen by adType "1" or "2". Loaded ad views are kept in a map keyed by adapter position, and a
 * later bind of that position reattaches the kept view instead of loading again. Regular cells get
 * their size from the screen width and margins from their column, plus a description whose text
 * and style depend on the item's news type. clearAdViews empties the map so later binds load fresh
 * ads.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ad.ADAllVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterTvAdapter extends RecycleViewAdapterBase<FilterTvAdapter.FilterTvViewHolder, FilterTVBean> {
    private Context context;
    private String adType;
    private String adId;
    private final int screenWidth;
    /**
     * Each bind of an ad row appends its position, so a row bound twice appears twice.
     */
    private ArrayList<Integer> positions = new ArrayList<>();
    /**
     * Ad views by adapter position. The map is handed to the loaders, and a hit on containsKey
     * makes onBindViewHolder reuse the view.
     */
    private HashMap<Integer, View> adViews = new HashMap<>();


    public FilterTvAdapter(Context context, ArrayList<FilterTVBean> list, String adType, String adId) {
        super(list);
        this.context = context;
        this.adType = adType;
        this.adId = adId;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(FilterTvViewHolder holder, final int position, FilterTVBean bean) {
        if (null == bean) {
            return;
        }
        // The view type comes from the item's show type, and a holder made for 120 uses the
        // ad_item layout.
        if (getItemViewType(position) == 120) {
            positions.add(position);
            // Only adType "1" and "2" load anything. For any other value the ad container is left
            // as the holder last had it.
            if (TextUtils.equals("1", adType)) {
                if (!adViews.containsKey(position)) {
                    ADAllVideoUtils.ins().loadAllVideoGDTAd(context, adId, holder.adContainer, position, adViews);
                } else {
                    // A cached view still attached to another container is detached first. Other
                    // exceptions are ignored and leave the container empty.
                    try {
                        holder.adContainer.removeAllViews();
                        View adView = adViews.get(position);
                        if (adView != null && adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        holder.adContainer.addView(adView);
                    } catch (Exception e) {
                    }
                }
            } else if (TextUtils.equals("2", adType)) {
                // Same reuse path as the "1" branch, with the CSJ loader taking the container
                // before the ad id.
                if (!adViews.containsKey(position)) {
                    ADAllVideoUtils.ins().loadAllVideoCSJAd(context, holder.adContainer, adId, position, adViews);
                } else {
                    try {
                        holder.adContainer.removeAllViews();
                        View adView = adViews.get(position);
                        if (adView != null && adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        holder.adContainer.addView(adView);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            BitmapLoader.ins().loadImage(context, bean.getVer_pic(), R.drawable.def_fanqie_v, holder.coverView);
            holder.titleView.setText(bean.getTitle());
            // Three cells share the screen width minus 4dp. For example, on a 1080px screen at 3x
            // density, 4dp is 12px, giving (1080 - 12) / 3 = 356px.
            holder.coverCardView.getLayoutParams().width = (AppHelper.getScreenWidth() - DensityUtil.dipToPx(context, 4.0F)) / 3;
            // Height keeps a 108:152 width-to-height ratio with integer division. Continuing the
            // example, 152 * 1068 / 108 = 1503 and 1503 / 3 = 501px.
            holder.coverCardView.getLayoutParams().height = 152 * ((AppHelper.getScreenWidth() - DensityUtil.dipToPx(context, 4.0F))) / 108 / 3;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverCardView.getLayoutParams();
            // The column is position % 3 over adapter positions, which count ad rows too. The left
            // column gets 10dp outside and 2dp inside, the middle 3dp on both sides, and the right
            // 2dp... 3dp inside and 10dp outside.
            if (position % 3 == 0) {
                params.setMargins(DensityUtil.dipToPx(context, 10.0F), 0, DensityUtil.dipToPx(context, 2.0F), 0);
            } else if (position % 3 == 1) {
                params.setMargins(DensityUtil.dipToPx(context, 3.0F), 0, DensityUtil.dipToPx(context, 3.0F), 0);
            } else if (position % 3 == 2) {
                params.setMargins(DensityUtil.dipToPx(context, 3.0F), 0, DensityUtil.dipToPx(context, 10.0F), 0);
            }
            holder.coverCardView.setLayoutParams(params);

            // Type "12" counts episodes with 集: "全N集" when total and updated counts are equal,
            // otherwise "更新至N集" with the updated count.
            if (bean.getNews_type().equals("12")) {
                holder.descView.setTextColor(Color.parseColor("#ffffff"));
                if (TextUtils.equals(bean.getTotal_count(), bean.getUp_count())) {
                    holder.descView.setText("全" + bean.getTotal_count() + "集");
                } else {
                    holder.descView.setText("更新至" + bean.getUp_count() + "集");
                }
                holder.descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (bean.getNews_type().equals("13")) {
                holder.descView.setTextColor(Color.parseColor("#ffffff"));
                // For type "13", a newest online time of 0 falls back to the counts with 期, and
                // the text is empty if either count is empty. Otherwise the formatted date is
                // shown.
                if (bean.getNewest_online_time() == 0) {
                    if (!TextUtils.isEmpty(bean.getTotal_count()) && !TextUtils.isEmpty(bean.getUp_count())) {
                        if (TextUtils.equals(bean.getTotal_count(), bean.getUp_count())) {
                            holder.descView.setText("全" + bean.getTotal_count() + "期");
                        } else {
                            holder.descView.setText("更新至" + bean.getUp_count() + "期");
                        }
                    } else {
                        holder.descView.setText("");
                    }
                } else {
                    holder.descView.setText("更新至:" + TimeUtil.formatDate(bean.getNewest_online_time()) + "   ");
                }

                holder.descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (bean.getNews_type().equals("11")) {
                holder.descView.setTextColor(Color.parseColor("#FF7136"));
                holder.descView.setText(bean.getScore());
                holder.descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only 120 and 0 are ever returned, which are the two types onCreateViewHolder handles.
        if (getDataList().get(position).getShowType() == 120) {
            return 120;
        }
        return 0;
    }

    @Override
    public FilterTvViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == 0) {
            return new FilterTvViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slide_layout_all, null));
        } else if (type == 120) {
            return new FilterTvViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_item, null));
        }
        // Reached only for a type other than 0 or 120, which getItemViewType does not produce.
        return new FilterTvViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slide_layout_all, null));

    }

    public static class FilterTvViewHolder extends RecycleViewAdapterBase.BaseViewHolder {

        private final RelativeLayout rootLayout;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView descView;
        private final CardView coverCardView;
        private ViewGroup adContainer;

        public FilterTvViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rel);
            coverView = (ImageView) view.findViewById(R.id.iv_cover);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_des);
            coverCardView = (CardView) view.findViewById(R.id.cv_cover_root);
            // The ad container is looked up in every holder, including holders made from
            // slide_layout_all, and is used only for show type 120.
            adContainer = (ViewGroup) view.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
        }
    }

    /**
     * 清除无用窗体
     */
    public void clearAdViews() {
        // After clearing, the next bind of each ad position finds no entry and calls the loader
        // again.
        adViews.clear();
    }
}
