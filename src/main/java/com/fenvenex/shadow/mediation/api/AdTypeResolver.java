package com.fenvenex.shadow.mediation.api;

public interface AdTypeResolver {
    int toAdType(String adType, String slotType);

    String getCachedValue(String key);
}
