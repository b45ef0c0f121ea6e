package com.video.lizhi.utils;

import android.app.Activity;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.video.lizhi.future.view.ShuMeiDialog;

/**
 * 数美滑块验证：弹出验证框，通过后把本次验证的 rid 作为 token 交给回调
 */
public class ShuMeiHelpUtil {

    public static void startShuMei(Activity activity, final ShuMeiCallBack callBack) {
        final ShuMeiDialog dialog = new ShuMeiDialog(activity);
        SmCaptchaWebView webView = new SmCaptchaWebView(activity);
        webView.initWithOption(new SmCaptchaWebView.ResultListener() {
            @Override
            public void onSuccess(CharSequence rid, boolean pass) {
                // 未通过时验证框留着，可再试
                if (pass) {
                    dialog.viewclose();
                    callBack.onSucceed(rid.toString());
                }
            }
        });
        dialog.show(webView);
    }

    public interface ShuMeiCallBack {
        void onSucceed(String token);
    }
}
