package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.SplashTableCreator;

import java.util.HashMap;
import java.util.Map;

public class SplashTableRegistry {
    public final Map<Integer, SplashTableCreator> creators = new HashMap<>();

    public synchronized void put(int adSource, SplashTableCreator creator) {
        creators.put(adSource, creator);
    }

    public synchronized SplashTableCreator get(int adSource) {
        return creators.get(adSource);
    }
}
