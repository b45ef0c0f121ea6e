package f.a.a.callback;

import app.viewholder.BaseViewHolder;

/**
 * 列表项点击
 */
public interface OnItemClickListener<T> {
    void onItemClick(BaseViewHolder viewHolder, T data, int position, int viewType);
}
