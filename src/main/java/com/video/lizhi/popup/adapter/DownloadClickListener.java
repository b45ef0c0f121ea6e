/*
 * Handles a tap on one EpisodeAdapter row, using the row's icon visibility as its state. A visible
 * radio icon shows an already-cached toast, and a visible multiple-choice icon shows an
 * already-queued toast. Otherwise a DownloadRunnable paired with a DownloadResultCallback is
 * posted 1 ms later on the radio icon.
 */
package com.video.lizhi.popup.adapter;

import android.view.View;

import com.video.lizhi.utils.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final EpisodeAdapter adapter;
    final EpisodeAdapter.EpisodeViewHolder viewHolder;
    final int position;
    public DownloadClickListener(EpisodeAdapter adapter, EpisodeAdapter.EpisodeViewHolder viewHolder, int position){
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (viewHolder.radioIcon.getVisibility() == View.VISIBLE) {
            ToastUtil.showBottomToast("已经在缓存中");
        } else if (viewHolder.multipleChoiceIcon.getVisibility() == View.VISIBLE) {
            ToastUtil.showBottomToast("已经加入到列队中");
        } else {
            //延迟后发起下载，成功时执行下载动画
            viewHolder.radioIcon.postDelayed(new DownloadRunnable(this, new DownloadResultCallback(this)), 1);
        }
    }
}
