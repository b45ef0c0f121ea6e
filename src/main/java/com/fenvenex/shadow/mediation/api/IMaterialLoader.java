package com.fenvenex.shadow.mediation.api;

import android.content.Context;

import com.fenvenex.shadow.mediation.source.MaterialRequest;

public interface IMaterialLoader<T> extends NativeSource {
    void load(Context context, MaterialRequest requestInfo, IMaterialLoadListener<T> listener);
}
