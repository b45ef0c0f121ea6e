package com.fenvenex.shadow.mediation.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The config of one slot: its requests in waterfall order and the timeout of each (0: the slot
 * type's default). A slot without requests is not enabled.
 */
public class SplashSlotConfig {
    public boolean enabled = true;
    public long timeout;
    public List<SplashRequest> requests = new ArrayList<>();

    public SplashSlotConfig() {
    }

    public SplashSlotConfig(boolean enabled, long timeout, List<SplashRequest> requests) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.requests = requests;
    }

    public boolean isEnabled() {
        return enabled && requests != null && !requests.isEmpty();
    }

    public long getTimeout() {
        return timeout;
    }

    public List<SplashRequest> getRequests() {
        return requests;
    }
}
