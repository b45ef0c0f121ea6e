package com.fenvenex.shadow.mediation.config;

import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.c.AdManager;

/**
 * The loaded config of a slot, else the host's default one.
 */
public class SplashConfigImpl implements SlotConfig {
    @Override
    public SplashSlotConfig getSlotConfig(String slotId, int slotType) {
        SplashSlotConfig config = ConfigLoader.getInstance().get(slotId);
        IDefaultSlotConfigProvider provider = AdManager.getInstance().getDefaultConfigProvider();
        if (config == null && provider != null) {
            config = provider.getDefaultConfig(slotId, slotType);
        }
        return config;
    }
}
