/*
 * Shows one row per filter group, and each row holds a horizontal list of that group's values
 * drawn by a HeaderCellAdapter. When skip info is supplied and the group name is one of "base",
 * "type", "area", "pubdate", "cat" or "course", the row opens on the value matching the
 * corresponding skip-info field; otherwise the cell adapter gets index 0. A tap on a value records
 * the row and value index in fields shared by all rows, marks the tapped cell and reports the
 * group name and value string to the listener. selectValue reports a value directly without going
 * through a tap.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.FilterBean;
import com.video.lizhi.server.entry.SkipListBean;

import java.util.ArrayList;

public class FilterHeaderAdapter extends RecycleViewAdapterBase<FilterHeaderAdapter.FilterHeaderViewHolder, FilterBean> {
    private Context context;
    private final int screenWidth;
    private OnFilterChangeListener listener;
    private SkipListBean skipInfo;

    /**
     * The last tapped cell as (row position, value index), shared by every row, with -1 meaning no
     * tap yet. For example, tapping row 1 value 2 stores (1, 2) and fires the listener, and a
     * second tap on the same cell is skipped. Tapping row 0 value 2 then fires again, because the
     * pair differs.
     */
    int selectedGroup = -1, selectedItem = -1;

    public FilterHeaderAdapter(Context context, ArrayList<FilterBean> list,SkipListBean skipinfo, OnFilterChangeListener listener) {
        super(list);
        this.context = context;
        this.listener=listener;
        this.skipInfo=skipinfo;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final FilterHeaderViewHolder holder,final int position,final FilterBean bean) {
        // A null group leaves the holder showing whatever it was last bound to.
        if (null == bean) {
            return;
        }
        // A new horizontal layout manager per bind makes the values scroll sideways within their
        // row.
        LinearLayoutManager lnayoutManager=new LinearLayoutManager(context);
        lnayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(lnayoutManager);
        // The six named branches differ only in which skip-info getter supplies the value looked
        // up in the group's values.
        if(null!=skipInfo){
            if( TextUtils.equals(bean.getName(),"base")){
                // indexOf returns -1 when skipInfo's value is not in the list. That -1 is passed
                // on as the selected index, so no value is marked, and the row scrolls to its start.
                int skipindex = bean.getValues().indexOf(skipInfo.getBase());
                final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),skipindex);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.smoothScrollToPosition(Math.max(skipindex, 0));
                adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2, long resId) {
                        // position is the row position captured at bind time, so the comparison
                        // uses the row the listener was attached to, even if the list changes
                        // later.
                        if (selectedGroup != position || selectedItem != position2) {
                            selectedGroup = position;
                            selectedItem = position2;
                            adapter.setSelectedIndex(position2);
                            // The value string sent out is looked up by the tapped index in the
                            // same list the cell adapter was built from. A null listener would
                            // throw here.
                            listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                        }
                    }
                });
            }
            else if( TextUtils.equals(bean.getName(),"type")){
                // Same as the "base" branch, with the preselected value taken from the skip info's
                // type.
                int skipindex = bean.getValues().indexOf(skipInfo.getType());
                final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),skipindex);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.smoothScrollToPosition(Math.max(skipindex, 0));
                adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2, long resId) {
                        if (selectedGroup != position || selectedItem != position2) {
                            selectedGroup = position;
                            selectedItem = position2;
                            adapter.setSelectedIndex(position2);
                            listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                        }
                    }
                });
            }
            else if( TextUtils.equals(bean.getName(),"area")){
                // Same as the "base" branch, with the preselected value taken from the skip info's
                // area.
                int skipindex = bean.getValues().indexOf(skipInfo.getArea());
                final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),skipindex);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.smoothScrollToPosition(Math.max(skipindex, 0));
                adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2, long resId) {
                        if (selectedGroup != position || selectedItem != position2) {
                            selectedGroup = position;
                            selectedItem = position2;
                            adapter.setSelectedIndex(position2);
                            listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                        }
                    }
                });
            }
            else if( TextUtils.equals(bean.getName(),"pubdate")){
                // Same as the "base" branch, with the preselected value taken from the skip info's
                // pubdate.
                int skipindex = bean.getValues().indexOf(skipInfo.getPubdate());
                final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),skipindex);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.smoothScrollToPosition(Math.max(skipindex, 0));
                adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2, long resId) {
                        if (selectedGroup != position || selectedItem != position2) {
                            selectedGroup = position;
                            selectedItem = position2;
                            adapter.setSelectedIndex(position2);
                            listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                        }
                    }
                });
            }
            else if( TextUtils.equals(bean.getName(),"cat")){
                // Same as the "base" branch, with the preselected value taken from the skip info's
                // cat.
                int skipindex = bean.getValues().indexOf(skipInfo.getCat());
                final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),skipindex);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.smoothScrollToPosition(Math.max(skipindex, 0));
                adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2, long resId) {
                        if (selectedGroup != position || selectedItem != position2) {
                            selectedGroup = position;
                            selectedItem = position2;
                            adapter.setSelectedIndex(position2);
                            listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                        }
                    }
                });
            }else if( TextUtils.equals(bean.getName(),"course")){
                // Same as the "base" branch, with the preselected value taken from the skip info's
                // course.
                int skipindex = bean.getValues().indexOf(skipInfo.getCourse());
                final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),skipindex);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.smoothScrollToPosition(Math.max(skipindex, 0));
                adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2, long resId) {
                        if (selectedGroup != position || selectedItem != position2) {
                            selectedGroup = position;
                            selectedItem = position2;
                            adapter.setSelectedIndex(position2);
                            listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                        }
                    }
                });
            }
            else {
                // A group whose name matches none of the six gets no preselection from skip info
                // and starts at index 0.
                final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),0);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.smoothScrollToPosition(0);
                adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2, long resId) {
                        if (selectedGroup != position || selectedItem != position2) {
                            selectedGroup = position;
                            selectedItem = position2;
                            adapter.setSelectedIndex(position2);
                            listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                        }
                    }
                });
            }

        }else {
            // Without skip info, every row is built with index 0 and scrolled to its start.
            final HeaderCellAdapter adapter=new HeaderCellAdapter(context,bean.getValues(),0);
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.smoothScrollToPosition(0);
            adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position2, long resId) {
                    if (selectedGroup != position || selectedItem != position2) {
                        selectedGroup = position;
                        selectedItem = position2;
                        adapter.setSelectedIndex(position2);
                        listener.onFilterChanged(bean.getName(), bean.getValues().get(position2));
                    }
                }
            });
        }

    }

    @Override
    public FilterHeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout's root layout_* attributes are not applied
        // when the view is created.
        return new FilterHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_header_item, null));
    }

    /**
     * Reports the value at index in item's values to the listener without changing selectedGroup,
     * selectedItem or any cell highlight. index must lie within the values list.
     */
    public void selectValue(int index, FilterBean item) {
        listener.onFilterChanged(item.getName(), item.getValues().get(index));
    }

    public static class FilterHeaderViewHolder extends RecycleViewAdapterBase.BaseViewHolder {

        private final WrapRecyclerView recyclerView;

        public FilterHeaderViewHolder(View view) {
            super(view);
            // The row's horizontal list that receives the cell adapter in onBindViewHolder.
            recyclerView=(WrapRecyclerView)view.findViewById(R.id.recyclerview);
        }

    }

    /**
     * Receives the group name and the chosen value string each time a different cell is tapped or
     * selectValue is called.
     */
    public interface OnFilterChangeListener {
        void onFilterChanged(String name, String value);
    }
}
