package com.video.lizhi.rest.Acticity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

/**
 * 应用内网页：协议、隐私政策、广告、活动规则、推送链接。标题为空时用网页自己的标题
 */
public class GeneralWebActivity extends BaseActivity {
    private WebView webView;
    private TextView tv_title;

    public static void start(Context context, String title, String url) {
        start(context, title, url, null, false);
    }

    /**
     * imgUrl 与 isBanner 由轮播图传入，随页面一起带上
     */
    public static void start(Context context, String title, String url, String imgUrl, boolean isBanner) {
        Intent intent = new Intent(context, GeneralWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("is_banner", isBanner);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_web;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_web_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.web_back).setOnClickListener(this);
        webView = findViewById(R.id.general_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    tv_title.setText(title);
                }
            }
        });
        AppHelper.setWhiteStatusBar(this);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页内能后退就先后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
