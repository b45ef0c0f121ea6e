package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.video.lizhi.R;
import com.video.lizhi.popup.adapter.DefinitionAdapter;

import java.util.List;

/**
 * 清晰度（或线路）选择：从底部列出名称，点一项把下标交给 SelectCallBack
 */
public class DefinitionSelectionPopup extends PopupWindow {

    public DefinitionSelectionPopup(Activity context, List<String> list, TVSelectVideoDowloadPopup.SelectPattern pattern,
                                    TVSelectVideoDowloadPopup.SelectCallBack callBack) {
        super(new RecyclerView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) getContentView();
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new DefinitionAdapter(context, list, pattern, callBack));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
