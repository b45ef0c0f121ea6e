package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The video list under the short-video player: the feed rows, with the playing one marked
 * selected while the player is fixed above the list.
 */
public class FeedAdapter extends ScrollVideoAdapter {
    private ItemClickListener listener;
    private boolean itemClickEnabled = true;
    private boolean fixedPlayer = false;
    private int playingPosition = -1;

    public FeedAdapter(Context context, List<VideoInfo3> items, int sourceType) {
        super(context, items, 1);
    }

    public void setFixedPlayer(boolean fixedPlayer) {
        this.fixedPlayer = fixedPlayer;
    }

    public void setFeedTag(String tag) {
        setListType(tag);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        super.setOnItemClickListener(itemClickEnabled ? listener : null);
    }

    public void setItemClickEnabled(boolean enabled) {
        itemClickEnabled = enabled;
        super.setOnItemClickListener(enabled ? listener : null);
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setSelected(fixedPlayer && getDataPosition(position) == playingPosition);
        return view;
    }
}
