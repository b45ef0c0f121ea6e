/*
 * Lays out VideoThmeStyleModel cards in two or three columns. Each card is sized from the screen
 * width, and its column decides the edge margins. VideoCardViewHolder.bindCard fills each card,
 * and this adapter then adds a click handler. The handler logs an analytics event when column and
 * channel are set, and opens TVParticularsActivity with the card's news id. Title and subtitle
 * colors are fixed at construction and applied to every card.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.holder.VideoCardViewHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoThemeStyleAdapter extends RecyclerView.Adapter {
    private List<VideoThmeStyleModel> models=null;
    private Context context = null;
    private String column ;
    private String channel;
    private static final String TAG = "VideoThmeStyleAdapter";
    private String subtitleColor;
    /**
     * Only the values 3 and 2 change card sizing; any other value keeps the layout's own sizes.
     */
    private int columns = 3;
    private String titleColor;
    private ArrayList<String> makeLiveList;
    public VideoThemeStyleAdapter(Context context, List<VideoThmeStyleModel> models, String column, String channel,
                                  String subtitleColor, String titleColor, int columns) {
        this.models = models;
        this.context = context;
        this.column = column;
        this.channel = channel;
        this.subtitleColor = subtitleColor;
        this.titleColor = titleColor;
        this.columns = columns;
        makeLiveList = GsonUtils.jsonToList(PreferenceHelper.ins().getStringShareData("MAKE_LIVE", ""), String.class);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder across positions. onCreateViewHolder passes that position into
        // VideoCardViewHolder.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        if(models == null){
            return 0;
        }
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoCardViewHolder item = (VideoCardViewHolder) holder;
        // bindCard fills the card first, so the click handler, sizes and colors set below are
        // applied on top of what it set.
        item.bindCard(context, 101, models.get(position));
        item.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("video_name",column + "_" + channel);
                // The event is logged only when both column and channel are non-empty. The
                // activity still opens either way.
                if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(channel)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("column", column);
                    map.put("column_channel", column + "_" + channel);
                    // A failure while reading the model is swallowed, so the event is sent with
                    // whatever entries were added before the failure.
                    try {
                        map.put("newsid", models.get(position).getNews_id());
                        map.put("video_title", models.get(position).getTitle());
                        map.put("video_all", column + "_" + channel + "_" + models.get(position).getTitle());
                    }catch (Exception e){

                    }
                    UMUpLog.upLog(context, "click_bum_style", map);
                }
                TVParticularsActivity.instens(context, models.get(position).getNews_id());
            }
        });
        // With three columns, each card is a third of the screen wide, and position % 3 picks its
        // margins. The first column gets 12dp left and 7dp right, the middle column 7dp right, and
        // the last column 12dp right. For example, position 4 gives 4 % 3 = 1, the middle column.
        if(columns == 3) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item.relativeRoot.getLayoutParams();
            layoutParams.width = AppHelper.getScreenWidth() / 3;
            if (position % 3 == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 7), 0);
            } else if (position % 3 == 1) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 7), 0);
            } else if (position % 3 == 2) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 12), 0);
            }
            item.relativeRoot.setLayoutParams(layoutParams);
        }else if(columns == 2){
            // With two columns, the cover is half the screen wide with a 16:9 height. A 1080 px
            // screen gives a cover 540 px wide and 540 * 9 / 16 = 303 px high after integer
            // division.
            item.coverRoot.getLayoutParams().height = (AppHelper.getScreenWidth() /2) * 9 / 16;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item.relativeRoot.getLayoutParams();
            layoutParams.width = AppHelper.getScreenWidth() / 2;
            item.coverRoot.getLayoutParams().width =AppHelper.getScreenWidth() / 2;
            if (position % 2 == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 7), 0);
            } else if (position % 2 == 1) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 12), 0);
            }
            item.relativeRoot.setLayoutParams(layoutParams);
            // Two-column cards prefer har_pic, with def_fanqie as the placeholder. They fall back
            // to ver_pic with def_fanqie_v when har_pic is empty.
            if (TextUtils.isEmpty(models.get(position).getHar_pic())) {
                BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), R.drawable.def_fanqie_v, item.cover);
            } else {
                BitmapLoader.ins().loadImage(context, models.get(position).getHar_pic(), R.drawable.def_fanqie, item.cover);
            }
        }
        // Both colors must be strings that Color.parseColor accepts, such as #RRGGBB, or binding
        // throws.
        item.title.setTextColor(Color.parseColor(titleColor));
        item.content.setTextColor(Color.parseColor(subtitleColor));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.slide_bum_layout, parent, false);
        // viewType here equals the adapter position, as set by getItemViewType.
        VideoCardViewHolder item = new VideoCardViewHolder(view,viewType);
        return item;
    }
}
