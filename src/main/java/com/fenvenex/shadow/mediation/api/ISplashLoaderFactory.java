package com.fenvenex.shadow.mediation.api;

public interface ISplashLoaderFactory {
    ISplashLoader create();
}
