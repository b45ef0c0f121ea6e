/*
 * Renders a side menu of titled entries in which a current entry shows its background image on a
 * white fill, while the other entries hide the image and use a light grey fill. Two pieces of
 * state, both set in the constructor, decide which rows count as current: a row index, and an
 * optional video id that is matched against each entry's vid. setSelectedIndex changes the index
 * and redraws all rows.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvBean;

import java.util.ArrayList;

public class MenuAdapter extends RecycleViewAdapterBase<MenuAdapter.MenuViewHolder, TvBean.MenuListBean> {

    private Context context;
    private int selectedIndex;
    private final int screenWidth;
    /**
     * When this is empty or null, highlighting follows selectedIndex alone; otherwise any row
     * whose vid equals it is highlighted as well.
     */
    private String selectedVid;

    public MenuAdapter(Context context, ArrayList<TvBean.MenuListBean>commonTvBeanList, int selectedIndex, String selectedVid) {
        super(commonTvBeanList);
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.selectedVid = selectedVid;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, final int position, TvBean.MenuListBean albumBean) {
        if(albumBean == null)return;
        if(TextUtils.isEmpty(selectedVid)){
            if(position == selectedIndex){
                holder.background.setVisibility(View.VISIBLE);
                holder.container.setBackgroundColor(Color.WHITE);
            }else{
                holder.background.setVisibility(View.GONE);
                holder.container.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
        }else{
            // Either a vid match or the index is enough on its own: with selectedVid matching the
            // entry at row 3 and selectedIndex set to 0, both rows 0 and 3 are highlighted.
            if(TextUtils.equals(selectedVid, albumBean.getVid())){
                holder.background.setVisibility(View.VISIBLE);
                holder.container.setBackgroundColor(Color.WHITE);
            }else if(position == selectedIndex){
                holder.background.setVisibility(View.VISIBLE);
                holder.container.setBackgroundColor(Color.WHITE);
            }else{
                holder.background.setVisibility(View.GONE);
                holder.container.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
        }

        holder.titleText.setText(albumBean.getTitle());

    }

    @Override
    public MenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuAdapter.MenuViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_stat_left, null));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Every row is rebound so that the old index highlight is cleared; selectedVid is not
        // changed, so a row that matches it stays highlighted.
        notifyDataSetChanged();
    }

    public static class MenuViewHolder extends RecycleViewAdapterBase.BaseViewHolder{

        private final ImageView background;
        private final TextView titleText;
        private final RelativeLayout container;

        public MenuViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.rel);
            titleText = (TextView) itemView.findViewById(R.id.tvname);
            background = (ImageView) itemView.findViewById(R.id.tvbg);
        }
    }
}
