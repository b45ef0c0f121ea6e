package com.fenvenex.shadow.mediation.config;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.IHttpStack;
import com.fenvenex.shadow.base.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The slot configs from the ad data host ({"slotId": {"timeout": .., "requests": [..]}, ..}),
 * kept in prefs so a start without network uses the last copy.
 */
public class ConfigLoader {
    public static final String KEY = "xm_slot_configs";
    public static ConfigLoader instance;

    public Map<String, SplashSlotConfig> configs = new HashMap<>();

    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * Reads the cached copy now and fetches a fresh one in the background.
     */
    public void load() {
        final BaseContext context = BaseContext.getInstance();
        parse(context.readString(KEY));
        final IHttpStack httpStack = context.getHttpStack();
        if (httpStack == null) {
            return;
        }
        context.submitTask(() -> {
            try {
                String json = httpStack.get(context.getHostLinks().getAdvDataUrl());
                if (parse(json)) {
                    context.writeString(KEY, json);
                }
            } catch (Exception e) {
                Logger.log("xm", "slot config not loaded: " + e);
            }
        });
    }

    public synchronized void clearCache() {
        configs.clear();
        BaseContext.getInstance().writeString(KEY, null);
    }

    public synchronized SplashSlotConfig get(String slotId) {
        return configs.get(slotId);
    }

    public synchronized boolean parse(String json) {
        try {
            Map<String, SplashSlotConfig> map = new Gson().fromJson(json, new TypeToken<Map<String, SplashSlotConfig>>() {
            }.getType());
            if (map != null) {
                configs = map;
                return true;
            }
        } catch (RuntimeException e) {
            Logger.log("xm", "bad slot config: " + e);
        }
        return false;
    }
}
