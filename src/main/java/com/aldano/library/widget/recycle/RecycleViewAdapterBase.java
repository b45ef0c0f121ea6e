package com.aldano.library.widget.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Adapter over a list of items: subclasses create holders and bind one item; a click on an item view goes to
 * the OnItemClickListener with the item's position in the list.
 */
public abstract class RecycleViewAdapterBase<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private List<T> dataList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RecycleViewAdapterBase(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, getItemId(position));
                }
            });
        }
        onBindViewHolder(holder, position, dataList.get(position));
    }

    public abstract void onBindViewHolder(VH holder, int position, T item);
}
