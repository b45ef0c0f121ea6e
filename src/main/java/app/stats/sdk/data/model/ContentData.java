package app.stats.sdk.data.model;

import java.util.List;

/**
 * One content request: its parameters, and the items the load task puts here.
 */
public class ContentData {

    public final Params params = new Params();
    public List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Params {
        public String key;
        public String appId;
        public String appSecret;
        public String refUrl;

        public void set(String key, String appId, String appSecret, String refUrl) {
            this.key = key;
            this.appId = appId;
            this.appSecret = appSecret;
            this.refUrl = refUrl;
        }
    }

    public static class Item {
    }
}
