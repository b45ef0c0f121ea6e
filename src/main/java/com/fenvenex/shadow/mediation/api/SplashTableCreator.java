package com.fenvenex.shadow.mediation.api;

public interface SplashTableCreator {
    SplashTable create();
}
