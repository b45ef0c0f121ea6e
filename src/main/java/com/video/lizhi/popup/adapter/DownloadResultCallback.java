/*
 * Receives the outcome of a download started from an EpisodeAdapter row and updates that row when
 * it succeeds.
 */
package com.video.lizhi.popup.adapter;

import android.view.View;

import com.video.lizhi.R;
import com.video.lizhi.utils.AnimatorUtis;

class DownloadResultCallback implements DownloadController.DownloadCallback {
    final DownloadClickListener clickListener;

    DownloadResultCallback(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDownloadResult(boolean result) {
        // On false nothing changes, so the row stays tappable for another attempt.
        if (result) {
            AnimatorUtis.slectVideoAnnimantionNew(
                    clickListener.viewHolder.animationView, clickListener.adapter.context, clickListener.adapter.animationView,
                    "" + clickListener.adapter.episodeNames.get(clickListener.position));
            // Recording the position lets a later rebind of this row keep the in-progress icon set
            // just below.
            clickListener.adapter.downloadedPositions.add(clickListener.position);
            clickListener.viewHolder.radioIcon.setVisibility(View.VISIBLE);
            clickListener.viewHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
        }
    }
}
