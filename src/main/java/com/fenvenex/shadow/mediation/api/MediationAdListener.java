package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

public interface MediationAdListener<T> {
    /**
     * Returns whether the material was taken.
     */
    boolean onLoad(T material);

    void onError(LoadMaterialError error);
}
