package com.fenvenex.shadow.mediation.display.api;

import android.view.View;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

public interface IMediaView {
    ImageView getLabelView();

    View getRoot();

    /**
     * Styles 1, 2, 4 are images (small, large, group), 8 and 32 video (32 full screen).
     */
    void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial source);
}
