// Stands in for PullToRefreshRecyclerView of the feed SDK's fork of handmark's Android-PullToRefresh (not served):
// the layout nests the RecyclerView in it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshRecyclerView extends PullToRefreshBase {
    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
