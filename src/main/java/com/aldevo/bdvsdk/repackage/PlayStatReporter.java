/*
 * Builds play and play-stop statistics events as JSON and hands them to StatsTracker. Each report
 * method starts from StatsTracker.newEvent, adds the playback fields, and sends the serialized
 * object under the event name "play" or "playstop". Both methods fill the same fixed keys, and
 * play-stop adds the watch time. Callers reach the shared reporter through getInstance.
 */
package com.aldevo.bdvsdk.repackage;

import org.json.JSONObject;

/**
 * 短视频播放上报类
 * */
public class PlayStatReporter {
    private static PlayStatReporter instance;

    /**
     * The instance is created on the first call and then reused for every later call.
     */
    public static PlayStatReporter getInstance() {
        if (instance == null) {
            instance = new PlayStatReporter();
        }
        return instance;
    }

    /**
     *  播放上报：包括播放结果，播放地址，视频名字，来源页面
     */
    public void reportPlay(boolean res, String url, String name, int referPage) {
        JSONObject jsonObject = StatsTracker.newEvent();
        // When no event object is available, nothing is sent.
        if(jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("play_res", res ? "y" : "n");
            // Null url and name become empty strings, so both keys are always present in the sent
            // JSON.
            jsonObject.put("url", url == null ? "": url);
            jsonObject.put("video_name", name == null ? "" : name);
            jsonObject.put("maintype", "0");
            jsonObject.put("type", "0");
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("refer_page", referPage);
            StatsTracker.send("play", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  播放中止上报：包括播放结果，播放地址，视频名字，来源页面，播放观看时长
     */
    public void reportPlayStop(boolean res, String url, String name, int referPage, int watchTime) {
        JSONObject jsonObject = StatsTracker.newEvent();
        if(jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("play_res", res ? "y" : "n");
            jsonObject.put("url", url == null ? "": url);
            jsonObject.put("video_name", name == null ? "" : name);
            jsonObject.put("maintype", "0");
            jsonObject.put("type", "0");
            jsonObject.put("time", System.currentTimeMillis());
            // watchtime goes out as a string, while refer_page stays a number.
            jsonObject.put("watchtime", String.valueOf(watchTime));
            jsonObject.put("refer_page", referPage);
            StatsTracker.send("playstop", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
