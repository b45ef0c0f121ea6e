/*
 * Binds series cards from SeriesListBean items into a RecyclerView. Each bind sets the row margins
 * and builds the corner tag from the item's news type: episode progress for "12", issue progress
 * or update time for "13", and the rating otherwise. It then picks the landscape or portrait cover
 * and shows the subtitle only when there is one. The column name is stored, and setColumn can
 * replace it and rebind every row.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class SeriesAdapter extends RecycleViewAdapterBase<SeriesAdapter.SeriesViewHolder, SeriesInfo.SeriesListBean> {


    public static class SeriesViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        public RelativeLayout relLayout;
        public View rootView;
        public TextView tagText;
        public ImageView coverImage;
        public TextView titleText;
        public TextView contentText;
        public ViewGroup adContainer;
        public View coverRoot;

        public SeriesViewHolder(View view) {
            super(view);
            relLayout = (RelativeLayout) view.findViewById(R.id.rel);
            this.rootView = view;
            relLayout = (RelativeLayout) view.findViewById(R.id.rel);
            tagText = (TextView) view.findViewById(R.id.tv_des);
            coverImage = (ImageView) view.findViewById(R.id.iv_cover);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            adContainer = (ViewGroup) view.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
            coverRoot = view.findViewById(R.id.cv_cover_root);
        }

    }

    private String column;
    private Context context;
    /**
     * Screen width is read once, when the adapter is created.
     */
    private final int screenWidth;

    public SeriesAdapter(Context context, ArrayList<SeriesInfo.SeriesListBean> arrayList, String name) {
        super(arrayList);
        this.context = context;
        this.column = name;
        screenWidth = AppHelper.getScreenWidth();
    }


    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position, SeriesInfo.SeriesListBean item) {


        if (item == null) {
            return;
        }

        // Margins are reset on every bind because holders are recycled. Position 0 gets 12dp on
        // the left, and every row gets 3dp on the right.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relLayout.getLayoutParams();
        if (position == 0) {
            layoutParams.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 3), 0);
        } else {
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 3), 0);
        }
        holder.relLayout.setLayoutParams(layoutParams);


        // getNews_type must be non-null here, since equals is called on it. For "12" with total
        // "40" and up "40" the tag reads 全40集; with up "12" it reads 更新至12集.
        if (item.getNews_type().equals("12")) {
            holder.tagText.setTextColor(Color.parseColor("#ffffff"));
            if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                holder.tagText.setText("全" + item.getTotal_count() + "集" );
            } else {
                holder.tagText.setText("更新至" + item.getUp_count() + "集");
            }
            holder.tagText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (item.getNews_type().equals("13")) {
            holder.tagText.setTextColor(Color.parseColor("#ffffff"));
            // With online_time 0 the tag uses issue counts and is blank if either count is empty;
            // any other value is shown as a formatted update time.
            if (item.getOnline_time() == 0) {
                if (TextUtils.isEmpty(item.getTotal_count()) || TextUtils.isEmpty(item.getUp_count())) {

                    holder.tagText.setText("");
                } else {
                    if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                        holder.tagText.setText("全" + item.getTotal_count() + "期");
                    } else {
                        holder.tagText.setText("更新至" + item.getUp_count() + "期");
                    }
                }
            } else {
                holder.tagText.setText("更新至:" + TimeUtil.formatTime(item.getOnline_time()) + "   ");
            }
            holder.tagText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // Colour and typeface are set in every branch, because a recycled holder otherwise
            // keeps the style of the last item bound to it.
            holder.tagText.setTextColor(Color.parseColor("#FF7136"));
            holder.tagText.setText(item.getScore() );
            holder.tagText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }



        // The landscape har_pic is preferred; only when it is empty is the portrait ver_pic used,
        // each with its own placeholder.
        if (TextUtils.isEmpty(item.getHar_pic())) {
            BitmapLoader.ins().loadImage(context, item.getVer_pic(), R.drawable.def_fanqie_v, holder.coverImage);
        } else {
            BitmapLoader.ins().loadImage(context, item.getHar_pic(), R.drawable.def_fanqie, holder.coverImage);
        }
        holder.titleText.setText(item.getTitle() );
        // This runs after the type branches. For types other than "12" and "13", an empty or "0.0"
        // score replaces the tag with a single space; the progress text set above is kept.
        if(!item.getNews_type().equals("12") && !item.getNews_type().equals("13")
                && (TextUtils.isEmpty(item.getScore()) || item.getScore().equals("0.0"))) {
            holder.tagText.setText(" ");
        }
        // Visibility is set in both cases, so a recycled row never keeps the previous item's
        // subtitle.
        if (!TextUtils.isEmpty(item.getSub_title() )) {
            holder.contentText.setText(item.getSub_title() );
            holder.contentText.setVisibility(View.VISIBLE);

        } else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, as in the other adapters here.
        return new SeriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_long_layout, null));
    }

    /**
     * Stores the new column name and calls notifyDataSetChanged, so every visible row is bound
     * again.
     */
    public void setColumn(String column) {
        this.column = column;
        this.notifyDataSetChanged();

    }
}
