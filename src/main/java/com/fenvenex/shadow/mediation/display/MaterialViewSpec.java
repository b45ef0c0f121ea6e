package com.fenvenex.shadow.mediation.display;

import android.content.Context;

import com.fenvenex.shadow.mediation.display.api.IMaterialView;

/**
 * How a material is rendered: the context and the material view to fill.
 */
public class MaterialViewSpec {
    public Context context;
    public IMaterialView materialView;

    public MaterialViewSpec(Context context) {
        this.context = context;
    }
}
