// Stand-in for the short-video feed server (thapi: feed, feedconfig, feedinfo, and the click log the feed names as
// "nsclick_p"), answered from feed.json beside it. ApiServer hands it every path under thapi/, whatever the host.
package com.aldevo.stub.feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FeedServer {
    private static final String HOST = "http://feed-service.example/";
    private static JsonObject data;

    /** The answer to thapi/{path} with the request's parameters. */
    public static synchronized String answer(String path, Map<String, String> p) {
        if (data == null) {
            try (InputStreamReader in = new InputStreamReader(FeedServer.class.getResourceAsStream("feed.json"), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(in).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        switch (path) {
            case "feed":
                // the SDK strips every double quote from a feed body before its (stand-in) decryption, so the body
                // is JSON with single-quoted strings, which org.json reads
                return feed(p).toString().replace('"', '\'');
            case "feedconfig":
                return data.getAsJsonObject("config").toString();
            case "feedinfo":
                return info(p.get("url")).toString();
            default:
                return "{}";
        }
    }

    private static JsonObject feed(Map<String, String> p) {
        JsonObject out = new JsonObject();
        JsonArray channel = videos(p.get("channelId"));
        int size = data.get("page_size").getAsInt();
        int pn = Math.max(1, parse(p.get("pn")));
        JsonArray page = new JsonArray();
        for (int i = (pn - 1) * size; channel != null && i < Math.min(pn * size, channel.size()); i++) {
            page.add(video(channel.get(i).getAsJsonObject()));
        }
        out.addProperty("status", channel == null ? 1 : 0);
        out.addProperty("msg", channel == null ? "no such channel" : "");
        out.add("videos", page);
        JsonObject info = new JsonObject();
        info.addProperty("hasNext", channel != null && pn * size < channel.size() ? "1" : "0");
        info.addProperty("vid", page.size() > 0 ? page.get(page.size() - 1).getAsJsonObject().get("nsclick_v").getAsString() : "");
        out.add("pageinfo", info);
        out.addProperty("nsclick_p", HOST + "thapi/nsclick");
        return out;
    }

    /** The video at this address with the rest of its channel as recommendations; {} when it is unknown. */
    private static JsonObject info(String url) {
        for (JsonElement c : data.getAsJsonArray("channels")) {
            JsonArray list = c.getAsJsonObject().getAsJsonArray("videos");
            for (int i = 0; i < list.size(); i++) {
                JsonObject v = video(list.get(i).getAsJsonObject());
                if (v.get("url").getAsString().equals(url)) {
                    JsonArray recommend = new JsonArray();
                    for (int j = 1; j <= 5 && j < list.size(); j++) {
                        recommend.add(video(list.get((i + j) % list.size()).getAsJsonObject()));
                    }
                    v.add("recommend", recommend);
                    v.addProperty("nsclick_p", HOST + "thapi/nsclick");
                    return v;
                }
            }
        }
        return new JsonObject();
    }

    private static JsonArray videos(String channelId) {
        for (JsonElement c : data.getAsJsonArray("channels")) {
            if (String.valueOf(c.getAsJsonObject().get("id")).equals(channelId)) {
                return c.getAsJsonObject().getAsJsonArray("videos");
            }
        }
        return null;
    }

    private static JsonObject video(JsonObject s) {
        String id = s.get("id").getAsString();
        JsonObject v = new JsonObject();
        v.addProperty("title", s.get("title").getAsString());
        v.addProperty("url", HOST + "v/" + id);
        v.addProperty("imgh_url", "http://image.videoapp.example/feed/" + id + ".png");
        v.addProperty("pubtime", "2026-12-01");
        v.addProperty("duration", s.get("duration").getAsString());
        v.addProperty("nsclick_v", id);
        v.addProperty("video_stream", "http://media.videoapp.example/feed/" + id + ".m3u8");
        v.addProperty("hot", s.get("hot").getAsString());
        v.addProperty("show", s.get("hot").getAsString());
        v.addProperty("liked_num", s.get("likes").getAsInt());
        v.addProperty("img_width", String.valueOf(s.get("w").getAsInt()));
        v.addProperty("img_height", String.valueOf(s.get("h").getAsInt()));
        return v;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 1;
        }
    }
}
