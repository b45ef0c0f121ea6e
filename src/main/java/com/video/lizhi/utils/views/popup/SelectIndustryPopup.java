/*
 * Shows a screen-sized popup listing industries grouped by category, loaded from the server.
 * Construction sets up the window, inflates the layout and sends the industry request right away.
 * The response callback rebuilds two matching lists, group titles and child items, and gives them
 * to an IndustryListAdapter together with the caller's IndustryCallBack. That adapter reports the
 * choice, so this popup only handles loading, showing and closing.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.ui.adapter.IndustryListAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.IndustryInfo;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

public class SelectIndustryPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Passed to the inflater and the adapter, and cast to Activity when measuring height, so it
     * must be an Activity.
     */
    private Context mContext;
    private IndustryCallBack mIndustryCallBack;
    private ExpandableListView rv_community;
    /**
     * Filled by index together with childString: the group at index i owns the child list at the
     * same index.
     */
    public ArrayList<String> groupString = new ArrayList<>();
    public ArrayList<ArrayList<IndustryInfo.IndastryItem>> childString = new ArrayList<>();
    public SelectIndustryPopup(Context context, IndustryCallBack industryCallBack) {
        super(context);
        this.mContext = context;
        this.mIndustryCallBack = industryCallBack;
        initView();
    }

    /**
     * Runs from the constructor, so the network request at the end goes out as soon as the popup
     * is created, whether or not it is ever shown.
     */
    private void initView() {
        setClippingEnabled(false);
        // 设置弹窗内容的宽
        setWidth(AppHelper.getScreenWidth());
        // 设置弹窗内容的高
         if (AppHelper.getRealScreenHeight((Activity)mContext) - AppHelper.getScreenHeight() > 100) {
             setHeight(AppHelper.getScreenHeight());
         } else {
            setHeight(AppHelper.getScreenHeight() - AppHelper.getStatusBarHeight(mContext));
        }
        // 设置动画
        setAnimationStyle(R.style.popupwindow_anim_style);
        // 设置可以获得焦点
        setFocusable(true);
        setOutsideTouchable(true);

        // The popup is given a background drawable alongside the outside-touch setting.
        setBackgroundDrawable(new ColorDrawable());
        // Reuses the activity_modify_address layout and sets its title by hand, so the layout must
        // contain tv_title, ic_back and an ExpandableListView with id rv_community.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_modify_address, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        contentView.findViewById(R.id.ic_back).setOnClickListener(this);
        tvTitle.setText("选择行业");
        rv_community = contentView.findViewById(R.id.rv_community);
        rv_community.setDivider(null);
        rv_community.setCacheColorHint(0);
        rv_community.setGroupIndicator(null);
        setContentView(contentView);
        //添加下列代码即可使editText不会被软件盘挡住
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // cityCallBack is a field initializer, so Java has already assigned it before the
        // constructor body calls initView, and the callback passed here is never null.
        API_User.ins().selectIndustry("SelectIndustryPopup", cityCallBack);
    }
    /**
     * Runs only on a 200 code. It clears both lists first, so a repeated response replaces the
     * data instead of appending to it. It then parses the body as a JSON array of IndustryInfo and
     * adds each title and content list at the same index. On any other code it only shows a toast
     * and leaves the list as it was.
     */
    StringResponseCallback cityCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int code, String errMsg, int dataType, boolean isFromCache) {
            if (code == 200) {
                groupString.clear();
                childString.clear();
                ArrayList<IndustryInfo> industryInfos = new Gson().fromJson(response, new TypeToken<ArrayList<IndustryInfo>>() {
                }.getType());
                for (int i = 0; i < industryInfos.size(); i++) {
                    groupString.add(industryInfos.get(i).getTitle());
                    childString.add(industryInfos.get(i).getContent());
                }
                // A new adapter is set on each successful response, so the visible list always
                // matches the lists just rebuilt.
                rv_community.setAdapter(new IndustryListAdapter(groupString, childString, mContext, mIndustryCallBack));
            } else {
                ToastUtil.showCenterToast("行业信息加载失败...");
            }
            return false;
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Calls dismiss only while the popup is showing.
     */
    public void dissmiss() {
        if (isShowing())
            dismiss();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick flags are ignored, so a quick double tap on back is
        // handled once.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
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
        // Calling show while the popup is already visible does nothing except log its state.
        if (!isShowing()) {
            showAsDropDown(view);
        }
        Logger.info("是否正在显示" + isShowing() + "高度" + getHeight());
    }

    public interface IndustryCallBack {
        void IndusCallBack(String province, String city);
    }

}
