/*
 * Fills a two-column grid of NineShowBean.DataBean.HotBean entries. Each entry is a square card
 * showing a poster image, a nickname and a formatted user count. All sizes come from the screen
 * width read once in the constructor, and the column, taken from position parity, decides the
 * margins.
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

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.NumberUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NineShowBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class YanZhiListAdapter extends RecycleViewAdapterBase<YanZhiListAdapter.YanZhiViewHolder,NineShowBean.DataBean.HotBean> {
    private final int screenWidth;
    private Context context;
    private String TAG = "YanZhiListAdapter";

    public YanZhiListAdapter(Context context, ArrayList<NineShowBean.DataBean.HotBean> list){
        super(list);
        this.context = context;
        // Stored once, so every bind uses the width read when the adapter was built.
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final YanZhiViewHolder holder, final int position, final NineShowBean.DataBean.HotBean model) {
        if(model == null)return;
        // Each row takes half the screen, and the card inside it is a square 16dp narrower than
        // that half.
        holder.rootLayout.getLayoutParams().width = screenWidth/2;
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
        layoutParam.width = screenWidth/2- DensityUtil.dip2px(context,16);
        layoutParam.height = screenWidth/2- DensityUtil.dip2px(context,16);
        // Even positions go in the left column, with a 12dp outer and a 4dp inner margin; odd
        // positions mirror this. The 16dp of side margins equals what the card width gave up. For
        // example, with a 540 px half at density 3, the card is 492 px and the margins of 36 and
        // 12 px fill the rest.
        if(position % 2 == 0){
            layoutParam.setMargins(DensityUtil.dip2px(context,12),  DensityUtil.dip2px(context,8),  DensityUtil.dip2px(context,4),0);
        }else{
            layoutParam.setMargins(DensityUtil.dip2px(context,4),  DensityUtil.dip2px(context,8),  DensityUtil.dip2px(context,12),0);
        }
        holder.cardView.setLayoutParams(layoutParam);
        // The poster loads without a placeholder drawable, unlike the other adapters here.
        BitmapLoader.ins().loadImage(context,model.getPhonehallposter(),holder.imageView);
        holder.nameText.setText(model.getNickname());
        // usercount is cast to long for formatCount, and the empty-string prefix makes the result
        // plain text for setText.
        holder.countText.setText(""+NumberUtil.formatCount((long) model.getUsercount()));
    }

    @Override
    public YanZhiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将view渲染成Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yanzhi_item, null);
        return new YanZhiViewHolder(view);
    }

    public static class YanZhiViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final ImageView  imageView;
        private final CardView cardView;
        private final TextView nameText;
        private final TextView countText;
        private final RelativeLayout rootLayout;

        public YanZhiViewHolder(View convertView) {
            super(convertView);
            rootLayout = (RelativeLayout) convertView.findViewById(R.id.rel);
            nameText = (TextView) convertView.findViewById(R.id.ns_name);
            countText = (TextView) convertView.findViewById(R.id.ns_count);
            cardView = (CardView) convertView.findViewById(R.id.card);
            imageView = (ImageView) convertView.findViewById(R.id.img);
        }
    }
}
