/*
 * Shows a small drop-down menu of four sort choices and marks the current one. The constructor
 * takes the current sort label and highlights the matching entry. A tap closes the menu and
 * returns the chosen label through IndustryCallBack. show works as a toggle on the same anchor.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.ClickUtil;
import com.video.lizhi.R;

/**
 * 排序弹窗
 */
public class SortPopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private IndustryCallBack mIndustryCallBack;
    /**
     * One of the four labels handled by the switch in initView. Any other text leaves every entry
     * uncoloured.
     */
    private String selectSort;

    public SortPopup(String selectSort, Context context, IndustryCallBack industryCallBack) {
        super(context);
        this.mContext = context;
        this.selectSort = selectSort;
        this.mIndustryCallBack = industryCallBack;
        initView();
    }

    private void initView() {
        setBackgroundDrawable(new ColorDrawable());
        // 设置外部可点击
        setOutsideTouchable(true);

        setFocusable(true);
        // 设置弹窗内容view
        View view = LayoutInflater.from(mContext).inflate(R.layout.sort_popup, null);
        view.findViewById(R.id.ic_back).setOnClickListener(this);
        TextView tv1 = view.findViewById(R.id.tv_1);
        tv1.setOnClickListener(this);
        TextView tv2 = view.findViewById(R.id.tv_2);
        tv2.setOnClickListener(this);
        TextView tv3 = view.findViewById(R.id.tv_3);
        tv3.setOnClickListener(this);
        TextView tv4 = view.findViewById(R.id.tv_4);
        tv4.setOnClickListener(this);
        setContentView(view);
        // 设置弹窗内容的宽和高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        //添加下列代码即可使editText不会被软件盘挡住
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Maps the label to an index in two steps. An unknown label keeps -1, and the second
        // switch has no case for it. For example, "最多评论" gives 2, so only tv_3 turns blue.
        int caseSelect = -1;
        switch (selectSort) {
            case "默认排序":
                caseSelect = 0;
                break;
            case "最新发布":
                caseSelect = 1;
                break;
            case "最多评论":
                caseSelect = 2;
                break;
            case "最新评论":
                caseSelect = 3;
                break;
        }
        switch (caseSelect) {
            case 0:
                tv1.setTextColor(Color.parseColor("#557CE7"));
                break;
            case 1:
                tv2.setTextColor(Color.parseColor("#557CE7"));
                break;
            case 2:
                tv3.setTextColor(Color.parseColor("#557CE7"));
                break;
            case 3:
                tv4.setTextColor(Color.parseColor("#557CE7"));
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void dissmiss() {
        if (isShowing())
            dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Each option dismisses the menu and then calls back with the same label the constructor
        // accepts. Passing that value back when building the next SortPopup therefore highlights
        // the last choice. ic_back only closes the menu.
        switch (v.getId()) {
            case R.id.tv_1:
                dismiss();
                mIndustryCallBack.IndusCallBack("默认排序");
                break;
            case R.id.tv_2:
                dismiss();
                mIndustryCallBack.IndusCallBack("最新发布");
                break;
            case R.id.tv_3:
                dismiss();
                mIndustryCallBack.IndusCallBack("最多评论");
                break;
            case R.id.tv_4:
                dismiss();
                mIndustryCallBack.IndusCallBack("最新评论");
                break;
            case R.id.ic_back:
                dismiss();
                break;
        }

    }

    /**
     * 根据view位置进行弹出
     *
     * @param view
     */
    public void show(View view) {
        // Toggles: when hidden, it drops down from the anchor's start edge with no offset. When
        // already showing, it closes instead, so tapping the same button twice opens and then
        // closes the menu.
        if (!isShowing()) {
            showAsDropDown(view, 0, 0, Gravity.START);
        } else {
            dissmiss();
        }
        Logger.info("是否正在显示" + isShowing() + "高度" + getHeight());
    }

    public interface IndustryCallBack {
        void IndusCallBack(String content);
    }

}
