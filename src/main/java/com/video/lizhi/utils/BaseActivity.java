package com.video.lizhi.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.utils.views.SwipeBackLayout;

/**
 * 页面基类。onCreate 依次调用 onBeforeSetContentLayout、setContentView(getLayoutId())、init、initView、initData；
 * 布局放在 SwipeBackLayout 里，可从左边缘右滑返回（setSwipeBackEnable 关闭）
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnable = true;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeSetContentLayout();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        init(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.SwipeBackFinishActivityListener(this));
        swipeBackLayout.setEnabled(swipeBackEnable);
        getLayoutInflater().inflate(layoutResID, swipeBackLayout);
        super.setContentView(swipeBackLayout);
    }

    /**
     * 布局 id，为 0 时由子类自己 setContentView
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 设置布局之前（如窗口特性、状态栏）
     */
    protected void onBeforeSetContentLayout() {
    }

    protected void init(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnabled(enable);
        }
    }

    public void showLoadingDialog(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.UtilsLoadingDialog);
            loadingDialog.setContentView(R.layout.utils_loading_dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) loadingDialog.findViewById(R.id.utils_loading_text)).setText(resId);
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
