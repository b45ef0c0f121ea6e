package com.fenvenex.shadow.mediation.display.api;

import android.view.View;

import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

public interface IVideoMediaCell {
    View getRoot();

    void setVisibility(int visibility);

    void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial source);
}
