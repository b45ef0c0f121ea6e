package com.aldevo.bdvsdk.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the videos following a tapped one from the feed list to the player page.
 */
public class FeedCacheManager {
    private static final FeedCacheManager instance = new FeedCacheManager();
    private List<VideoInfo3> playList = new ArrayList<VideoInfo3>();

    public static FeedCacheManager getInstance() {
        return instance;
    }

    public void setPlayList(List<VideoInfo3> list) {
        playList = list == null ? new ArrayList<VideoInfo3>() : list;
    }

    public List<VideoInfo3> getCachedItems() {
        return playList;
    }
}
