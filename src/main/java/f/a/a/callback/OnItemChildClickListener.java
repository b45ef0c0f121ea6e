package f.a.a.callback;

import app.viewholder.BaseViewHolder;

/**
 * 列表项子view点击
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(BaseViewHolder viewHolder, T data, int position);
}
