package com.aldano.library.widget.loadmore;

public interface LoadMoreHandler {

    /**
     * The list reached its end (or its footer was clicked) while more data is expected; answer with
     * LoadMoreRecycleViewContainer.loadMoreFinish.
     */
    void onLoadMore(LoadMoreEvent event);
}
