package com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of a CommonNavigator (a View). While the pager scrolls from this title's page to the next, it
 * hears onLeave; while it scrolls towards this title's page from the previous one, onEnter (percent 0..1).
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    void onLeave(float leavePercent);

    void onEnter(float enterPercent);
}
