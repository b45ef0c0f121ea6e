/*
 * Supplies a new KsSplashSource on each create, so every loader has its own cancel and shown
 * flags.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import com.fenvenex.shadow.mediation.api.ISplashLoader;
import com.fenvenex.shadow.mediation.api.ISplashLoaderFactory;

public class KsSplashSourceFactory implements ISplashLoaderFactory {
    @Override
    public ISplashLoader create() {
        return new KsSplashSource();
    }
}
