package com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * The mark of the current tab (a View laid over the titles of a CommonNavigator).
 */
public interface IPagerIndicator {

    /**
     * titles: the navigator's title views, left to right; the pager shows page position moved by
     * positionOffset (0..1) towards the next.
     */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
