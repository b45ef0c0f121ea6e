package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;

/**
 * The recommendation loader of the short-video player page; the recommendations themselves come
 * with the video's info (VideoFeedLoader).
 */
public class RecommendLoader extends BaseLoader {
    public RecommendLoader(Context context, Handler handler) {
        super(context, handler);
    }
}
