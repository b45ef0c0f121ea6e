/*
 * Process-wide mediation core, built once through init and then read through getInstance. It holds
 * registries for splash table creators, native sources and five per-format material sources, plus
 * the strategy objects for SDK names, source filtering, slot type resolution and splash config.
 * Its constructor starts config loading through ConfigLoader. Material loads stamp the caller's
 * SceneInfo with the format's slot type and delegate to the registry entry for the slot id. Splash
 * loading goes through createSplashManager, whose SplashLoader later asks getSplashTable for a
 * fresh table per request.
 */
package com.fenvenex.shadow.mediation.c;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.api.AdTypeResolver;
import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.api.NativeSource;
import com.fenvenex.shadow.mediation.api.NativeSourceProvider;
import com.fenvenex.shadow.mediation.api.SplashTable;
import com.fenvenex.shadow.mediation.api.SplashTableCreator;
import com.fenvenex.shadow.mediation.b.SdkFilter;
import com.fenvenex.shadow.mediation.b.SdkFilterRule;
import com.fenvenex.shadow.mediation.b.SdkNameProvider;
import com.fenvenex.shadow.mediation.b.SdkNameStrategy;
import com.fenvenex.shadow.mediation.b.SlotTypeResolver;
import com.fenvenex.shadow.mediation.config.ConfigLoader;
import com.fenvenex.shadow.mediation.config.SlotConfig;
import com.fenvenex.shadow.mediation.config.SplashConfigImpl;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IDrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.NativeSourceRegistry;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.shadow.mediation.source.SourceRegistry;
import com.fenvenex.shadow.mediation.source.SplashTableRegistry;

public class AdManager {
    /**
     * Set by init before the instance is built; once true, later init calls return at once, so the
     * config from the first call is the one kept.
     */
    public static boolean initialized;
    /**
     * Null until init has run; getInstance returns it unchanged.
     */
    public static AdManager instance;

    public final IDefaultSlotConfigProvider defaultConfigProvider;
    public final SplashTableRegistry splashTables;
    public final NativeSourceRegistry nativeSourceRegistry;
    /**
     * Each registry's constructor number equals the slot type its load method writes into
     * SceneInfo: reward video 2, embedded 1, banner 4, interstitial 5, draw video 6.
     */
    public final SourceRegistry<IRewardVideoMaterial> rewardVideoRegistry = new SourceRegistry<>(2);
    public final SourceRegistry<IEmbeddedMaterial> embeddedRegistry = new SourceRegistry<>(1);
    public final SourceRegistry<IBannerMaterial> bannerRegistry = new SourceRegistry<>(4);
    public final SourceRegistry<IInterstitialMaterial> interstitialRegistry = new SourceRegistry<>(5);
    public final SourceRegistry<IDrawVideoMaterial> drawVideoRegistry = new SourceRegistry<>(6);
    public final SdkNameProvider sdkNameProvider;
    public final SplashConfigImpl splashConfig;
    public final SdkFilter sdkFilter;
    public final SlotTypeResolver slotTypeResolver;

    public AdManager(MediationConfig config) {
        this.defaultConfigProvider = config.getDefaultConfigProvider();
        splashTables = new SplashTableRegistry();
        splashConfig = new SplashConfigImpl();
        nativeSourceRegistry = new NativeSourceRegistry();
        sdkNameProvider = new SdkNameProvider();
        slotTypeResolver = new SlotTypeResolver();
        sdkFilter = new SdkFilter();
        // Only on the test server is clearCache called, and it runs before load in that case.
        if (BaseContext.getInstance().isTestServer()) {
            ConfigLoader.getInstance().clearCache();
        }
        ConfigLoader.getInstance().load();
    }

    /**
     * Must run before getInstance is used; getInstance returns null until then.
     */
    public static void init(MediationConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;
        instance = new AdManager(config);
    }

    public static AdManager getInstance() {
        return instance;
    }

    public ISplashManager createSplashManager(String slotId) {
        return new SplashManagerProxy(slotId);
    }

    public IDefaultSlotConfigProvider getDefaultConfigProvider() {
        return defaultConfigProvider;
    }

    /**
     * Each call asks the creator for a new table, so concurrent splash loads never share one; null
     * means no creator is registered for this number, and SplashLoader skips that request.
     */
    public SplashTable getSplashTable(int sdkType) {
        SplashTableCreator splashTableCreator = splashTables.get(sdkType);
        if (splashTableCreator != null) {
            return splashTableCreator.create();
        }
        return null;
    }

    public <T extends NativeSource> NativeSourceProvider<T> getNativeSource(int slotType) {
        return nativeSourceRegistry.get(slotType);
    }

    public void loadRewardVideoMaterial(String slotId, boolean first, boolean batch, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> callback) {
        // The slot type is written into the caller's own SceneInfo object before delegating, so
        // that object is changed in place.
        sceneInfo.setAdvSlotType(2);
        rewardVideoRegistry.get(slotId).load(first, batch, sceneInfo, callback);
    }

    public void loadEmbeddedMaterial(String slotId, boolean first, boolean batch, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> callback) {
        sceneInfo.setAdvSlotType(1);
        embeddedRegistry.get(slotId).load(first, batch, sceneInfo, callback);
    }

    public void loadBannerMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> callback) {
        sceneInfo.setAdvSlotType(4);
        // Banner loads always pass first=false and batch=true, so callers cannot choose these
        // flags.
        bannerRegistry.get(slotId).load(false, true, sceneInfo, callback);
    }

    public void loadInterstitialMaterial(String slotId, boolean first, boolean batch, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        sceneInfo.setAdvSlotType(5);
        interstitialRegistry.get(slotId).load(first, batch, sceneInfo, callback);
    }

    public void loadDrawVideoMaterial(String slotId, boolean first, boolean batch, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> callback) {
        sceneInfo.setAdvSlotType(6);
        drawVideoRegistry.get(slotId).load(first, batch, sceneInfo, callback);
    }

    public SdkNameStrategy getSdkNameProvider() {
        return sdkNameProvider;
    }

    public AdTypeResolver getSlotTypeResolver() {
        return slotTypeResolver;
    }

    public SdkFilterRule getSdkFilter() {
        return sdkFilter;
    }

    public SlotConfig getSplashConfig() {
        return splashConfig;
    }

    /**
     * SplashLoader looks tables up by each request's ad source, so creators must be registered
     * under that same number to be found.
     */
    public void putSplashTableCreator(int slotType, SplashTableCreator splashTableCreator) {
        splashTables.put(slotType, splashTableCreator);
    }

    public void putNativeSource(int slotType, NativeSourceProvider<? extends NativeSource> provider) {
        nativeSourceRegistry.put(slotType, provider);
    }
}
