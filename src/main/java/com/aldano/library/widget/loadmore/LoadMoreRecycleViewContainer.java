package com.aldano.library.widget.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldano.library.R;
import com.aldano.library.widget.recycle.WrapRecyclerView;

/**
 * Wraps a WrapRecyclerView child: puts a footer after its items and calls the LoadMoreHandler when the list is
 * scrolled to its end while more data is expected (from the start, until loadMoreFinish says there is none). Each
 * load is answered with loadMoreFinish; until then no other load starts.
 */
public class LoadMoreRecycleViewContainer extends FrameLayout implements LoadMoreEvent {

    private final TextView footerView;
    private LoadMoreHandler loadMoreHandler;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore = true;
    private int footerVisibility = VISIBLE;

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = (TextView) LayoutInflater.from(context).inflate(R.layout.aldano_load_more_footer, this, false);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof WrapRecyclerView) {
            ((WrapRecyclerView) child).setLoadMoreView(footerView);
            ((WrapRecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // at the end when the list is scrolled down until its last item (the footer) is laid out
                    View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    if (autoLoadMore && dy > 0 && last != null
                            && recyclerView.getChildAdapterPosition(last) == recyclerView.getAdapter().getItemCount() - 1) {
                        tryLoadMore();
                    }
                }
            });
        }
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Visibility of the footer while it has something to say (loading, no more data).
     */
    public void setFooterVisibility(int visibility) {
        footerVisibility = visibility;
        if (footerView.getVisibility() != GONE) {
            footerView.setVisibility(visibility);
        }
    }

    /**
     * Ends the current load. emptyResult: nothing to show (empty list or failed load), so the footer says
     * nothing; hasMore: the next scroll to the end loads again.
     */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (hasMore) {
            showFooter(autoLoadMore ? 0 : R.string.aldano_load_more_click);
        } else {
            showFooter(emptyResult ? 0 : R.string.aldano_load_more_no_more);
        }
    }

    /**
     * Back to the first page: loading may start again.
     */
    public void resetLoadMore() {
        loading = false;
        hasMore = true;
        showFooter(0);
    }

    private void tryLoadMore() {
        if (loading || !hasMore || loadMoreHandler == null) {
            return;
        }
        loading = true;
        // out of the list's scroll/layout pass, so the handler may change the adapter at once
        post(new Runnable() {
            @Override
            public void run() {
                showFooter(R.string.aldano_load_more_loading);
                loadMoreHandler.onLoadMore(LoadMoreRecycleViewContainer.this);
            }
        });
    }

    private void showFooter(int textId) {
        if (textId == 0) {
            footerView.setVisibility(GONE);
        } else {
            footerView.setText(textId);
            footerView.setVisibility(footerVisibility);
        }
    }
}
