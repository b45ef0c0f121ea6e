/*
 * Lays out filtered TV entries three to a row and picks either a poster card or an ad container by
 * the bean's show type. getItemViewType maps show type 120 to view type 120 and every other value
 * to 0, and onCreateViewHolder inflates the matching layout. onBindViewHolder sizes each cell to a
 * third of the screen width minus 4 dp and sets inner margins by column. Posters load through
 * BitmapLoader with a placeholder drawable, while ad cells are only sized, and their positions are
 * recorded.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class FilterTvAdapter2 extends RecycleViewAdapterBase<FilterTvAdapter2.FilterHolder, FilterTVBean> {
    boolean loaded;
    private Context context;
    /**
     * Read once at construction; only rootLayout uses this cached width, and the other widths
     * re-read the screen width on every bind.
     */
    private final int itemWidth;

    public FilterTvAdapter2(Context context, ArrayList<FilterTVBean> datas) {
        super(datas);
        this.context = context;

        this.loaded = loaded;
        itemWidth = AppHelper.getScreenWidth();
    }

    /**
     * Positions of ad cells bound at least once; each position is added once, and a later bind of
     * the same position only logs.
     */
    private ArrayList<Integer> shownPositions = new ArrayList<>();

    @Override
    public void onBindViewHolder(FilterHolder holder, int position, final FilterTVBean bean) {
        // A null item binds nothing, so the recycled holder keeps its previous content.
        if (bean == null) {
            return;
        }
        if (getItemViewType(position) == 120) {
            // The 4 dp taken off before dividing by 3 matches the inner margins set below: 1 dp on
            // the left column, 2 dp on the middle and 1 dp on the right. Example: on a 1080 px
            // screen at density 3, 4 dp is 12 px, so each cell is (1080 - 12) / 3 = 356 px wide.
            holder.adContainer.getLayoutParams().width = (AppHelper.getScreenWidth() - DensityUtil.dipToPx(context, 4f)) / 3;
            if (shownPositions.contains(position)) {
                Logger.d("免加载----");
            } else {
                shownPositions.add(position);
            }
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) holder.adContainer.getLayoutParams();
            // position % 3 picks the column: 0 is left with only a right margin, 1 is middle with
            // both, 2 is right with only a left margin.
            if (position % 3 == 0) {
                relativeParams.setMargins(DensityUtil.dipToPx(context, 0f), 0, DensityUtil.dipToPx(context, 1f), 0);
            } else if (position % 3 == 1) {
                relativeParams.setMargins(DensityUtil.dipToPx(context, 1f), 0, DensityUtil.dipToPx(context, 1f), 0);
            } else if (position % 3 == 2) {
                relativeParams.setMargins(DensityUtil.dipToPx(context, 1f), 0, DensityUtil.dipToPx(context, 0f), 0);
            }
            holder.adContainer.setLayoutParams(relativeParams);
        } else {
            holder.rootLayout.getLayoutParams().width = itemWidth / 3;
            BitmapLoader.ins().loadImage(context, bean.getVer_pic(), R.drawable.def_fanqie_v, holder.coverImage);
            holder.titleText.setText(bean.getTitle());
            holder.scoreText.setText(bean.getScore());
            holder.cardRoot.getLayoutParams().width = (AppHelper.getScreenWidth() - DensityUtil.dipToPx(context, 4f)) / 3;
            // Keeps a 109:152 width-to-height shape, and it multiplies before dividing to limit
            // integer truncation. Continuing the 1068 px example: 1068 * 152 = 162336, / 109 =
            // 1489, / 3 = 496 px tall for a 356 px wide card.
            holder.cardRoot.getLayoutParams().height = (AppHelper.getScreenWidth() - DensityUtil.dipToPx(context, 4f)) * 152 / 109 / 3;
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) holder.cardRoot.getLayoutParams();
            if (position % 3 == 0) {
                relativeParams.setMargins(DensityUtil.dipToPx(context, 0f), 0, DensityUtil.dipToPx(context, 1f), 0);
            } else if (position % 3 == 1) {
                relativeParams.setMargins(DensityUtil.dipToPx(context, 1f), 0, DensityUtil.dipToPx(context, 1f), 0);
            } else if (position % 3 == 2) {
                relativeParams.setMargins(DensityUtil.dipToPx(context, 1f), 0, DensityUtil.dipToPx(context, 0f), 0);
            }
            holder.cardRoot.setLayoutParams(relativeParams);
        }

    }


    @Override
    public int getItemViewType(int position) {
        FilterTVBean filterTVBean = getDataList().get(position);
        // Only show type 120 is singled out, and any other value, including unknown ones, maps to
        // view type 0.
        if (filterTVBean.getShowType() == 120) {
            return 120;
        }
        return 0;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unexpected view type falls back to the poster layout, the same as 0.
        if (viewType == 0) {
            return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_all, null));
        } else if (viewType == 120) {
            return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, null));
        } else {
            return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_all, null));
        }
    }

    public static class FilterHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final RelativeLayout rootLayout;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView scoreText;
        private final CardView cardRoot;
        private ViewGroup adContainer;

        public FilterHolder(View itemView) {
            super(itemView);
            // Both layouts share this holder, so an id missing from the inflated layout gives a
            // null field. Poster fields are used only for view type 0, and adContainer only for
            // 120.
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            scoreText = (TextView) itemView.findViewById(R.id.tv_des);
            cardRoot = (CardView) itemView.findViewById(R.id.cv_cover_root);
            // The ad container id comes from the com.aldano.fanqie R class rather than this app's
            // R.
            adContainer = (ViewGroup) itemView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
        }
    }
}
