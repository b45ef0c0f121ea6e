package com.fenvenex.shadow.mediation;

import android.app.Application;

import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.base.IHttpStack;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.base.PresetParams;
import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;

import app.sdk.core.callback.HostLinks;

/**
 * What the host gives the mediation layer. Unset host links mean the built-in HostUrls.
 */
public class MediationConfig {
    public Application application;
    public PresetParams presetParams;
    public ICustomParams customParams;
    public HostLinks hostLinks;
    public boolean testServer;
    public IImageLoader imageLoader;
    public IHttpStack httpStack;
    public IDefaultSlotConfigProvider defaultConfigProvider;

    public Application getApplication() {
        return application;
    }

    public PresetParams getPresetParams() {
        return presetParams;
    }

    public ICustomParams getCustomParams() {
        return customParams;
    }

    public HostLinks getHostLinks() {
        return hostLinks;
    }

    public boolean isTestServer() {
        return testServer;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHttpStack getHttpStack() {
        return httpStack;
    }

    public IDefaultSlotConfigProvider getDefaultConfigProvider() {
        return defaultConfigProvider;
    }

    public static class Builder {
        public MediationConfig config = new MediationConfig();

        public Builder setApplication(Application application) {
            config.application = application;
            return this;
        }

        public Builder setPresetParams(PresetParams presetParams) {
            config.presetParams = presetParams;
            return this;
        }

        public Builder setCustomParams(ICustomParams customParams) {
            config.customParams = customParams;
            return this;
        }

        public Builder setHostLinks(HostLinks hostLinks) {
            config.hostLinks = hostLinks;
            return this;
        }

        public Builder setTestServer(boolean testServer) {
            config.testServer = testServer;
            return this;
        }

        public Builder setImageLoader(IImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setHttpStack(IHttpStack httpStack) {
            config.httpStack = httpStack;
            return this;
        }

        public Builder setDefaultConfigProvider(IDefaultSlotConfigProvider provider) {
            config.defaultConfigProvider = provider;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}
