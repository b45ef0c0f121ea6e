/*
 * Base RecyclerView adapter that places optional header views, then the item list, then one footer
 * row for loading more. Headers are counted only while showHeaders is true. The footer row exists
 * only when loadMoreEnabled is true and items is non-empty. Item rows get view types 0, 1 or 2
 * from each item's TaskEntity fields, and header rows use their keys in headers as view types. The
 * footer row shows footerContainer, and setFooterView swaps what it holds. A scroll listener added
 * on attach calls checkLoadMore to fire the load-more callback.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import f.a.a.callback.OnLoadMoreListener;
import app.device.AdvUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载更多
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types for rows that are not items. isNormalViewType rejects these and any type
     * of 200000 or more, so header keys need to be 200000 or above to stay out of item binding.
     */
    final static int TYPE_FOOTER = 100002;
    final static int TYPE_EMPTY = 100004;
    final static int TYPE_CUSTOM = 100003;
    final static int TYPE_CONTENT = 100005;

    public boolean loadMoreEnabled;
    /**
     * Header views keyed by view type. SparseArrayCompat keeps its keys sorted, so keyAt(position)
     * lays headers out in ascending key order.
     */
    public SparseArrayCompat<View> headers = new SparseArrayCompat<>();
    public boolean showHeaders = true;

    public List<T> items;
    public Context context;

    public RelativeLayout footerContainer;
    public View placeholderView;
    public View emptyView;
    public View loadMoreView;
    public View errorView;

    public OnLoadMoreListener loadMoreListener;

    /**
     * Set by LoadMoreScrollListener. While it is true, onScrolled neither swaps the footer nor
     * triggers an automatic load.
     */
    public boolean loadingMore;
    public boolean autoLoadMore = false;
    /**
     * Set when onLoadMore is called. While it is true, checkLoadMore will not call onLoadMore
     * again.
     */
    public boolean loadMoreTriggered;

    /**
     * "加载更多"视图
     */
    public final void setFooterView(View view) {
        // A null view is ignored and the current footer content stays.
        if (view == null) {
            return;
        }
        // Created here or in onCreateViewHolder, whichever runs first. Both use the same field, so
        // there is only one container.
        if (footerContainer == null) {
            footerContainer = new RelativeLayout(context);
        }
        // The container holds one child at a time, which lets checkLoadMore use getChildAt(0) to
        // see which view is showing.
        footerContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerContainer.addView(view, params);
    }

    public int getHeaderCount() {
        // With headers hidden they count as zero rows, so item positions move up by
        // headers.size().
        return showHeaders ? headers.size() : 0;
    }

    public static boolean isHeaderPositionOf(
            LoadMoreAdapter that,
            int position) {
        return position < that.getHeaderCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // For a grid, header and footer rows take the whole span count and every other row
            // takes one cell. For example, with 3 spans a header fills its own row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isLoadMorePosition(position) || isHeaderPositionOf(LoadMoreAdapter.this, position))
                            ? gridLayoutManager.getSpanCount()
                            : 1;
                }
            });


        }

        // Checked only at attach time, so a loadMoreListener set after attaching adds no scroll
        // listener.
        if (loadMoreEnabled && loadMoreListener != null) {
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        }
    }

    public static void checkLoadMore(LoadMoreAdapter adapter) {
        // Loads only when the footer is currently showing loadMoreView, no load is already
        // pending, and a listener exists.
        if (adapter.footerContainer.getChildAt(0) == adapter.loadMoreView && !adapter.loadMoreTriggered && adapter.loadMoreListener != null) {
            // Without a network nothing is marked, so a later scroll event can try again.
            if (AdvUtils.isNetworkAvailable(adapter.loadMoreView.getContext())) {
                adapter.loadMoreTriggered = true;
                adapter.loadMoreListener.onLoadMore(false);
            }
        }
    }

    public static int findLastVisiblePosition(LoadMoreAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        // Stays -1 for layout managers other than the linear family (including GridLayoutManager)
        // and staggered grids.
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest is the lowest
            // visible row. For example, [7, 9, 8] gives 9.
            int[] results = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // 这里结果有可能为null或大小为0，目前先不考虑
            lastVisibleItemPosition = results[0];
            for (int position : results) {
                if (position > lastVisibleItemPosition) {
                    lastVisibleItemPosition = position;
                }
            }
        }
        return lastVisibleItemPosition;
    }

    public LoadMoreAdapter(Context context, List<T> items, boolean loadMoreEnabled) {
        this.context = context;
        // A null list becomes an empty list, so later size and isEmpty calls need no null check.
        this.items = items == null ? new ArrayList<T>() : items;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    // 0: 单图新闻, 1: 多图新闻, 2: 广告
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            if (showHeaders && isHeaderPosition(position)) {
                return headers.keyAt(position);
            }
            return TYPE_EMPTY;
        } else if (showHeaders && isHeaderPosition(position)) {
            return headers.keyAt(position);
        } else if (isLoadMorePosition(position)) {
            return TYPE_FOOTER;
        } else {
            // Skip past the header rows. With 2 headers, adapter position 5 reads items[3].
            position = position - getHeaderCount();
            // Items are cast to TaskEntity. Type "advert" gives 2, more than one image gives 1,
            // and anything else, including a null entity, gives 0.
            TaskEntity taskEntity = (TaskEntity) items.get(position);
            if (taskEntity != null) {
                if (taskEntity.type.equals("advert")) {
                    return 2;
                } else if (taskEntity.imgCount > 1) {
                    return 1;
                }
            }
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 items, 2 shown headers and loading enabled give 10 + 1 + 2 = 13. An
        // empty list gives only the header count.
        return items.size() + (loadMoreEnabled && !items.isEmpty() ? 1 : 0) + getHeaderCount();
    }

    public boolean isNormalViewType(int viewType) {
        return viewType != TYPE_CUSTOM && viewType != TYPE_FOOTER && viewType != TYPE_EMPTY && viewType != TYPE_CONTENT &&
                viewType < 200000;
    }

    public final boolean isLoadMorePosition(int position) {
        // The footer is the last position. The >= also covers any position past the end.
        return loadMoreEnabled && position >= getItemCount() - 1;
    }

    public final boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Staggered layouts have no span lookup, so header and footer rows are made full span here
        // when they attach.
        int position = holder.getLayoutPosition();
        if (isLoadMorePosition(position) || isHeaderPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p =
                        (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
}
