package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.display.MaterialViewSpec;

import java.util.List;

/**
 * A material the host shows in its own views.
 */
public interface IEmbeddedMaterial {
    /**
     * Fills the spec's material view (or one made from its layout) and adds it to container when it
     * has no parent yet.
     */
    void render(ViewGroup container, MaterialViewSpec spec, View closeView);

    /**
     * The source's own video view, or null.
     */
    View getTemplateMediaView(Context context);

    int getMaterialType();

    List<String> getImageUrls();
}
