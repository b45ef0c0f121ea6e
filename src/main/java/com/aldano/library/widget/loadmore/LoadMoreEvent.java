package com.aldano.library.widget.loadmore;

/**
 * What a LoadMoreHandler is handed when the next page is wanted: the load-more container that asks.
 */
public interface LoadMoreEvent {
}
