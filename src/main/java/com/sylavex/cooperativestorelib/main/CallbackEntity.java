/*
 * Converts a JSON string to and from a flat set of public fields describing a reward callback.
 * transEntity parses text into a new entity and transJson writes an entity back out. Both use the
 * same fourteen keys, so a parsed payload can be re-serialized, though keys outside these fourteen
 * are dropped.
 */
package com.sylavex.cooperativestorelib.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能：视频和流量回调实体
 */
public class CallbackEntity {
    public String money;            //本次增加的收益
    public String moneyTip;         //本次增加的收益文案
    public int hasAgain = 0;              //可翻倍次数
    public String pageTypeVideo;
    public String pageTypeFlow;
    public int watchAgain = 0;            //今日观看次数
    public String status;
    public String giftUrl;
    public String lookAdIcon;
    public String backMsg;
    public String lookDetailImg;
    public String bgSunShine;
    public String icHhCongratulations;
    public String actionType;

    /**
     * Never returns null: if the text is not valid JSON, the stack trace is printed and an entity
     * with null strings and zero counts comes back.
     */
    public static CallbackEntity transEntity(String data) {
        CallbackEntity callbackEntity = new CallbackEntity();
        try {
            JSONObject obj = new JSONObject(data);
            // After a successful parse, optString gives "" rather than null for a missing key, and
            // optInt gives 0 for a missing or non-numeric value while coercing numeric strings, so
            // "hasAgain":"2" yields 2.
            callbackEntity.money = obj.optString("money");
            callbackEntity.moneyTip = obj.optString("moneyTip");
            callbackEntity.hasAgain = obj.optInt("hasAgain");
            callbackEntity.pageTypeVideo = obj.optString("pageTypeVideo");
            callbackEntity.pageTypeFlow = obj.optString("pageTypeFlow");
            callbackEntity.watchAgain = obj.optInt("watchAgain");
            callbackEntity.status = obj.optString("status");
            callbackEntity.giftUrl = obj.optString("giftUrl");
            callbackEntity.lookAdIcon = obj.optString("lookAdIcon");
            callbackEntity.backMsg = obj.optString("backMsg");
            callbackEntity.lookDetailImg = obj.optString("lookDetailImg");
            callbackEntity.bgSunShine = obj.optString("bgSunShine");
            callbackEntity.icHhCongratulations = obj.optString("icHhCongratulations");
            callbackEntity.actionType = obj.optString("actionType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callbackEntity;
    }

    /**
     * entity must be non-null. Putting a null string removes that key, so an entity left over from
     * a failed parse serializes to just {"hasAgain":0,"watchAgain":0}.
     */
    public static String transJson(CallbackEntity entity) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("money", entity.money);
            obj.put("moneyTip", entity.moneyTip);
            obj.put("hasAgain", entity.hasAgain);
            obj.put("pageTypeVideo", entity.pageTypeVideo);
            obj.put("pageTypeFlow", entity.pageTypeFlow);
            obj.put("watchAgain", entity.watchAgain);
            obj.put("status", entity.status);
            obj.put("giftUrl", entity.giftUrl);
            obj.put("lookAdIcon", entity.lookAdIcon);
            obj.put("backMsg", entity.backMsg);
            obj.put("lookDetailImg", entity.lookDetailImg);
            obj.put("bgSunShine", entity.bgSunShine);
            obj.put("icHhCongratulations", entity.icHhCongratulations);
            obj.put("actionType", entity.actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
