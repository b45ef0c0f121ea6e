/*
 * Generic RecyclerView adapter base, where subclasses build holders in createViewHolder and fill
 * them in convert. onCreateViewHolder stores the parent's context, asks the subclass for a holder,
 * then attaches item click and long-click handlers to its root view. onBindViewHolder passes the
 * data element at each position to convert. setData replaces the list and redraws every row.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder never reads from it.
     */
    private List<T> data;// 显示的数据

    public Context context;// 上下文

    private OnItemClickListener itemClickListener;// 点击事件的处理接口

    private OnItemLongClickListener itemLongClickListener;// 长按事件的处理接口

    /**
     * 长按监听器接口
     */
    public interface OnItemLongClickListener {
        /**
         * The returned value is passed straight back as onLongClick's result, so true consumes the
         * long press.
         */
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /**
     * 点击监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    /**
     * @param data 容器数据
     * @category 构造函数
     */
    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    /**
     * 绑定点击事件的响应函数
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 绑定长按响应函数
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * 创建一个Holder
     */
    public abstract K createViewHolder();

    /**
     * 数据和View的绑定
     */
    public abstract void convert(final K holder, final T item, final int postion);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before createViewHolder runs, so a subclass can inflate with this.context from
        // inside that call.
        context = parent.getContext();
        K viewHolder = createViewHolder();

        // Listeners are wired once per holder here, not on each bind.
        initItemListeners(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The element is looked up by the bind position and handed to the subclass with that
        // position.
        convert(holder, data.get(position), position);
    }

    /**
     * 创建视图根据xml
     */
    public View createItemView(Context context, int layoutId) {
        // Inflating with no root drops the layout root's own size attributes; initItemListeners
        // then gives the view full width and wrapped height.
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    /**
     * 创建视图根据xml
     */
    public View createItemView(int layoutId, ViewGroup parent) {
        // The parent only supplies layout params; the inflated layout root is returned unattached.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    private void initItemListeners(final K holder) {
        if (holder == null) {
            return;
        }

        final View itemView = holder.itemView;

        if (itemView == null) {
            return;
        }

        // Replaces whatever layout params inflation produced, making each row match the parent's
        // width and wrap its content height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Checked only when a holder is created, so a listener set later reaches only holders made
        // after that point.
        if (getOnItemClickListener() != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // moves made after binding.
                    getOnItemClickListener().onItemClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }

        if (getOnItemLongClickListener() != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long-click listener's boolean decides whether the event is consumed.
                    return getOnItemLongClickListener().onItemLongClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
    }

    public void setData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        // A null argument becomes a new empty list. Otherwise the caller's list is kept by
        // reference, so later outside changes need another notify.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list the adapter binds from.
        return data;
    }
}
