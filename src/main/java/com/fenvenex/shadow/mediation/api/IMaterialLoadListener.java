package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.List;

public interface IMaterialLoadListener<T> {
    void onLoaded(List<T> materials);

    void onError(LoadMaterialError error);
}
