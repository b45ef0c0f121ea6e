package com.fenvenex.shadow.branch.source.xm;

import com.fenvenex.shadow.branch.source.kuaishou.KsNativeAdSource;
import com.fenvenex.shadow.branch.source.kuaishou.KsRewardVideoSource;
import com.fenvenex.shadow.branch.source.kuaishou.KsSplashSourceFactory;
import com.fenvenex.shadow.mediation.api.NativeSource;
import com.fenvenex.shadow.mediation.c.SplashTableAdapter;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;
import com.fenvenex.xm.XMConfig;

/**
 * Puts the branch sources into the manager under their ad source: 6 is Kuaishou (splash, embedded
 * and reward video).
 */
public class XMInjector {
    public static final int SOURCE_KUAISHOU = 6;

    public static void inject(IMediationManager manager, XMConfig config) {
        manager.putSplashTableCreator(SOURCE_KUAISHOU, SplashTableAdapter.creator(new KsSplashSourceFactory()));
        manager.putNativeSource(SOURCE_KUAISHOU, slotType -> slotType == 1 ? new KsNativeAdSource()
                : slotType == 2 ? (NativeSource) new KsRewardVideoSource() : null);
    }
}
