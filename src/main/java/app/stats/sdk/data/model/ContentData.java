package app.stats.sdk.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Content loaded by StatisticsSdk.startRequest: the request's parameters and the items answered.
 */
public class ContentData {
    public final Params params = new Params();
    private final List<Item> items = new ArrayList<Item>();

    public List<Item> getItems() {
        return items;
    }

    /** Reads the "videos" array; a body without one leaves no items. */
    public void parse(JSONObject json) {
        items.clear();
        JSONArray array = json.optJSONArray("videos");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new Item(item.optString("title"), item.optString("url")));
            }
        }
    }

    public static class Params {
        public String key;
        public String appId;
        public String secret;
        public String refUrl;

        public void set(String key, String appId, String secret, String refUrl) {
            this.key = key;
            this.appId = appId;
            this.secret = secret;
            this.refUrl = refUrl;
        }
    }

    public static class Item {
        public final String title;
        public final String url;

        public Item(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
