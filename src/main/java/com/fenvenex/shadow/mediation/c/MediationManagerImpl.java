/*
 * Entry point that implements IMediationManager on top of the AdManager singleton. Its constructor
 * first initializes BaseContext from the config's application, parameters, host links, test-server
 * flag, image loader and HTTP stack, then calls AdManager.init and keeps the resulting instance.
 * Every interface method forwards to that instance unchanged, except that the material loads with
 * a preload argument pass it as AdManager's first flag and fix batch to true. Splash creation and
 * registration of native sources and splash table creators go straight through.
 */
package com.fenvenex.shadow.mediation.c;

import android.app.Application;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.base.PresetParams;
import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.api.NativeSource;
import com.fenvenex.shadow.mediation.api.NativeSourceProvider;
import com.fenvenex.shadow.mediation.api.SplashTableCreator;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IDrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.SceneInfo;

import app.sdk.core.callback.HostLinks;

public class MediationManagerImpl implements IMediationManager {
    /**
     * Points to the shared AdManager singleton, so every MediationManagerImpl forwards to the same
     * registries.
     */
    public AdManager core;

    public MediationManagerImpl(MediationConfig config) {
        Application application = config.getApplication();
        PresetParams presetParams = config.getPresetParams();
        ICustomParams customParams = config.getCustomParams();
        HostLinks hostLinks = config.getHostLinks();
        // Falls back to HostUrls when the config has no host links; HostUrls' own static test flag
        // is not set here, so its switched URLs stay on production.
        hostLinks = hostLinks == null ? new HostUrls() : hostLinks;
        boolean isTestServer = config.isTestServer();
        // Must come before AdManager.init, because the AdManager constructor calls
        // BaseContext.getInstance().isTestServer() and starts config loading.
        BaseContext.init(application, presetParams, customParams, hostLinks, isTestServer,
                config.getImageLoader(), config.getHttpStack());
        // AdManager.init ignores repeat calls, so a second MediationManagerImpl gets the first
        // AdManager, still built from the first config.
        AdManager.init(config);
        this.core = AdManager.getInstance();
    }

    @Override
    public ISplashManager createSplashManager(String slotId) {
        return core.createSplashManager(slotId);
    }

    @Override
    public void loadBannerMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> callback) {
        core.loadBannerMaterial(slotId, sceneInfo, callback);
    }

    @Override
    public void loadDrawVideoMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> callback) {
        // The preload value becomes AdManager's first flag and batch is always true; the embedded,
        // interstitial and reward video loads below follow the same mapping.
        core.loadDrawVideoMaterial(slotId, preload, true, sceneInfo, callback);
    }

    @Override
    public void loadEmbeddedMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> callback) {
        core.loadEmbeddedMaterial(slotId, preload, true, sceneInfo, callback);
    }

    @Override
    public void loadInterstitialMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        core.loadInterstitialMaterial(slotId, preload, true, sceneInfo, callback);
    }

    @Override
    public void loadRewardVideoMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> callback) {
        core.loadRewardVideoMaterial(slotId, preload, true, sceneInfo, callback);
    }

    @Override
    public void putNativeSource(int slotType, NativeSourceProvider<? extends NativeSource> provider) {
        core.putNativeSource(slotType, provider);
    }

    @Override
    public void putSplashTableCreator(int slotType, SplashTableCreator creator) {
        core.putSplashTableCreator(slotType, creator);
    }
}
