package com.fenvenex.shadow.mediation.interfaces;

import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.api.NativeSource;
import com.fenvenex.shadow.mediation.api.NativeSourceProvider;
import com.fenvenex.shadow.mediation.api.SplashTableCreator;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IDrawVideoMaterial;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.SceneInfo;

public interface IMediationManager {
    ISplashManager createSplashManager(String slotId);

    void loadBannerMaterial(String slotId, SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> callback);

    void loadDrawVideoMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> callback);

    void loadEmbeddedMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> callback);

    void loadInterstitialMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback);

    void loadRewardVideoMaterial(String slotId, boolean preload, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> callback);

    /**
     * The key is the ad source (6 Kuaishou) whose loaders the provider makes.
     */
    void putNativeSource(int slotType, NativeSourceProvider<? extends NativeSource> provider);

    /**
     * The key is the ad source of the splash requests the creator's tables serve.
     */
    void putSplashTableCreator(int slotType, SplashTableCreator creator);
}
