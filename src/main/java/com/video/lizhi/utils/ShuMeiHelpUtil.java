package com.video.lizhi.utils;

import android.app.Activity;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.video.lizhi.future.view.ShuMeiDialog;

/**
 * 数美滑块验证：在 ShuMeiDialog 里显示验证页，通过后以 token 回调 onSucceed
 */
public class ShuMeiHelpUtil {

    public interface ShuMeiCallBack {
        void onSucceed(String token);
    }

    public static void startShuMei(Activity activity, ShuMeiCallBack callBack) {
        new ShuMeiDialog(activity).show(new SmCaptchaWebView(activity));
    }
}
