package com.fenvenex.shadow.mediation.config;

/**
 * Finds the config of a slot.
 */
public interface SlotConfig {
    SplashSlotConfig getSlotConfig(String slotId, int slotType);
}
