package com.fenvenex.shadow.mediation.config;

import com.fenvenex.shadow.mediation.c.AdManager;

import java.util.ArrayList;

public class SplashConfigFactory {
    /**
     * The slot's config, else fallback, else a disabled config.
     */
    public static SplashSlotConfig create(String slotId, int slotType, SplashSlotConfig fallback) {
        SplashSlotConfig config = AdManager.getInstance().getSplashConfig().getSlotConfig(slotId, slotType);
        if (config == null) {
            config = fallback;
        }
        return config != null ? config : new SplashSlotConfig(false, 0, new ArrayList<SplashRequest>());
    }
}
