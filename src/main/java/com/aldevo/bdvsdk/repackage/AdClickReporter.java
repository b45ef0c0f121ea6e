package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * Logs that an advert was shown or clicked, through the feed's log address.
 */
public class AdClickReporter {
    private static AdClickReporter instance;
    private final Context context;

    private AdClickReporter(Context context) {
        this.context = context;
    }

    public static synchronized AdClickReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdClickReporter(context.getApplicationContext());
        }
        return instance;
    }

    public void reportShow(AdvertItem ad) {
        if (ad != null) {
            CacheManager.getInstance(context).report("?ad_show=" + UrlEncoder.encode(ad.nsClickV));
        }
    }

    public void reportClick(AdvertItem ad) {
        if (ad != null) {
            CacheManager.getInstance(context).report("?ad_click=" + UrlEncoder.encode(ad.nsClickV));
        }
    }
}
