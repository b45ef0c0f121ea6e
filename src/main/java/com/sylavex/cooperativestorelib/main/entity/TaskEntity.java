package com.sylavex.cooperativestorelib.main.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表项：资讯（news）或广告（advert）
 */
public class TaskEntity {
    public String type;
    public String title;
    public String url;
    public int imgCount;
    public List<String> images = new ArrayList<>();

    /**
     * Missing keys become "" for strings and 0 for ints; images keeps the array's order.
     */
    public static TaskEntity transEntity(JSONObject obj) {
        TaskEntity taskEntity = new TaskEntity();
        taskEntity.type = obj.optString("type");
        taskEntity.title = obj.optString("title");
        taskEntity.url = obj.optString("url");
        taskEntity.imgCount = obj.optInt("imgCount");
        JSONArray images = obj.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            taskEntity.images.add(images.optString(i));
        }
        return taskEntity;
    }
}
