/*
 * Shows the download queue as a RecyclerView list of DownBean rows, each with cover, title, status
 * text, percent label and progress bar. In edit mode a tap toggles the item's id in the static
 * list DownloadCacheTestActivity.arrayList. Otherwise a tap moves the item between status codes: 0
 * starts it, 1 pauses it and starts the next queued item, and 2 or 5 queue it again. After each
 * change a new list holding the same beans goes to DLUtils.setAdapterDownLoadInfo and every row is
 * rebound. updateProgress brings transfer progress in, and syncPlayState reports to the
 * PlayStateCallback after every tap and every progress report.
 */
package com.video.lizhi.adapter2;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.DownloadCacheTestActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.LinkedList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;

public class DownloadCacheAdapter   extends RecycleViewAdapterBase<DownloadCacheAdapter.CacheViewHolder, DownBean>  {

    private Activity activity;
    /**
     * When true, every row shows its remove area and taps toggle selection instead of controlling
     * downloads.
     */
    boolean editMode = false;
    /**
     * Called without a null check on every tap and progress report, so it must be non-null.
     */
    private PlayStateCallback callback;

    public DownloadCacheAdapter(Activity activity , LinkedList<DownBean> data, boolean editMode,PlayStateCallback callback){
        super(data);
        this.activity = activity;
        this.callback = callback;
        this.editMode=editMode;
        selectionLimit = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final CacheViewHolder holder, int position, final DownBean bean) {

        // Rows for a missing bean or an empty id are returned from before any view or listener is
        // set.
        if (bean==null || TextUtils.isEmpty(bean.getId())){
            return;
        }
        // Selection is kept by id in the activity's static list, so it survives rebinding and row
        // recycling.
        if(DownloadCacheTestActivity.arrayList.contains(bean.getId())){
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        }else{
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }
        // Status is compared as text; 0 and any code not matched below both end in the waiting
        // text.
        if(TextUtils.equals("0",bean.getStatus()+"")){
            holder.statusView.setTextColor(Color.parseColor("#666666"));
            // Keeps the preparing text written by a start tap, so the rebind from
            // notifyDataSetChanged does not replace it with the waiting text.
            if (!holder.statusView.getText().toString().contains("准备")) {
                holder.statusView.setText("等待下载");
            }
        }else if(TextUtils.equals("1",bean.getStatus()+"")){//正在下载
            holder.statusView.setTextColor(Color.parseColor("#666666"));
            holder.statusView.setText("下载中");
        }else if(TextUtils.equals("2",bean.getStatus()+"")){
            holder.statusView.setTextColor(Color.parseColor("#FE0636"));
            holder.statusView.setText("已暂停");
        }else if(TextUtils.equals("5",bean.getStatus()+"")){//下载错误
            holder.statusView.setText("下载失败,点击重试");
            holder.statusView.setTextColor(Color.parseColor("#DA2929"));
        }else{
            holder.statusView.setTextColor(Color.parseColor("#666666"));
            if (!holder.statusView.getText().toString().contains("准备")) {
                holder.statusView.setText("等待下载");
            }
        }
        // The same listener serves the row and its remove area, so in edit mode a tap anywhere on
        // the row toggles selection.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4: the network type on which downloads start without asking
                if (holder.removeLayout.getVisibility() != View.VISIBLE && bean.getStatus() != 1 && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false) && !"wifi".equals(NetworkUtil.getNetworkType(activity))) {
                    // Shown instead of acting when not in edit mode, the item is not at 1,
                    // OPERATOR_DOWLOAD is off and the network type is not wifi; after it only
                    // syncPlayState runs.
                    DialogUtils.networkDowloadDialog((BaseActivity) activity,false);
                }else {
                    if (holder.removeLayout.getVisibility() == View.VISIBLE) {
                        if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
                            DownloadCacheTestActivity.arrayList.remove(bean.getId());
                            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                        } else {
                            DownloadCacheTestActivity.arrayList.add(bean.getId());
                            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                        }
                    } else {
                        if (bean.getStatus() == 0) { //未下载状态
                            // Only one transfer runs at a time: the current one is stopped and
                            // every item at 1 is set back to 0 before this item is started.
                            DowloadTransferUtils.Companion.get().dStop();
                            holder.statusView.setText("准备下载...");
                            for (int i = 0; i < getDataList().size(); i++) {
                                if (getDataList().get(i).getStatus() == 1) {
                                    getDataList().get(i).setStatus(0);
                                }
                            }
                            holder.statusView.setTextColor(Color.parseColor("#666666"));
                            DowloadTransferUtils.Companion.get().DowloadTruns(bean, activity);
                            // The downloader side gets a new list holding the same bean objects,
                            // so later adds or removals in the adapter don't reach it, while
                            // status changes on the beans do.
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));
                            notifyDataSetChanged();
                            Logger.d("开始下载---" + bean.getPath() + "---------------------Dowtype" + bean.getDloadType());
                        } else if (bean.getStatus() == 1) { //执行暂停任务
                            holder.statusView.setTextColor(Color.parseColor("#FE0636"));
                            holder.statusView.setText("已暂停");
                            // Uses the position captured when the row was bound; it points at this
                            // bean only if the list has not changed since that bind.
                            getDataList().get(position).setStatus(2);
                            DowloadTransferUtils.Companion.get().dStop();
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));

                            // After pausing, the first item that is at 0 and for which f_2.f().a
                            // returns false is started, and the break limits this to one item.
                            for (int i = 0; i < getDataList().size(); i++) {
                                Logger.d("打印游标状态" + position + "---" + getDataList().get(position).getStatus());
                                if (!f_2.f().a(getDataList().get(i))) {
                                    if (getDataList().get(i).getStatus() == 0) {
                                        DowloadTransferUtils.Companion.get().DowloadTruns(getDataList().get(i), activity);
                                        break;
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        } else if((bean.getStatus() == 2)||(bean.getStatus() == 5)){//开始下载
                            //启动指定的开始下载任务
                            String wurl = bean.getPath();
                            // Set to 0 now and started 1500 ms later only if no item is at 1 by
                            // then and the bean is still in the list, so a retry does not start
                            // beside another active download.
                            getDataList().get(position).setStatus(0);
                            holder.statusView.setTextColor(Color.parseColor("#666666"));
                            holder.statusView.setText("等待下载");
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));
                            holder.statusView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean tage=false;
                                    for (int i = 0; i < getDataList().size(); i++) {
                                        if (getDataList().get(i).getStatus() == 1) {
                                            tage=true;
                                            break;
                                        }
                                    }
                                    if (!tage && getDataList().contains(bean)){
                                        DowloadTransferUtils.Companion.get().
                                                DowloadTruns(bean, activity);
                                    }
                                }
                            },1500);
                            // Pushed again before the delayed start runs, so the downloader sees
                            // this item at 0.
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));
                            notifyDataSetChanged();
                        }
                    }
                    // Posts event 20496 with zero arguments after both selection toggles and
                    // download actions, but not after the network dialog.
                    EventManager.getInstance().notifyEvent(20496, 0, 0, null);
                }
                // Runs on every tap, including one that only showed the dialog.
                syncPlayState();
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder.removeLayout.setOnClickListener(onClickListener);
        holder.progressBar.setMax(100);
        // Loads the cover with def_fanqie as the placeholder.
        BitmapLoader.ins().loadImage(activity,bean.getVcover(),R.drawable.def_fanqie,holder.advertIcon);
        holder.titleView.setText(bean.getVmname());

        // The label uses progress×99, capped at 99.9, while the bar uses progress×100: progress
        // 0.5 shows "49.5 %" with the bar at 50, and progress 1.0 shows "99.0 %" with the bar at
        // 100.
        if (bean.getProgress() * 99 > 99.9d)
            holder.sizeView.setText(String.format("%.1f ",99.9d)+"%");
        else
            holder.sizeView.setText(String.format("%.1f ",bean.getProgress() * 99)+"%");

        holder.progressBar.setProgress((int)(bean.getProgress()*100));
        // The click listener reads this visibility to tell edit mode from normal mode.
        if (editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.removeLayout.setVisibility(View.GONE);
        }
        // The selection icon is set again after the visibility change, repeating the check made
        // near the top of the bind.
        if(DownloadCacheTestActivity.arrayList.contains(bean.getId())){
                holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
            }else{
                holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
            }

    }

    @Override
    public CacheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cache_item, null);
        CacheViewHolder holder = new CacheViewHolder(convertView);
        return holder;
    }

    /**
     * Calls callback.pause() if at least one item has status 2, and onIdle() otherwise, including
     * when the list is empty.
     */
    private void syncPlayState(){
        boolean isPause = false;
        List<DownBean> downBeans = getDataList();

        if (downBeans.size()>0){
            for (DownBean beans : downBeans){

                if(TextUtils.equals("2",beans.getStatus()+"")){//暂停
                    isPause=true;
                    break;
                }
            }

        }
        if (isPause) {
            callback.pause();
        } else {
            callback.onIdle();
        }
    }

    private final int selectionLimit;
    /**
     * Applies a progress report: every row whose path or wurl equals the task URL takes the task's
     * progress and status 1, except rows at 2. Any other status, such as 0 or 5, becomes 1 once
     * progress arrives for it. All rows are then rebound.
     */
    public void updateProgress(M3U8Task task) {
        // Runs before the update and even for a null task, so the callback reflects statuses as
        // they were before this report.
        syncPlayState();

        if (task==null || TextUtils.isEmpty(task.getUrl())){
            return;
        }
        for (int i = 0; i < getDataList().size(); i++) {
            if (!TextUtils.isEmpty(task.getUrl())&&
                    (TextUtils.equals(getDataList().get(i).getPath(),task.getUrl()) ||
                            TextUtils.equals(getDataList().get(i).getWurl(), task.getUrl()))) {
                if(TextUtils.equals("2",getDataList().get(i).getStatus()+"")){//暂停的任务不再更新进度
                }else{
                    getDataList().get(i).setProgress(task.getProgress());
                    getDataList().get(i).setStatus(1);

                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Rebinds every row so the remove area appears or hides and taps switch between selection and
     * download control.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    /**
     * Holds the row views of adapter_cache_item, found by id once per holder.
     */
    public static class CacheViewHolder extends RecycleViewAdapterBase.BaseViewHolder {

        private final LinearLayout container;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final ProgressBar progressBar;
        private final ImageView advertIcon;
        private final TextView titleView;
        private final TextView statusView;
        private final TextView sizeView;

        public CacheViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll);
            removeIcon = (ImageView) itemView.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) itemView.findViewById(R.id.item_remove_rel);

            progressBar = (ProgressBar) itemView.findViewById(R.id.id_dawload_progress);
            advertIcon = (ImageView) itemView.findViewById(R.id.iv_advert);
            titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
            statusView = (TextView) itemView.findViewById(R.id.tv_video_dowloading);
            sizeView = (TextView) itemView.findViewById(R.id.tv_video_size);
        }
    }

    /**
     * Receives the paused-or-not result worked out by syncPlayState.
     */
    public interface PlayStateCallback {
        void pause();

        void onIdle();
    }
}
