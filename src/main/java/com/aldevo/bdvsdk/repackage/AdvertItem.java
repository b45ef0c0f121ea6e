package com.aldevo.bdvsdk.repackage;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * An entry of an advert slot: an advert (it has a click-through) or a video placed in the feed, at
 * the list position "release_pos".
 */
public class AdvertItem {
    public String title;
    public String url;
    public String desc;
    public String imageUrl;
    public String posterUrl;
    public String clickUrl;
    public String landingUrl;
    public String primaryUrl;
    public String fallbackUrl;
    public String nsClickV;
    public String channel;
    public String sdkName;
    public String sourceType;
    public String adSource;
    public String source;
    public int actionType;
    public int position;
    public boolean showAdMark;
    private int showType;

    public AdvertItem() {
    }

    public AdvertItem(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.optString("title");
        url = json.optString("url");
        desc = json.optString("desc");
        imageUrl = json.optString("img_url");
        posterUrl = json.optString("poster_url");
        clickUrl = json.optString("click_url");
        landingUrl = json.optString("landing_url", clickUrl);
        primaryUrl = json.optString("video_url");
        fallbackUrl = json.optString("video_url_bak");
        nsClickV = json.optString("nsclick_v");
        channel = json.optString("channel");
        sdkName = json.optString("sdk_name");
        sourceType = json.optString("source_type");
        adSource = json.optString("ad_source");
        source = json.optString("source");
        actionType = json.optInt("action_type");
        position = json.optInt("release_pos");
        showAdMark = json.optBoolean("show_ad_mark", true);
        showType = json.optInt("show_type");
    }

    /** 1 and 5 small image, 2 group, 3 big image, 6 and 7 video, 12 to 14 other card styles. */
    public int getShowType() {
        return showType;
    }

    public boolean isBigImage() {
        return showType == 3;
    }

    public boolean isAd() {
        return !TextUtils.isEmpty(clickUrl);
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /** The video to play: the primary address, else the fallback. */
    public String getPlayUrl() {
        return TextUtils.isEmpty(primaryUrl) ? fallbackUrl : primaryUrl;
    }
}
