package com.fenvenex.shadow.mediation.display.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view a material renders into; any of its parts may be missing (null).
 */
public interface IMaterialView {
    View getRoot();

    ImageView getIconView();

    TextView getTitleView();

    TextView getDescView();

    IMediaView getMediaView();

    View getTitleBar();

    TextView getActionButton();

    ImageView getLabelView();

    IInfoBar getInfoBar();

    ViewGroup getAdvContent();

    ViewGroup getCustomRenderContainer();

    ViewGroup getTemplateRenderContainer();

    void wrappedIn(ViewGroup container);

    ViewGroup getWrapper();

    void clearDirtyLabel();
}
