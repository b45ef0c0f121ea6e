/*
 * Deferred step of an episode tap that asks the adapter to start the download for the clicked
 * position, passing along the callback that will receive the result.
 */
package com.video.lizhi.popup.adapter;

class DownloadRunnable implements Runnable{
    final DownloadClickListener clickListener;
    final DownloadController.DownloadCallback callback;
    public DownloadRunnable(DownloadClickListener clickListener, DownloadController.DownloadCallback callback){
        this.clickListener = clickListener;
        this.callback = callback;
    }
    @Override
    public void run() {
        clickListener.adapter.startDownload(callback,clickListener.position);
    }
}
