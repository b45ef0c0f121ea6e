/*
 * Binds long-video history or favourite entries to rows showing a vertical poster, a title, a
 * progress line, an episode or date label and an optional group header. In history mode the
 * progress line shows a percentage, in favourite mode it shows the played time, and for logged-out
 * users series types show the episode number plus the played time instead. Selection is kept in
 * this adapter's own selectedIds list, which setEditMode can add to and getSelectedIds exposes.
 * Outside edit mode a click opens the detail screen, and group headers depend on the sentinel
 * values -1 and -2 returned by getTime.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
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

public class VideoHistoryAdapter2 extends RecycleViewAdapterBase<VideoHistoryAdapter2.VideoHistoryViewHolder, VideoModel> {
    private Context context;
    private final int itemWidth;
    boolean editMode;
    boolean isCollectMode;
    /**
     * Owned by this adapter, unlike the static selection lists used by the other adapters, and
     * exposed directly through getSelectedIds.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    public VideoHistoryAdapter2(Context mContext, ArrayList<VideoModel> dataList, boolean isEdit,boolean isCollectMode) {
        super(dataList);
        this.context = mContext;
        this.editMode = isEdit;
        this.isCollectMode = isCollectMode;
        itemWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(VideoHistoryViewHolder holder, int position, final VideoModel video) {
        if (video == null) return;
        holder.root.getLayoutParams().width = itemWidth;
        if (editMode) {
            holder.removeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.removeLayout.setVisibility(View.GONE);
        }
        holder.root.getLayoutParams().width = itemWidth;
        if (editMode) {
            holder.removeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.removeLayout.setVisibility(View.GONE);
        }
        BitmapLoader.ins().loadImage(context, video.getVer_pic(), R.drawable.def_fanqie, holder.coverImage);

        holder.titleView.setText(video.getTitle());
        if(!isCollectMode){
            // An empty total or "0" shows 1% and avoids dividing by zero.
            if(TextUtils.isEmpty(video.getTotal_seconds())||TextUtils.equals("0",video.getTotal_seconds())){
                holder.descView.setText("观看至1%");
            }else {
                // The percentage is truncated: 30 of 3600 seconds gives 0.83, which becomes 0 and
                // is shown as 1%; 1800 of 3600 gives 50%.
                if((int)(Float.parseFloat(video.getPlay_seconds()) / Float.parseFloat(video.getTotal_seconds()) * 100)==0){
                    holder.descView.setText("观看至1%");
                }else {
                    Logger.debug("观看历史打印"+video.getPlay_seconds()+"---"+video.getTotal_seconds());
                    int p = (int)(Float.parseFloat(video.getPlay_seconds()) / Float.parseFloat(video.getTotal_seconds()) * 100);
                    // A finished video at 3600 of 3600 seconds would give 100 and is shown as 99%.
                    if (p >= 100) {
                        p = 99;
                    }
                    holder.descView.setText("观看至" + p + "%");
                }
            }


            // For logged-out users the percentage is replaced: types 12 to 15 show episode pl_id+1
            // plus the played time, so pl_id "0" reads as episode 1; type 11 shows the played time
            // only, and other types keep the percentage.
            if (!UserManager.ins().isLogin()) {
                if (TextUtils.equals(video.getNews_type(),"12")||TextUtils.equals(video.getNews_type(),"13")||
                        TextUtils.equals(video.getNews_type(),"14")||TextUtils.equals(video.getNews_type(),"15")) {
                    holder.descView.setText("观看至第"+(Integer.parseInt(video.getPl_id())+1)+"集"+TimeUtil.formatDuration(Long.parseLong(video.getPlay_seconds())));
                }else if(TextUtils.equals(video.getNews_type(),"11")){
                    holder.descView.setText("观看至"+TimeUtil.formatDuration(Long.parseLong(video.getPlay_seconds())));

                }

            }
        }else {
            // The played time is the base text in favourite mode, and the logged-out rule below
            // may overwrite it.
            holder.descView.setText("观看至"+TimeUtil.formatDuration(Long.parseLong(video.getPlay_seconds())));
            if (!UserManager.ins().isLogin()) {
                if (TextUtils.equals(video.getNews_type(),"12")||TextUtils.equals(video.getNews_type(),"13")||
                        TextUtils.equals(video.getNews_type(),"14")||TextUtils.equals(video.getNews_type(),"15")) {
                    holder.descView.setText("观看至第"+(Integer.parseInt(video.getPl_id())+1)+"集"+TimeUtil.formatDuration(Long.parseLong(video.getPlay_seconds())));
                }else if(TextUtils.equals(video.getNews_type(),"11")){
                    holder.descView.setText("观看至"+TimeUtil.formatDuration(Long.parseLong(video.getPlay_seconds())));

                }

            }
        }



        // Series types 12 and 15 read "updated to N" or "all N". Type 13 shows the online date.
        // Other types clear the label.
        if(TextUtils.equals("12",video.getNews_type())
                ||TextUtils.equals("15",video.getNews_type())){
            if(!TextUtils.equals(video.getUp_count(),video.getTotal_count())) {
                holder.espView.setText("更新至" + video.getUp_count() + "集");
            }else {
                holder.espView.setText("全" + video.getUp_count() + "集");
            }
        }else if(TextUtils.equals("13",video.getNews_type())){
            // online_time must be numeric, or binding throws.
            holder.espView.setText(TimeUtil.formatDate(Long.parseLong(video.getOnline_time())));
        }else {
            holder.espView.setText("");
        }


        // Reflects this adapter's own list, so markers survive rebinding but are not shared with
        // other screens.
        if (selectedIds.contains(video.getNews_id())) {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        } else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.removeLayout.getVisibility() == View.VISIBLE) {
                    if (selectedIds.contains(video.getNews_id())) {
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                        selectedIds.remove(video.getNews_id());

                    } else {
                        selectedIds.add(video.getNews_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                } else {
                    // Outside edit mode the detail screen opens with the playlist id and current
                    // value whether or not a user is logged in.
                    TVParticularsActivity.instens(context, video.getNews_id(),video.getPl_id(), video.getCurrent());
                }
            }
        });

        //分组标题：今天 / 更早，其余隐藏
        if(video.getTime() == -1){
            // getTime returns -1 for the "today" header and -2 for the "earlier" header; any other
            // value hides the header, so only the first entry of each group should carry a
            // sentinel.
            holder.headerTitleView.setText("今天");
            holder.headerTitleView.setVisibility(View.VISIBLE);
        }else if(video.getTime() == -2){
            holder.headerTitleView.setText("更早");
            holder.headerTitleView.setVisibility(View.VISIBLE);
        }else {
            holder.headerTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public VideoHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root width is set explicitly during binding.
        return new VideoHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_his_video, null));
    }

    public static class VideoHistoryViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final RoundedImageView coverImage;
        private final TextView titleView;
        private final TextView descView;
        private final TextView espView;
        private ImageView removeIcon;
        private final RelativeLayout root;
        private TextView headerTitleView;
        private final RelativeLayout removeLayout;

        public VideoHistoryViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.rel);
            headerTitleView = (TextView) view.findViewById(R.id.tv_title);
            removeIcon = (ImageView) view.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) view.findViewById(R.id.item_remove_rel);
            coverImage = (RoundedImageView) view.findViewById(R.id.image_cover);
            descView = (TextView) view.findViewById(R.id.des);
            titleView = (TextView) view.findViewById(R.id.title);
            espView = (TextView) view.findViewById(R.id.esp);
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show on the next
     * rebind.
     */
    public ArrayList<String> getSelectedIds(){
        return selectedIds;
    }

    /**
     * The ids are appended to the current selection and never replace it; passing null keeps the
     * selection unchanged, and nothing here ever clears it.
     */
    public void setEditMode(boolean b, ArrayList<String> ids) {
        if(ids!=null){
            selectedIds.addAll(ids);
        }

        this.editMode = b;
        notifyDataSetChanged();
    }
}
