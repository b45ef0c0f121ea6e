package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.config.SplashSlotConfig;

/**
 * The host's config of a slot, used when the loaded configs have none; null when it has none either.
 */
public interface IDefaultSlotConfigProvider {
    SplashSlotConfig getDefaultConfig(String slotId, int slotType);
}
