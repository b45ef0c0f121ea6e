/*
 * Scroll listener that turns reaching the last adapter row into a load-more request. When the last
 * row is visible, onScrolled either calls checkLoadMore at once (autoLoadMore) or puts the
 * placeholder, or a blank view, into the footer. Any onScrolled call that does not return early
 * then sets loadingMore. When scrolling stops at the last row with loadingMore set,
 * onScrollStateChanged calls checkLoadMore.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final LoadMoreAdapter adapter;
    public final RecyclerView.LayoutManager layoutManager;

    public LoadMoreScrollListener(LoadMoreAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Adding 1 turns the last visible index into a count. With 13 rows, index 12
                // matches.
                if (adapter.loadingMore && (LoadMoreAdapter.findLastVisiblePosition(adapter, layoutManager) + 1 == adapter.getItemCount())) {
                    LoadMoreAdapter.checkLoadMore(adapter);
                }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if ((LoadMoreAdapter.findLastVisiblePosition(adapter, layoutManager) + 1 == adapter.getItemCount())) {
            // No load is requested while an empty view or error view is set.
            if (adapter.emptyView != null || adapter.errorView != null) {
                return;
            }
            // Returns when headers are shown and items is empty, so a list of only headers never
            // asks for more.
            if (!(!(adapter.headers.size() > 0 && adapter.showHeaders) || !adapter.items.isEmpty())) {
                return;
            }

            if (adapter.autoLoadMore && !adapter.loadingMore) {
                LoadMoreAdapter.checkLoadMore(adapter);
                return;
            } else {
                if (adapter.loadingMore)
                    return;
                // The placeholder becomes the footer content. Without one, a blank View is used.
                View loadMoreView = adapter.placeholderView;
                if (loadMoreView == null) {
                    // 默认"加载更多"视图
                    loadMoreView = new View(adapter.context);
                    adapter.setFooterView(loadMoreView);

                } else {
                    adapter.setFooterView(loadMoreView);
                }
            }
        }
        adapter.loadingMore = true;
    }
}
