/*
 * Binds one video model from a list to a grid card. The badge text depends on news_type: episode
 * or issue counts, an update date, or a film score. The subtitle shows only when present, and the
 * cover uses the horizontal picture when there is one. The card is sized to half the screen width
 * with margins that depend on whether the position is even or odd. A cover tap opens the detail
 * page and logs analytics events built from the column and channel.
 */
package com.video.lizhi.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

import lib.text.key.util.ChannelKeyUtil;

public class ThemeItemHolder extends AdapterViewHolder{


    /**
     * Public so callers can reach the cover, root and cover container directly.
     */
    public ImageView coverView;
    private TextView descView;
    private TextView titleView;
    private TextView contentView;
    public View rootView;
    public View coverRoot;
    /**
     * column and channel are set once in the constructor and used only for analytics on click.
     */
    private String column;
    private String channel;

    public ThemeItemHolder(View convertView, int position, String column,String channel) {
        super(convertView);
        this.column=column;
        this.channel=channel;
        descView = convertView.findViewById(R.id.tv_des);
        coverView = convertView.findViewById(R.id.iv_cover);
        titleView = convertView.findViewById(R.id.tv_title);
        contentView = convertView.findViewById(R.id.tv_content);
        rootView=convertView.findViewById(R.id.rl_root_1);
        coverRoot=convertView.findViewById(R.id.cv_cover_root);

    }

    public void bind(final Context context, final int position, final List<VideoThmeStyleModel> models) {
        // The guard checks only element 0; on return the view keeps whatever an earlier bind set.
        if (models == null || models.size() == 0||models.get(0)==null) {
            return ;
        }
        rootView.setVisibility(View.VISIBLE);
        final VideoThmeStyleModel model=models.get(position);
        // news_type must be non-null. For "12", counts are compared as strings: total "30" and up
        // "30" give 全30集, and up "12" gives 更新至12集; "30" and "030" count as different.
        if (model.getNews_type().equals("12")) {
            Logger.d("条目展示类型--电视剧--"+model.getTitle());
            descView.setTextColor(Color.parseColor("#ffffff"));
            if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())) {
                if(TextUtils.equals(model.getTotal_count(),model.getUp_count())){
                    descView.setText("全"+model.getTotal_count()+"集");
                }else {
                    descView.setText("更新至"+model.getUp_count()+"集");
                }
            }else{
                descView.setText("");
            }
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (model.getNews_type().equals("13")){
            descView.setTextColor(Color.parseColor("#ffffff"));
            if (model.getOnline_time()==0){
                if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())) {
                    if(TextUtils.equals(model.getTotal_count(),model.getUp_count())){
                        descView.setText("全"+model.getTotal_count()+"期");
                    }else {
                        descView.setText("更新至"+model.getUp_count()+"期");
                    }
                }else{
                    descView.setText("");
                }
            }else{
                descView.setText("更新至:"+ TimeUtil.formatDate(model.getOnline_time())+"   "); //使用时间戳进行显示
            }
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (model.getNews_type().equals("11")) {
            Logger.d("条目展示类型--电影--"+model.getTitle());
            descView.setTextColor(Color.parseColor("#FF7136"));
            descView.setText(models.get(position).getScore());
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (!TextUtils.isEmpty(models.get(position).getSub_title())){
            contentView.setText(models.get(position).getSub_title());
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }
        titleView.setText(models.get(position).getTitle());
        // The horizontal picture is preferred, the vertical one is the fallback, and both load
        // with def_fanqie as the placeholder.
        if (TextUtils.isEmpty(models.get(position).getHar_pic())){
            BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), R.drawable.def_fanqie, coverView);
        }else{
            BitmapLoader.ins().loadImage(context, models.get(position).getHar_pic(), R.drawable.def_fanqie, coverView);
        }

        if (position!=-1){
            Logger.print((Object) "----------");
            // Example: screen 1080 px with 2 dp equal to 6 px gives (1080-6)/2-15 = 522 wide;
            // height is 537*93/164-15 = 304-15 = 289, with integer division at each step.
            rootView.getLayoutParams().width=(AppHelper.getScreenWidth()- DensityUtil.dp2px(context,2))/2-15;
            coverRoot.getLayoutParams().width=(AppHelper.getScreenWidth()- DensityUtil.dp2px(context,2))/2-15;
            coverRoot.getLayoutParams().height=(AppHelper.getScreenWidth() - DensityUtil.dp2px(context,2))/2*93/164-15;
        }else{
            Logger.d("----------");
            coverRoot.getLayoutParams().width= AppHelper.getScreenWidth();
            coverRoot.getLayoutParams().height=AppHelper.getScreenWidth()*211/375;
        }

        // Even positions get 12 dp on the left and 3 dp on the right, and odd positions the
        // reverse, so the two columns have wide outer edges and a narrow middle gap. The cover
        // container's parent must be a RelativeLayout for this cast.
        if (position%2==0){
            Logger.print((Object) ("getTitle==="+models.get(position).getTitle()));
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dp2px(context,12),0,DensityUtil.dp2px(context,3),0);
            coverRoot.setLayoutParams(layoutParams);
        }else{
            Logger.d("getTitle==="+models.get(position).getTitle());
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dp2px(context,3),0,DensityUtil.dp2px(context,12),0);
            coverRoot.setLayoutParams(layoutParams);
        }

        // Made anew on each bind, so it holds this bind's position and list.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_cover:
                        Logger.d("video_name",column+"_"+channel);
                        // The detail page opens before any logging, so it opens even when no event
                        // is sent.
                        TVParticularsActivity.instens(context,models.get(position).getNews_id());
                        // Both column and channel must be non-empty; then a general event and a
                        // per-column event are sent, and exceptions while building them are
                        // swallowed.
                        if (!TextUtils.isEmpty(column)&&!TextUtils.isEmpty(channel)) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("column", column);
                            params.put("column_channel", column + "_" + channel);
                            try {
                                params.put("newsid", models.get(position).getNews_id());
                                params.put("video_title", models.get(position).getTitle());
                                params.put("video_all", column + "_" + channel + "_" + models.get(position).getTitle());
                            } catch (Exception ex) {
                            }
                            UMUpLog.upLog(context, "home_column_channel_click", params);
                            try {
                                UMUpLog.upLog(context, "home_column_channel_click_" + ChannelKeyUtil.toKey(column,"").toLowerCase(), params);
                            } catch (Exception ex) {
                            }
                        }
                        // This and the block above never both run; when column is empty but
                        // channel is not, neither event is sent.
                        if (TextUtils.isEmpty(channel)){
                            HashMap<String, String> params = new HashMap<>();
                            params.put("info",models.get(position).getNews_id()+"_"+models.get(position).getTitle());
                            UMUpLog.upLog(context, "home_recommend_"+ChannelKeyUtil.toKey(column,"").toLowerCase(), params);
                        }
                        break;
                }
            }
        };

        // Only the cover gets the listener; the rest of the card does not respond to taps.
        coverView.setOnClickListener(onClickListener);

    }


}
