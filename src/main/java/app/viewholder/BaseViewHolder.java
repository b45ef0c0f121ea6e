/*
 * View holder that keeps its root view and caches child lookups by id. create inflates a layout
 * without attaching it to the parent. getView searches the root once per id, then returns the
 * cached view, cast to whatever View type the caller expects.
 */
package app.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item 缓存
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);

        this.view = itemView;
        this.views = new SparseArray();
    }

    /**
     * 创建BaseViewHolder
     */
    public static BaseViewHolder create(Context context, int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * 获取view
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = this.view.findViewById(viewId);
            // A missing id stores null, and get then returns null, so that id is searched again on
            // the next call.
            views.put(viewId, view);
        }

        return (T) view;
    }

}
