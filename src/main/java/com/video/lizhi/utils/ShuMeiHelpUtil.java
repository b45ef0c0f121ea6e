package com.video.lizhi.utils;

import android.app.Activity;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.video.lizhi.future.view.ShuMeiDialog;

/**
 * 数美滑块验证：弹出验证页，通过后把 token 交给 callBack（验证页的应答属于登录部分的工作）
 */
public class ShuMeiHelpUtil {

    public interface ShuMeiCallBack {
        void onSucceed(String token);
    }

    public static void startShuMei(Activity activity, ShuMeiCallBack callBack) {
        new ShuMeiDialog(activity).show(new SmCaptchaWebView(activity));
    }
}
