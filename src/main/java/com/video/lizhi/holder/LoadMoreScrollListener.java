/*
 * Scroll listener that calls onLoadMore once scrolling settles with the last item fully visible,
 * but only if the last scroll moved forward on the x axis. It casts the layout manager, so the
 * RecyclerView must use a LinearLayoutManager.
 */
package com.video.lizhi.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    //tracks whether the last scroll had a positive dx; load more only then
    private boolean scrolledDown = false;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With an empty list both sides are -1 (no visible position, and a count of zero minus
        // one), so this check can still pass.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                && scrolledDown) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDown = (dx > 0) ? true : false;
    }

}
