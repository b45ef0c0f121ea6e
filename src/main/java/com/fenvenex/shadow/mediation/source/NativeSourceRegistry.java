package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.NativeSource;
import com.fenvenex.shadow.mediation.api.NativeSourceProvider;

import java.util.HashMap;
import java.util.Map;

public class NativeSourceRegistry {
    public final Map<Integer, NativeSourceProvider<? extends NativeSource>> providers = new HashMap<>();

    public synchronized void put(int adSource, NativeSourceProvider<? extends NativeSource> provider) {
        providers.put(adSource, provider);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends NativeSource> NativeSourceProvider<T> get(int adSource) {
        return (NativeSourceProvider<T>) providers.get(adSource);
    }
}
