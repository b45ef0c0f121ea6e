/*
 * Shows viewing-history entries as narrow cards with a cover, a title and a label that depends on
 * news_type. Type "2" uses the first entry of the pic list as its cover and leaves the label
 * empty. Other types use the vertical poster and may show an episode count (types "12" and "15")
 * or an online date (type "13"). A click opens the detail screen, passing the playlist id and
 * current value as well when no user is logged in.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;

public class HistoryCenterAdapter extends RecycleViewAdapterBase<HistoryCenterAdapter.HistoryCenterViewHolder, VideoModel> {
    private Context context;
    private final int itemWidth;

    public HistoryCenterAdapter(Context mContext, ArrayList<VideoModel> dataList) {
        super(dataList);
        this.context = mContext;
        itemWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(HistoryCenterViewHolder holder, int position, final VideoModel video) {
        if (video == null) return;
        holder.relativeLayout.getLayoutParams().width = itemWidth;
        holder.titleView.setText(video.getTitle());
        // This overrides the screen width set two lines above, so each card ends up 119dp wide.
        holder.relativeLayout.getLayoutParams().width = DensityUtil.dip2px(context,119);

        if (TextUtils.equals("2", video.getNews_type())) {
            // The label is cleared on every bind because holders are reused and would otherwise
            // keep the previous entry's text.
            holder.totalView.setText("");
            // Type "2" requires a non-null pic list with at least one entry; there is no guard
            // here.
            BitmapLoader.ins().loadImage(context, video.getPic().get(0), R.drawable.def_fanqie, holder.coverImage);
        } else {
            holder.totalView.setText("");
            // For types "12" and "15", the label reads "updated to N" while up_count differs from
            // total_count, and "all N" once they match. If the counts match but up_count is empty,
            // the label stays empty.
            if (TextUtils.equals("12", video.getNews_type())
                    || TextUtils.equals("15", video.getNews_type())) {
                if(!TextUtils.equals(video.getUp_count(),video.getTotal_count())) {
                    holder.totalView.setText("更新至" + video.getUp_count() + "集");
                }else {
                    if(!TextUtils.isEmpty(video.getUp_count()))
                    holder.totalView.setText("全" + video.getUp_count() + "集");
                }
            } else if (TextUtils.equals("13", video.getNews_type())) {
                // online_time must be a numeric string; there is no catch, so any other value
                // throws during binding.
                holder.totalView.setText(TimeUtil.formatDate(Long.parseLong(video.getOnline_time())));
            }
            BitmapLoader.ins().loadImage(context, video.getVer_pic(), R.drawable.def_fanqie, holder.coverImage);
        }

        holder.coverImage.getLayoutParams().width = DensityUtil.dip2px(context,113);
        // The cover keeps a 113:64 ratio; at density 3, 113dp is 339px, and 339*64/113 gives a
        // height of 192px.
        holder.coverImage.getLayoutParams().height = DensityUtil.dip2px(context,113)*64/113;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users open the detail screen with pl_id and current as well;
                // logged-in users open it by news id alone.
                if(!UserManager.ins().isLogin())
                TVParticularsActivity.instens(context, video.getNews_id(),video.getPl_id(),video.getCurrent());
                else
                    TVParticularsActivity.instens(context, video.getNews_id());
            }
        });
    }

    @Override
    public HistoryCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryCenterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_his_center, null));
    }

    public static class HistoryCenterViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final RoundedImageView coverImage;
        private final TextView titleView;
        private final RelativeLayout relativeLayout;
        private final TextView totalView;


        public HistoryCenterViewHolder(View view) {
            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rel);
            coverImage = (RoundedImageView) view.findViewById(R.id.image_cover);
            titleView = (TextView) view.findViewById(R.id.title);
            totalView = (TextView) view.findViewById(R.id.total);
        }
    }


}
