package com.sylavex.cooperativestorelib.main.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务配置：需点击的资讯数和广告数、阅读时长（timeMin * 10 个 100 ms 计时），完成状态与文案
 */
public class TaskConfig {
    public int numAdvert;
    public int currentAdCount;
    public int numNews;
    public int currentNewsCount;
    public float timeMin;
    public int comStatus;           //0 未完成
    public String taskTitle;
    public String topDes;
    public String dfPageTypeFlow;   //信息流广告位

    /**
     * Missing keys become "" and 0; malformed JSON is printed and gives the untouched entity.
     */
    public static TaskConfig transEntity(String data) {
        TaskConfig taskConfig = new TaskConfig();
        try {
            JSONObject obj = new JSONObject(data);
            taskConfig.numAdvert = obj.optInt("numAdvert");
            taskConfig.currentAdCount = obj.optInt("currentAdCount");
            taskConfig.numNews = obj.optInt("numNews");
            taskConfig.currentNewsCount = obj.optInt("currentNewsCount");
            taskConfig.timeMin = (float) obj.optDouble("timeMin", 0);
            taskConfig.comStatus = obj.optInt("comStatus");
            taskConfig.taskTitle = obj.optString("taskTitle");
            taskConfig.topDes = obj.optString("topDes");
            taskConfig.dfPageTypeFlow = obj.optString("dfPageTypeFlow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskConfig;
    }
}
