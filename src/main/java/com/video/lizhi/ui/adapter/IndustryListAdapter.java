package com.video.lizhi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.video.lizhi.server.entry.IndustryInfo;
import com.video.lizhi.utils.views.popup.SelectIndustryPopup;

import java.util.ArrayList;

/**
 * 行业列表：大类为组，小类为子项，点小类回调（大类名，小类名）
 */
public class IndustryListAdapter extends BaseExpandableListAdapter {
    private ArrayList<String> groups;
    private ArrayList<ArrayList<IndustryInfo.IndastryItem>> children;
    private Context context;
    private SelectIndustryPopup.IndustryCallBack callBack;

    public IndustryListAdapter(ArrayList<String> groups, ArrayList<ArrayList<IndustryInfo.IndastryItem>> children, Context context, SelectIndustryPopup.IndustryCallBack callBack) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition) == null ? 0 : children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, groups.get(groupPosition));
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = text(convertView, parent, android.R.layout.simple_list_item_1, children.get(groupPosition).get(childPosition).getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.IndusCallBack(groups.get(groupPosition), children.get(groupPosition).get(childPosition).getTitle());
            }
        });
        return view;
    }

    private View text(View convertView, ViewGroup parent, int layout, String text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
