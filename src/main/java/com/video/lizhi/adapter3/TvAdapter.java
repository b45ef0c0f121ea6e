/*
 * Lays out rows that each hold a nested vertical list, and makes every row as wide as the screen
 * less 82 dp. The screen width is read once in the constructor, so each bind reuses that same
 * value.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvBean;

import java.util.ArrayList;

public class TvAdapter extends RecycleViewAdapterBase<TvAdapter.TvViewHolder, TvBean> {

    private Context context;
    private int selectedIndex;
    private final int screenWidth;

    public TvAdapter(Context context, ArrayList<TvBean>commonTvBeanList) {
        super(commonTvBeanList);
        this.context = context;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(TvAdapter.TvViewHolder holder, final int position, TvBean albumBean) {
        if(albumBean == null)return;

        // The 82 dp margin is converted to pixels with the context's density: on a 1080 px screen
        // at density 3, 82 dp becomes 246 px, which gives rows 834 px wide.
        holder.containerLayout.getLayoutParams().width = screenWidth - DensityUtil.dip2px(context,82);

        // A new vertical layout manager is created and attached on every bind, replacing any
        // manager left on the recycled row from an earlier bind.
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(context);
        mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(mlayoutManager);



    }

    @Override
    public TvAdapter.TvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TvAdapter.TvViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_stat_right, null));
    }

    /**
     * Only stores the index; it does not trigger a refresh.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static class TvViewHolder extends RecycleViewAdapterBase.BaseViewHolder{

        private final TextView titleText;
        private final LinearLayout containerLayout;
        private final WrapRecyclerView recyclerView;

        public TvViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.ll);
            recyclerView = (WrapRecyclerView) itemView.findViewById(R.id.recyclerview);
        }
    }
}
