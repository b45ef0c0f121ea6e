package com.aldano.library.widget.refresh;

import android.view.View;

/**
 * Callbacks of a pull-to-refresh layout: may the content be pulled down now, and a refresh has begun.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
