package com.fenvenex.shadow.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.mediation.c.HostUrls;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lifecycle.ActivityLifecycleDispatcher;
import app.sdk.core.callback.HostLinks;

/**
 * Process-wide state of the mediation layer, set up once by MediationManagerImpl through init.
 */
public class BaseContext implements ShadowContract {
    public static BaseContext instance;

    public Application application;
    public PresetParams presetParams;
    public ICustomParams customParams;
    public HostLinks hostLinks;
    public boolean testServer;
    public IImageLoader imageLoader;
    public IHttpStack httpStack;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * One id per process start; every request report of this run carries it.
     */
    public String batchId = UUID.randomUUID().toString().replace("-", "");

    public static void init(Application application, PresetParams presetParams, ICustomParams customParams, HostLinks hostLinks,
            boolean isTestServer, IImageLoader imageLoader, IHttpStack httpStack) {
        BaseContext context = new BaseContext();
        context.application = application;
        context.presetParams = presetParams;
        context.customParams = customParams;
        context.hostLinks = hostLinks;
        context.testServer = isTestServer;
        context.imageLoader = imageLoader;
        context.httpStack = httpStack;
        if (hostLinks instanceof HostUrls) {
            HostUrls.isTestServer = isTestServer;
        }
        ActivityLifecycleDispatcher.register(application);
        instance = context;
    }

    public static BaseContext getInstance() {
        return instance;
    }

    public static ShadowContract get() {
        return instance;
    }

    public Context getAppContext() {
        return application;
    }

    public ICustomParams getParams() {
        return customParams;
    }

    public HostLinks getHostLinks() {
        return hostLinks;
    }

    public IHttpStack getHttpStack() {
        return httpStack;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isTestServer() {
        return testServer;
    }

    public String getBatchId() {
        return batchId;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void submitTask(Runnable task) {
        executor.execute(task);
    }

    public int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * The configured timeout of one request, or the default of the slot type when none is set:
     * 3000 ms for splash (3), 5000 ms for the others.
     */
    public long resolveTimeout(int slotType, long timeout) {
        if (timeout > 0) {
            return timeout;
        }
        return slotType == 3 ? 3000 : 5000;
    }

    public SharedPreferences prefs() {
        return application.getSharedPreferences("xm_mediation", Context.MODE_PRIVATE);
    }

    public String readString(String key) {
        return prefs().getString(key, null);
    }

    public void writeString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    @Override
    public String toParam(String value) {
        return isBlank(value) ? "null" : value.trim();
    }

    @Override
    public boolean isBlank(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    @Override
    public long parseLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * A reward video closed before its end earns no reward.
     */
    @Override
    public boolean isRewardOnClose() {
        return false;
    }

    @Override
    public PresetParams deviceInfo() {
        return presetParams;
    }

    @Override
    public ICustomParams appInfo() {
        return customParams;
    }
}
