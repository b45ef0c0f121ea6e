package com.aldano.library.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类：加载中对话框
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        getLoadingDialog().show();
    }

    /**
     * 设置加载中对话框的文字，不改变它是否显示
     */
    public void showLoadingText(int resId) {
        getLoadingDialog().setMessage(getString(resId));
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private ProgressDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }
}
