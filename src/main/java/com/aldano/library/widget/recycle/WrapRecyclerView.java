package com.aldano.library.widget.recycle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView that shows one header view before the adapter's items and, after them, one foot view and the
 * load-more footer of a LoadMoreRecycleViewContainer. Adapter positions count the header (header = 0).
 */
public class WrapRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOT = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 2;

    private View headerView;
    private View footView;
    private View loadMoreView;
    private WrapAdapter wrapAdapter;
    private OnScrollYListener onScrollYListener;

    public interface OnScrollYListener {
        void onScrollY(int dy);
    }

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyWrapChanged();
    }

    public void removeHeaderView() {
        headerView = null;
        notifyWrapChanged();
    }

    public void addFootView(View view) {
        footView = view;
        notifyWrapChanged();
    }

    public void removeFootView() {
        footView = null;
        notifyWrapChanged();
    }

    /**
     * The footer of the load-more container around this list; it stays after the foot view.
     */
    public void setLoadMoreView(View view) {
        loadMoreView = view;
        notifyWrapChanged();
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        onScrollYListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onScrollYListener != null) {
            onScrollYListener.onScrollY(dy);
        }
    }

    private void notifyWrapChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter<ViewHolder> inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (footView == null ? 0 : 1) + (loadMoreView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            position -= headerCount();
            if (position < inner.getItemCount()) {
                return inner.getItemViewType(position);
            }
            return position == inner.getItemCount() && footView != null ? TYPE_FOOT : TYPE_LOAD_MORE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOT && viewType != TYPE_LOAD_MORE) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // header, foot and footer sit in a frame of their own, so a replaced view is just swapped in
            FrameLayout frame = new FrameLayout(parent.getContext());
            boolean horizontal = getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
            frame.setLayoutParams(horizontal ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type != TYPE_HEADER && type != TYPE_FOOT && type != TYPE_LOAD_MORE) {
                inner.onBindViewHolder(holder, position - headerCount());
                return;
            }
            View view = type == TYPE_HEADER ? headerView : type == TYPE_FOOT ? footView : loadMoreView;
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (frame.getChildCount() == 0 || frame.getChildAt(0) != view) {
                frame.removeAllViews();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                frame.addView(view);
            }
        }
    }
}
