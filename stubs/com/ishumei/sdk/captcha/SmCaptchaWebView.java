// Stands in for the ShuMei captcha view: a plain WebView; a tap on it is a passed check, answered to the listener
// with a fresh request id (rid).
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.util.UUID;

public class SmCaptchaWebView extends WebView {
    public interface ResultListener {
        void onSuccess(CharSequence rid, boolean pass);
    }

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public SmCaptchaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWithOption(final ResultListener listener) {
        loadData("<p>点击完成验证</p>", "text/html; charset=utf-8", "utf-8");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuccess(UUID.randomUUID().toString().replace("-", ""), true);
            }
        });
    }
}
