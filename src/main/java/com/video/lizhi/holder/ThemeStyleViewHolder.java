/*
 * Binds one VideoThmeStyleModel from a list into a three-per-row grid cell. The constructor looks
 * up the views once. bindItem runs for each position: it fills the badge text according to the
 * item's news type, sets the title, subtitle and cover image, sizes and offsets the cover by its
 * column, and attaches a click handler. The column and channel strings given at construction are
 * shared by every bind and are used only to name and tag the analytics events sent through UMUpLog
 * when the cover is tapped.
 */
package com.video.lizhi.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.video.lizhi.utils.UMUpLog;

import lib.text.key.util.ChannelKeyUtil;

import java.util.HashMap;
import java.util.List;

/**
 *主题样式
 */
public class ThemeStyleViewHolder extends AdapterViewHolder {

    /**
     * Container whose height and margins bindItem rewrites on every bind; its params must be
     * RelativeLayout.LayoutParams, because bindItem casts them to that type.
     */
    private final View coverRoot;

    private TextView desc;
    private ImageView cover;
    private TextView title;
    private TextView content;
    /**
     * Labels kept for click analytics only; whether each is empty decides which events a tap
     * sends.
     */
    private  String column;
    private  String channel;
    public ViewGroup adLayout;

    public ThemeStyleViewHolder(View view,int viewType, String column, String channel) {
        super(view);
        this.column =column;
        this.channel =channel;
        desc = view.findViewById(R.id.tv_des);
        cover = view.findViewById(R.id.iv_cover);
        title = view.findViewById(R.id.tv_title);
        content = view.findViewById(R.id.tv_content);
        adLayout = view.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
        coverRoot = view.findViewById(R.id.cv_cover_root);


    }
    /**
     * Reads the item by position, so position must be a valid index into models; a null entry
     * returns before any view is touched, leaving whatever a recycled view last showed.
     */
    public void bindItem(Context context,final int position, final List<VideoThmeStyleModel> models){
        if (models.get(position) == null) {
            return;
        }

        VideoThmeStyleModel model = models.get(position);
        // getNews_type must be non-null, because equals is called on it. Types 12 and 13 get white
        // normal text with a count label, and 11 gets the score in orange bold; any other type
        // leaves desc with its previous text, color and typeface.
        if (model.getNews_type().equals("12")){
            desc.setTextColor(Color.parseColor("#ffffff"));

            if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())){
                // Equal counts show the total as 全N集, otherwise the latest count as 更新至N集; if
                // either count is empty, the label is cleared.
                if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    desc.setText( "全"+ model.getTotal_count() + "集");
                } else {
                    desc.setText( "更新至" + model.getUp_count() + "集");
                }
            }else{
                desc.setText("");
            }
            desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (model.getNews_type().equals("13")){


            desc.setTextColor(Color.parseColor("#ffffff"));
            // An online time of zero falls back to the count label with 期; any other value shows
            // 更新至: followed by the formatted time.
            if (model.getOnline_time()==0){
                if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())){
                    if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                        desc.setText( "全"+ model.getTotal_count() + "期");
                    } else {
                        desc.setText( "更新至" + model.getUp_count() + "期");
                    }
                }else{
                    desc.setText("");
                }
            }else{
                desc.setText( "更新至:"+TimeUtil.formatTime(model.getOnline_time())+"   ");
            }

            desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (model.getNews_type().equals("11")){
            desc.setTextColor(Color.parseColor("#FF7136"));
            desc.setText(model.getScore());

            desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        content.setText(models.get(position).getSub_title());
        title.setText(models.get(position).getTitle());
        BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), R.drawable.def_fanqie_v, cover);
        // Divides before scaling, so precision is lost early: at a 1080px screen where 36dp
        // converts to 108px, (1080-108)/3 = 324, then 324*174 = 56376, then /123 = 458px tall.
        coverRoot.getLayoutParams().height = (AppHelper.getScreenWidth()-DensityUtil.dip2px(context, 36.0f))/3*174 / 123;

        RelativeLayout.LayoutParams btLayoutParams = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();

        // Picks margins by column in a three-wide grid: column 0 gets 12dp left and 6dp right,
        // column 2 gets 12dp right, and column 1 gets 6dp right.
        int difX = position % 3;
        if (difX == 0) {
            btLayoutParams.setMargins( DensityUtil.dip2px(context, 12.0f), 0, DensityUtil.dip2px(context, 6.0f), 0);
        } else if (difX == 2) {
            btLayoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 12.0f), 0);
        } else {
            btLayoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 6.0f), 0);
        }
        // Setting the params back makes the view request layout, so both the height change and the
        // margins take effect.
        coverRoot.setLayoutParams(btLayoutParams);

        // The listener captures models and position and reads the list when tapped, so it sees the
        // list's contents at click time rather than at bind time.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int vid=view.getId();
                if (vid == R.id.iv_cover) {
                    Logger.d("video_name", column+"_"+channel);
                    // The details screen opens on every cover tap, before any analytics are sent.
                    TVParticularsActivity.instens(context, models.get(position).getNews_id());
                    // This block and the next are mutually exclusive: this one needs a non-empty
                    // channel, the next needs an empty one.
                    if (!TextUtils.isEmpty(column)&&!TextUtils.isEmpty(channel)){
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("column", column);
                        map.put("column_channel", column + "_" + channel);
                        try {
                            map.put("newsid", models.get(position).getNews_id());
                            map.put("video_title", models.get(position).getTitle());
                            map.put("video_all", column + "_" + channel + "_" + models.get(position).getTitle());
                        }catch (Exception e){

                        }
                        UMUpLog.upLog(context,"home_column_channel_click",map);

                        try {
                            // The per-column event name ends in the lower-cased key; an exception
                            // here is swallowed, and the generic event above has already been sent
                            // by then.
                            String column_tag = ChannelKeyUtil.toKey(column,"");
                            UMUpLog.upLog(context,"home_column_channel_click_"+column_tag.toLowerCase(),map);
                        }catch (Exception e){

                        }
                    }


                    if (TextUtils.isEmpty(channel)) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("info",models.get(position).getNews_id()+"_"+models.get(position).getTitle());

                        String column_tag = ChannelKeyUtil.toKey(column,"");
                        UMUpLog.upLog(context,"home_recommend_"+column_tag.toLowerCase(),map);
                    }
                }

            }
        };
        // Set on each bind, replacing the listener left by the previous item bound to this holder.
        cover.setOnClickListener(clickListener);

    }
}
