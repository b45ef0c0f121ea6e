/*
 * Plays a video page in a full-screen WebView with a title bar. Depending on substrings in the URL
 * it picks a cleanup script, js_load, which removes page elements by class name. The WebViewClient
 * runs that script one second after each page finishes, and also again for certain non-web links.
 * mJumpPage counts navigations for the back button. In landscape, the hardware back key runs a
 * script from FullscreenScriptInjector instead of the default back handling. Page start and end
 * are reported to analytics in onResume and onPause.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.utils.ToastUtil;

public class MyVideoPlayActivity extends AppCompatActivity {

    private WebView my_web;

    private TextView titleView;
    private ImageButton ib_back_close;
    private View title_bar;
    private FullscreenScriptInjector mBrowserJsInject;

    public boolean isloginde = false;
    private String url = "";
    private String title = "";
    /**
     * Incremented on every URL load the client intercepts and decremented on each WebView goBack
     * from the back button.
     */
    private int mJumpPage = 0;

    public static void startVideoWebView(Context context, String title, String videoUrl) {
        // An empty URL shows a toast and never starts the activity, so initWebView always receives
        // a non-empty url from this starter.
        if (TextUtils.isEmpty(videoUrl)){
            ToastUtil.showCenterToast("获取播放数据失败");
            return;
        }
        Intent intent = new Intent(context, MyVideoPlayActivity.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the layout extend under the status bar. The v_title spacer in
        // initWebView is then sized to the status bar height to push the title bar below it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_video_test);
        mBrowserJsInject = new FullscreenScriptInjector();
        initWebView();
    }


    private void initWebView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        my_web = (WebView) findViewById(R.id.my_web);
        titleView = (TextView) findViewById(R.id.title);
        ib_back_close = (ImageButton) findViewById(R.id.ib_back);
        title_bar = findViewById(R.id.title_bar);
        // Prefixing with "" shows the text "null" rather than throwing when no title extra was
        // passed.
        titleView.setText("" + title);

        View viewById = findViewById(R.id.v_title);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        int statusBarHeight = AppHelper.getStatusBarHeight(this);
        layoutParams.height = statusBarHeight;

        ib_back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (!MyVideoPlayActivity.this.isFinishing()) {
                        MyVideoPlayActivity.this.finish();
                    }
            }
        });

        // Back goes one WebView step back while history exists. mJumpPage counts navigations, and
        // the button stays visible once it drops to zero or below so it can still close the screen.
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyVideoPlayActivity.this.my_web != null && MyVideoPlayActivity.this.my_web.canGoBack()) {
                    MyVideoPlayActivity.this.my_web.goBack();
                    mJumpPage--;
                    if (mJumpPage <= 0) {
                        ib_back_close.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!MyVideoPlayActivity.this.isFinishing()) {
                        MyVideoPlayActivity.this.finish();
                    }
                }
            }
        });

        // The first matching branch sets js_load. A URL that matches none leaves js_load as "", so
        // onPageFinished skips the delayed cleanup for it.
        if (url.contains("iqiyi")) {

            // removeElement wraps the removal in try/catch. A class that is absent makes the [i]
            // lookup undefined, and reading parentNode then throws, which is only logged.
            // getElementsByClassName returns a live list, so index [1] is removed before [0]:
            // removing [0] first would shift the second element into index 0.
            js_load = "javascript:" +
                    "function removeElement(_element){" + "\n" +
                    "  try{\n" +
                    "        var _parentElement = _element.parentNode;" + "\n" +
                    "         if(_parentElement){" + "\n" +
                    "                _parentElement.removeChild(_element);" +"\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n}" +
                    "\n" +
                    "removeElement(document.getElementsByClassName('m-iqyGuide-layer')[0]);\n" +
                    "removeElement(document.getElementsByClassName('m-iqylink-guide')[0]);\n" +
                    "removeElement(document.getElementsByClassName('video-action-btn')[1]);\n" +
                    "removeElement(document.getElementsByClassName('video-action-btn')[0]);\n" +
                    "removeElement(document.getElementsByClassName('iqyGuide-item')[0]);\n" +
                    "removeElement(document.getElementsByClassName('toolBar-item')[1]);\n" +
                    "removeElement(document.getElementsByClassName('toolBar-item')[0]);\n";


        } else if (url.contains("mgtv") || url.contains("imgotv")) {
            js_load = "javascript:function removeElement(_element){\n" +
                    "  try{\n" +
                    "         var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n" +
                    "}\n" +
                    "removeElement(document.getElementsByClassName('mg-app-swip mg-app-swip-on')[0]);\n" +
                    "removeElement(document.getElementsByClassName('n-cache')[0]);\n" +
                    "removeElement(document.getElementsByClassName('video-area-bar')[0]);\n";
        } else if (url.contains("youku") || url.contains("youku")) {
            js_load = "javascript:function removeElement(_element){\n" +
                    "  try{\n" +
                    "        var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n" +
                    "};\n" +
                    "removeElement(document.getElementsByClassName('h5-detail-guide')[0]);\n" +
                    "removeElement(document.getElementsByClassName('h5-detail-vip-guide')[0]);\n" +
                    "removeElement(document.getElementsByClassName('brief-btm')[0]);\n" +
                    "removeElement(document.getElementsByClassName('x61-circle-animated')[0]);";

        }
        // JavaScript must be enabled for the javascript: URLs loaded later to run. DOM storage,
        // the database and the app cache are turned on for the loaded pages.
        WebSettings webSettings = my_web.getSettings();
        my_web.setWebViewClient(new MyWebViewClient());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport with overview mode fits the page to the screen width, and the
        // single-column layout rewraps text to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        my_web.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                // In portrait, back keeps its normal behavior. In landscape, the key is not passed
                // to super. Instead, a script built for the current url is loaded and false is
                // returned.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return super.onKeyDown(keyCode, event);
                } else {

                    String s = mBrowserJsInject.buildTouchDispatchScript(url);
                    my_web.loadUrl(s);

                    return false;

                }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The cleanup runs one second after the page reports it has finished, on the UI
            // thread, so elements the page adds after load are also caught.
            if (!TextUtils.isEmpty(js_load)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        my_web.loadUrl(js_load);
                    }
                }, 1000);
                Logger.d("打印执行标准" + js_load);

            }

            // This removal runs on every finished page, whatever the URL, and is separate from
            // js_load.
            my_web.loadUrl("javascript:var _element = document.getElementsByClassName('mod_game_rec')[0];\n" +
                    "var _parentElement = _element.parentNode;\n" +
                    "if (_parentElement) {\n" +
                    "    _parentElement.removeChild(_element);\n" +
                    "}");


        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every intercepted load, including non-web links that are then blocked, raises the
            // count and shows the close button.
            MyVideoPlayActivity.this.mJumpPage++;
            ib_back_close.setVisibility(View.VISIBLE);

            Logger.d("打印跳转" + url);
            // Web and file URLs go to the default handling, which returns false, so the WebView
            // loads them itself.
            if (url.startsWith("http") || url.startsWith("file") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {// 其他协议的链接不交给 WebView 加载
                // For other schemes, a link containing "imgotv" re-runs the cleanup script after
                // one second, because no new page will load to trigger onPageFinished.
                if (url.contains("imgotv")) {

                    if (!TextUtils.isEmpty(js_load)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                my_web.loadUrl(js_load);
                            }
                        }, 1000);
                        Logger.d("打印执行标准" + js_load);
                    }

                }
                // Returning true stops the WebView from trying to load a scheme it cannot handle.
                return true;

            }
        }
    }

    /**
     * It starts as "" and is set at most once, in initWebView, before loadUrl. The client
     * callbacks only read it.
     */
    String js_load = "";

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end and pause calls pair with the page-start and resume calls in onResume, so
        // the analytics library can time how long this screen is visible.
        MobclickAgent.onPageEnd(MyVideoPlayActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MyVideoPlayActivity.class.getName());
        MobclickAgent.onResume(this);
    }

}
