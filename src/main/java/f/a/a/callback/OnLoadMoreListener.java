package f.a.a.callback;

/**
 * 加载更多
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
