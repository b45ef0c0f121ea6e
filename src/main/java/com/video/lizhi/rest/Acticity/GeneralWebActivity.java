package com.video.lizhi.rest.Acticity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.video.lizhi.utils.BaseActivity;

/**
 * 应用内网页：标题与地址由 start 传入
 */
public class GeneralWebActivity extends BaseActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, GeneralWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
