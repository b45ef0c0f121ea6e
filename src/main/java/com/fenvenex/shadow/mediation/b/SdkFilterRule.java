package com.fenvenex.shadow.mediation.b;

/**
 * Returning false excludes the source from the slot. An implementation may decide from any subset
 * of the arguments.
 */
public interface SdkFilterRule {

    /**
     * Returns whether ad content from the given source may be used for the slot.
     *
     * @param slotId    Ad slot Id
     * @param sdkSource Ad content data source type
     * @return true when ad content from the source may be used
     */
    boolean isAllowed(String slotId, int sdkSource, int renderType, String packageName);
}
