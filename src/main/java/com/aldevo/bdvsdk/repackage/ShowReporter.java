/*
 * Collects show URLs in a static buffer and reports them as one show event per batch of 50. Each
 * addShowUrl call records the latest refer page. When the buffer reaches the limit, the URLs are
 * wrapped in a JSON array string and sent with the encoded Android id through StatsTracker, and
 * the buffer is then emptied.
 */
package com.aldevo.bdvsdk.repackage;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShowReporter {

    private static final String tag = "ShowReporter";

    private static final int MAX_ARRAY = 50;

    private static ShowReporter instance;

    public static ShowReporter getInstance() {
        if (null == instance) {
            instance = new ShowReporter();
        }

        return instance;
    }

    private static ArrayList<String> arrayVideoShowUrl = new ArrayList<String>();


    private static int referPage = -1;


    /**
     * 加入到showUrl
     */
    public void addShowUrl(String showUrl, int referPage) {
        // Empty or null URLs are ignored. If StatsTracker.newEvent() returns null, the buffer is
        // kept, so each later add retries the send; if building or sending throws, the batch is
        // dropped.
        Log.d(tag, "AddToArrayVideoShowUrl");

        if (TextUtils.isEmpty(showUrl)) {
            return;
        }

        synchronized (arrayVideoShowUrl) {
            this.referPage = referPage;
            arrayVideoShowUrl.add(showUrl);

            if (arrayVideoShowUrl.size() >= MAX_ARRAY) {
                Log.d(tag, "m_arrayVideoShowUrl.size() >= MAX_ARRAY");
                JSONObject extraJson = StatsTracker.newEvent();
                if (null == extraJson) {
                    return;
                }

                try {
                    extraJson.put("android_id", UrlEncoder.encode(ScreenUtils.getAndroidId(SdkContext.get())));
                    extraJson.put("refer_page", referPage);
                    String resultJson = buildJsonArray(arrayVideoShowUrl);
                    extraJson.put("data", resultJson);

                    Log.d(tag, "report resultJson=" + resultJson);
                    StatsTracker.send("show", extraJson.toString());
                    arrayVideoShowUrl.clear();
                } catch (Exception e) {
                    arrayVideoShowUrl.clear();
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Quotes each entry as it is and joins them, so a and b give ["a","b"]. An empty list yields
     * null.
     */
    private static String buildJsonArray(ArrayList<String> list) {

        if (list.size() > 0) {
            String result = "[";
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size()-1) {
                    result += "\"" + list.get(i) + "\"]";
                } else {
                    result += "\"" + list.get(i) + "\",";

                }

            }

            return result;
        }

        return null;
    }
}
