/*
 * Lays out a list of video theme models in a RecyclerView, where each model's show type doubles as
 * its view type. Card rows are bound through VideoCardViewHolder and sized to a third of the
 * screen width, with margins set by column, and their clicks report the row position to the
 * callback. Ad rows fill their container from a cache of ad views keyed by position. On a cache
 * miss, they ask ADVideoDetailRecommendUtils to load a network ad chosen by the configured ad
 * type, passing it the cache. clearCache empties that cache, so later binds load ads afresh.
 */
package com.video.lizhi.adapter3;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aldano.library.log.Logger;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.holder.VideoCardViewHolder;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ad.ADVideoDetailRecommendUtils;

import java.util.HashMap;
import java.util.List;

public class ThemeStyleAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";

    /**
     * Holds the caller's list reference; the row count and each row's view type are read from it
     * on every call.
     */
    private List<VideoThmeStyleModel> models = null;
    private Context context = null;

    public final static int TYPE_SLIDE = 101;
    public final static int TYPE_AD = 120;
    /**
     * Ad views by adapter position, so scrolling back to an ad row can reattach its view instead
     * of loading it again.
     */
    private HashMap<Integer, View> adViewCache = new HashMap<>();
    private TVParticularsActivity.PichCallBack itemClickListener;

    /**
     * Neither constructor stores type, and this one sets no click callback, so card clicks do
     * nothing.
     */
    public ThemeStyleAdapter(Context context, List<VideoThmeStyleModel> models, int type) {
        this.models = models;
        this.context = context;
    }

    public ThemeStyleAdapter(Context context, List<VideoThmeStyleModel> models, int type, TVParticularsActivity.PichCallBack itemClickListener) {
        this.models = models;
        this.context = context;
        this.itemClickListener = itemClickListener;
        adViewCache.clear();
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).getShowType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // The context is cast to Activity, so it must be one; once that activity is finishing,
        // rows are left unbound.
        if (context != null && !((Activity) context).isFinishing()) {
            // Any type other than 100000 is cast to VideoCardViewHolder, which is safe because
            // onCreateViewHolder builds that holder for every view type.
            if (getItemViewType(position) != 100000) {
                VideoCardViewHolder holder = (VideoCardViewHolder) holder1;
                Logger.d("打印指标" + position + "-----" + getItemViewType(position));
                if (getItemViewType(position) != TYPE_AD) {
                    ((VideoCardViewHolder) holder).bindCard(this.context, getItemViewType(position), models.get(position));
                    ((VideoCardViewHolder) holder).rootItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                // The position is the one captured at bind time, so it is only
                                // current as long as the row has been rebound since the list last
                                // changed.
                                itemClickListener.onPichSelected(position);
                            }
                        }
                    });
                    ((VideoCardViewHolder) holder).cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onPichSelected(position);
                            }
                        }
                    });

                    // Three cards per row: outer cards get the wider side margin
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ((VideoCardViewHolder) holder).relativeRoot.getLayoutParams();
                    // On a 1080 px wide screen, each card gets a width of 360 px.
                    param.width = AppHelper.getScreenWidth() / 3;
                    // The column comes from position % 3: position 3 is the left column (12dp
                    // left, 3dp right), position 4 is the middle column (no margins), and position
                    // 5 is the right column (3dp left, 12dp right).
                    if (position % 3 == 0) {
                        param.setMargins(DeviceUtil.dipToPixel(12.0F, context), 0, DeviceUtil.dipToPixel(3.0F, context), 0);
                    } else if (position % 3 == 1) {
                        param.setMargins(0, 0, 0, 0);
                    } else {
                        param.setMargins(DeviceUtil.dipToPixel(3.0F, context), 0, DeviceUtil.dipToPixel(12.0F, context), 0);
                    }
                    ((VideoCardViewHolder) holder).relativeRoot.setLayoutParams(param);
                } else {
                    ViewGroup viewGroup = holder.adLayout;
                    // A cache hit skips the network load entirely.
                    if (adViewCache.containsKey(position)) {
                        Logger.d("免加载----");
                        try {
                            // Emptying the container first ensures a recycled holder shows only
                            // this position's ad.
                            viewGroup.removeAllViews();
                            // The cached view is detached from any recycled holder before it is
                            // added here.
                            View cachedAd = adViewCache.get(position);
                            if (cachedAd.getParent() instanceof ViewGroup) {
                                ((ViewGroup) cachedAd.getParent()).removeView(cachedAd);
                            }
                            viewGroup.addView(cachedAd);
                        } catch (Exception ignored) {
                        }
                    } else {
                        // An ad type of "1" loads through loadRecommendGDTAd and "2" through
                        // loadRecommendCSJAd. A null recommend entry or any other ad type loads
                        // nothing into the container.
                        TvADEntry.RecommendBean recommendBean = TvADEntry.loadADInfo().getRecommend();
                        if (recommendBean != null && TextUtils.equals("1", recommendBean.getAdtype())) {
                            ADVideoDetailRecommendUtils.ins().loadRecommendGDTAd(context, viewGroup, recommendBean.getIsvideo(), position, adViewCache);
                        } else if (recommendBean != null && TextUtils.equals("2", recommendBean.getAdtype())) {
                            ADVideoDetailRecommendUtils.ins().loadRecommendCSJAd(context, viewGroup, recommendBean.getIsvideo(), position, adViewCache);
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_SLIDE:
                view = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
            case TYPE_AD:
                view = LayoutInflater.from(context).inflate(R.layout.ad_item_tv, parent, false);
                break;
            default:
                // Any other show type is a card too (the 100000 rows stay unbound).
                view = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
        }
        // Every view type, including ads and the default case, gets a VideoCardViewHolder built
        // with its view type.
        RecyclerView.ViewHolder holder = new VideoCardViewHolder(view, viewType);
        return holder;
    }

    /**
     * After clearing, the next bind of each ad position takes the load path again.
     */
    public void clearCache() {
        if (adViewCache != null) {
            adViewCache.clear();
        }
    }


}
