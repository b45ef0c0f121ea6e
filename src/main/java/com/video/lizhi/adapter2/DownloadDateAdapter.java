/*
 * Lists finished downloads as DownBean rows showing cover, title, size and how far each was
 * watched. In edit mode a tap toggles the item's id in the static list
 * DownloadDateTestActivity.arrayList. Otherwise the tap copies the bean's playback fields into a
 * PlayBean and opens FullScreenM3U8Activity. Watch progress comes from two shared-preference
 * strings: the bean's path maps to the saved position, and that position string is itself the key
 * for the duration.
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

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.DownloadDateTestActivity;
import com.video.lizhi.future.user.activity.FullScreenM3U8Activity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.PlayBean;

public class DownloadDateAdapter   extends RecycleViewAdapterBase<DownloadDateAdapter.DateViewHolder, DownBean>  {
    private Context context;
    boolean editMode = false;

    public DownloadDateAdapter(Context context, LinkedList<DownBean> data, boolean editMode){
        super(data);
        this.context = context;
        this.editMode=editMode;
        selectionLimit = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, int position, final DownBean bean) {
        // Rows for a missing bean or an empty id get no listener or content.
        if (bean==null || TextUtils.isEmpty(bean.getId())){
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove area's visibility, set from editMode further down, decides whether
                // the tap selects or plays.
                if (holder.removeLayout.getVisibility()==View.VISIBLE){
                    if(DownloadDateTestActivity.arrayList.contains(bean.getId())){
                        DownloadDateTestActivity.arrayList.remove(bean.getId());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                    }else{
                        DownloadDateTestActivity.arrayList.add(bean.getId());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                }else{
                    String historyPos = PreferenceHelper.ins().getStringShareData(bean.getPath(), "");
                    String duration =  PreferenceHelper.ins().getStringShareData(historyPos, "");
                    if (!TextUtils.isEmpty(historyPos)&&!TextUtils.isEmpty(duration)){
                        try {
                            // nearly finished: clear the saved position so playback starts over
                            if ((Long.parseLong(historyPos)*100)/Long.parseLong(duration)>97){
                                PreferenceHelper.ins().storeShareStringData(bean.getPath(),"");
                                PreferenceHelper.ins().commit();
                            }

                        }catch (Exception e){

                        }
                    }
                    // Only these fields are handed to the player.
                    PlayBean playBean = new jaygoo.library.m3u8downloader.bean.PlayBean();
                    playBean.setDloadtype(bean.getDloadType());
                    playBean.setMaxSchedule(bean.getMaxSchedule());
                    playBean.setPath(bean.getPath());
                    playBean.setSurl(bean.getSurl());
                    playBean.setSchedules(bean.getSchedules());
                    playBean.setVmname(bean.getVmname());
                    playBean.setVname(bean.getVname());
                    FullScreenM3U8Activity.startActivit(context,playBean);
                }
            }
        });
        BitmapLoader.ins().loadImage(context,bean.getVcover(),R.drawable.def_fanqie,holder.advertIcon);
        holder.titleView.setText(bean.getVmname());
        // Size is read as megabytes: 512 shows "512.0MB", and from 1024 up it is divided by 1024
        // with .0005 added, so 2048 shows "2.0GB". Both branches of the inner test format the same
        // way.
        if (bean.getDowloadSizi()<1024){
            holder.sizeView.setText(String.format("%.1fMB",bean.getDowloadSizi()));
        }else{
            if (bean.getDowloadSizi()/1024 > 10){
                holder.sizeView.setText(String.format("%.1fGB",bean.getDowloadSizi()/1024+.0005));
            }else{
                holder.sizeView.setText(String.format("%.1fGB",bean.getDowloadSizi()/1024+.0005));
            }
        }

        if (editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.removeLayout.setVisibility(View.GONE);
        }

        // The selection icon comes from the static list by id, so it survives recycling.
        if(DownloadDateTestActivity.arrayList.contains(bean.getId())){
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        }else{
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }

        // An empty saved position for the path means the item was never played.
        if (TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData(bean.getPath(),""))){
            holder.playedView.setText("未观看");
        }else{
            String historyPos = PreferenceHelper.ins().getStringShareData(bean.getPath(), "");
            String duration =  PreferenceHelper.ins().getStringShareData(historyPos, "");
            if (!TextUtils.isEmpty(historyPos)&&!TextUtils.isEmpty(duration)){
                try {
                    long playedPosition = Long.parseLong(historyPos);
                    long total = Long.parseLong(duration);
                    // Whole-number percent: position 4500 of duration 5000 shows 90%. Non-numeric
                    // text or a zero duration throws, and the catch shows the not-watched text.
                    holder.playedView.setText("观看至"+(playedPosition*100)/total+"%");
                }catch (Exception e){
                    holder.playedView.setText("未观看");
                }
            }else{
                // A saved position with no duration stored under it also counts as not watched.
                holder.playedView.setText("未观看");
            }
        }
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_date, null);
        DateViewHolder holder = new DateViewHolder(convertView);
        return holder;
    }

    private final int selectionLimit;

    /**
     * Rebinds every row so the remove area and the tap behaviour switch together.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    /**
     * Holds the row views of adapter_download_date, found by id once per holder.
     */
    public static class DateViewHolder extends RecycleViewAdapterBase.BaseViewHolder {

        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final ImageView advertIcon;
        private final TextView titleView;
        private final TextView playedView;
        private final TextView sizeView;

        public DateViewHolder(View itemView) {
            super(itemView);
            removeIcon = (ImageView) itemView.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) itemView.findViewById(R.id.item_remove_rel);

            advertIcon = (ImageView) itemView.findViewById(R.id.iv_advert);
            titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
            playedView = (TextView) itemView.findViewById(R.id.tv_is_play);
            sizeView = (TextView) itemView.findViewById(R.id.tv_video_size);
        }
    }

}
