/*
 * Shows a captcha web view handed in by the caller inside a themed dialog that a tap outside can
 * cancel. The constructor inflates the dialog layout and looks up its FrameLayout container.
 * show(SmCaptchaWebView) adds the given view to that container and then shows the dialog, while
 * viewclose only dismisses it.
 */
package com.video.lizhi.future.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.video.lizhi.R;

public class ShuMeiDialog extends Dialog {
    private View inflate;
    private FrameLayout fl_webview;

    public ShuMeiDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.popwin_anim_style);
        // The owner activity is set only when the context is an Activity; other contexts still get
        // the dialog.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            setOwnerActivity(activity);
        }
        inflate = View.inflate(context, R.layout.shumei_dialog_layout, null);
        setContentView(inflate);
        initview();
    }

    private void initview() {
        fl_webview = inflate.findViewById(R.id.fl_webview);
    }

    public void show(SmCaptchaWebView smCaptchaWebView) {
        if(smCaptchaWebView != null){
            fl_webview.addView(smCaptchaWebView);
            show();
        }
    }

    public void viewclose() {
        dismiss();
    }
}
