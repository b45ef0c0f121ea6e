package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-size view the splash sources load into; it shows the ad that won.
 */
public class SplashView extends FrameLayout {
    public FrameLayout adContainer;

    public SplashView(Context context) {
        super(context);
        adContainer = new FrameLayout(context);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    /**
     * Null clears the ad; a view other than the container is moved into it.
     */
    public void setAdView(View adView) {
        if (adView == null) {
            adContainer.removeAllViews();
            return;
        }
        if (adView != adContainer) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
        }
    }
}
