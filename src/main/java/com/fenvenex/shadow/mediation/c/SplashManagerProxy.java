/*
 * Creates a SplashLoader for the slot id and forwards loadSplash to it unchanged; AdManager builds
 * a new proxy per createSplashManager call, so each proxy has its own loader state and handler
 * thread.
 */
package com.fenvenex.shadow.mediation.c;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.api.ISplashCallback;
import com.fenvenex.shadow.mediation.source.SceneInfo;

public class SplashManagerProxy implements ISplashManager {
    public ISplashManager splashManager;

    public SplashManagerProxy(String slotId) {
        this.splashManager = new SplashLoader(slotId);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container,
            SceneInfo sceneInfo, ISplashCallback callback) {
        this.splashManager.loadSplash(activity, container, sceneInfo, callback);
    }
}
