package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * Flags for the portrait player's one-time guides and tips. A guide check answers true until the
 * guide is marked; a tip is due until it is hidden.
 */
public class PlayerUtils {
    public static boolean isPlayGuideShown(Context context) {
        return !store(context).get("bdvsdk_play_guide", false);
    }

    public static void markPlayGuideShown(Context context) {
        store(context).put("bdvsdk_play_guide", true);
    }

    public static boolean isSlideGuideShown(Context context) {
        return !store(context).get("bdvsdk_slide_guide", false);
    }

    public static void markSlideGuideShown(Context context) {
        store(context).put("bdvsdk_slide_guide", true);
    }

    public static boolean shouldShowVideoTip(Context context) {
        return !store(context).get("bdvsdk_video_tip_hidden", false);
    }

    public static void hideVideoTip(Context context) {
        store(context).put("bdvsdk_video_tip_hidden", true);
    }

    public static boolean shouldShowFeedTip(Context context) {
        return !store(context).get("bdvsdk_feed_tip_hidden", false);
    }

    public static void hideFeedTip(Context context) {
        store(context).put("bdvsdk_feed_tip_hidden", true);
    }

    public static void setVideoTipCount(Context context, long count) {
        store(context).put("bdvsdk_video_tip_count", count);
    }

    public static long getVideoTipCount(Context context) {
        return store(context).get("bdvsdk_video_tip_count", 0L);
    }

    public static void setFeedTipCount(Context context, long count) {
        store(context).put("bdvsdk_feed_tip_count", count);
    }

    public static long getFeedTipCount(Context context) {
        return store(context).get("bdvsdk_feed_tip_count", 0L);
    }

    /** The screen model; 0 is a plain screen whose bars need no extra margins. */
    public static int getModel(Context context) {
        return 0;
    }

    private static PreferenceStore store(Context context) {
        return PreferenceStore.getInstance(context);
    }
}
