package com.aldevo.bdvsdk.repackage;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.aldevo.libbdvsdk.R;

/**
 * A page of the portrait pager that shows an advert video: the advert plays in the page's own
 * player, not in the shared one.
 */
public class VideoViewHolder extends VideoItemViewHolder {
    private final AdvertItem ad;
    private final ViewGroup playerArea;
    private VideoView videoView;

    public VideoViewHolder(View itemView, AdvertItem ad) {
        super(itemView);
        this.ad = ad;
        this.playerArea = (ViewGroup) itemView.findViewById(R.id.player_area);
    }

    public void startPlayer() {
        if (ad == null || TextUtils.isEmpty(ad.getPlayUrl())) {
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(itemView.getContext());
            playerArea.addView(videoView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setPlayerVisible(true);
        videoView.setVideoURI(Uri.parse(ad.getPlayUrl()));
        videoView.start();
    }

    public void stopPlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
            playerArea.removeView(videoView);
            videoView = null;
        }
    }

    public void setPlayerVisible(boolean visible) {
        if (videoView != null) {
            videoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
