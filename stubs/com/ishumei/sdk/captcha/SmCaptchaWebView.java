// Stands in for the ShuMei captcha view: a plain WebView (the code only hosts it in a dialog).
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SmCaptchaWebView extends WebView {
    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public SmCaptchaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
