package com.fenvenex.shadow.mediation;

import com.fenvenex.shadow.mediation.c.MediationManagerImpl;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

/**
 * Entry point of the mediation layer: init once with the host's config, then use getInstance.
 */
public class MediationManager {
    public static IMediationManager instance;

    /**
     * Later calls are ignored.
     */
    public static synchronized void init(MediationConfig config) {
        if (instance == null) {
            instance = new MediationManagerImpl(config);
        }
    }

    /**
     * Null until init has run.
     */
    public static IMediationManager getInstance() {
        return instance;
    }
}
