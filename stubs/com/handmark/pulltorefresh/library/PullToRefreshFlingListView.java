// Stands in for PullToRefreshFlingListView of the feed SDK's fork of handmark's Android-PullToRefresh (not served):
// the layout nests the list (a FeedListView) in it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class PullToRefreshFlingListView extends PullToRefreshBase {
    public PullToRefreshFlingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        ((AbsListView) getRefreshableView()).setOnScrollListener(listener);
    }
}
