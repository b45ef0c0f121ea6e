/*
 * Hosts a full-screen smtt WebView that loads the URL and title passed in the launching intent,
 * and connects its pages to the app through a JavaScript bridge registered as flsBridge.
 * Navigation callbacks keep two flags current: pageError, and trustedPage, which is set when the
 * page host is the store host. The back and close buttons hand the decision to page scripts only
 * on the store site (canInsertJs) and otherwise navigate or finish natively. Bridge calls arrive
 * off the UI thread, so any work that touches the WebView is posted to the main looper. Results of
 * ads, downloads and clipboard reads go back to the page by loading javascript: URLs that call
 * page functions only if they are defined.
 */
package com.sylavex.cooperativestorelib.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.device.AdvUtils;

import com.sylavex.cooperativestorelib.R;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

import f.a.a.ad.EmbeddedAdLoader;
import f.a.a.ad.RewardVideoHelper;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class WebviewActivity extends Activity {

    public WebView webView;
    public ProgressBar progressBar;
    public TextView title;
    /**
     * Set when the main frame fails to load or the page title contains "404", and cleared at the
     * start of each overridden navigation; while it is true, canInsertJs returns false and back
     * and close are handled natively.
     */
    public boolean pageError = false;
    /**
     * Byte count of the last download progress sent to the page; downloadFile resets it to 0 at
     * the start and uses it to throttle progress callbacks to about one per megabyte.
     */
    public long currentSize = 0;
    /**
     * Written on the UI thread in onPageStarted and read on the bridge thread by the clipboard and
     * download calls, hence volatile.
     */
    private volatile boolean trustedPage = false;
    /**
     * Holds a single download requested while storage permission was missing; a second request
     * made before the permission result replaces the first.
     */
    private String pendingDownloadUrl;
    private String pendingDownloadPageType;

    /**
     * Set in onPause and cleared in onResume, so a non-null value means audio focus is currently
     * held by this activity.
     */
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress);
        title = findViewById(R.id.tv_title);
        progressBar.setMax(100);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        // Clients, settings and the bridge are installed before loadUrl, so onPageStarted already
        // sets trustedPage for the first page and flsBridge exists when its scripts run.
        initWebView();
        initFindId();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the intent and passes the url and title as extras that
     * onCreate reads back.
     */
    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * On a store page the page script decides: clientCallCanBack or clientCallCanClose runs if the
     * page defines it, and otherwise the bridge's flsGoBackOrForward(-1) steps back, or closes the
     * activity when there is no history. On any other page, or after an error, it uses native
     * WebView history and finishes the activity once that history is empty.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && canInsertJs()) {
            if (webView.canGoBack()) {
                webView.loadUrl("javascript:if(typeof clientCallCanBack != 'undefined'){clientCallCanBack()}else{window.flsBridge.flsGoBackOrForward(-1)}");
            } else {
                webView.loadUrl("javascript:if(typeof clientCallCanClose != 'undefined'){clientCallCanClose()}else{window.flsBridge.flsGoBackOrForward(-1)}");
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so any child activity that finishes
        // with 10000 passes its "config" extra to the page's clientCallWebviewBackClose.
        switch (resultCode) {
            case 10000:
                if (webView != null) {
                    webView.loadUrl("javascript:clientCallWebviewBackClose('" + data.getStringExtra("config") + "')");
                }
                break;
        }
    }

    /**
     * Wires the header buttons: back follows the same path as the system back key, and close asks
     * the page on the store site but finishes at once elsewhere.
     */
    private void initFindId() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    onBackPressed();
                }
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && canInsertJs()) {
                    webView.loadUrl("javascript:if(typeof clientCallCanClose != 'undefined'){clientCallCanClose()}else{window.flsBridge.flsClose()}");
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Compares the current URL by substring rather than by parsed host as isTrustedUrl does, so
     * the two checks can disagree for the same page.
     */
    public boolean canInsertJs() {
        if (!pageError && webView != null && webView.getUrl().contains("webstore.example")) {

            return true;
        }
        return false;
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT <= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            // Starts a runtime location permission request and grants geolocation to the origin at
            // once without remembering the choice (retain is false); the grant does not wait for
            // the user's answer to the permission dialog.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                checkAndRequestPermission();
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Progress values of 0 and 1 are ignored, so the bar keeps the 0 set in onPageStarted
            // until loading actually advances.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                view.requestFocus();
                if (newProgress > 1) progressBar.setProgress(newProgress);
            }


            // Titles containing "404" mark the page as failed, which switches back and close to
            // native handling.
            @Override
            public void onReceivedTitle(WebView view, String titleString) {
                super.onReceivedTitle(view, titleString);
                if (titleString.contains("404")) pageError = true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Recomputes trust for each page that starts loading, before any of that page's
            // scripts can call the bridge.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                trustedPage = isTrustedUrl(s);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title.setText(webView.getTitle());
                progressBar.setVisibility(View.GONE);
            }

            // Cancels every SSL error, so a page whose certificate fails validation is not loaded.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            // Only errors in the main frame count as a page error; a failed image or script inside
            // a working page leaves the flag unchanged.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request != null && request.isForMainFrame()) pageError = true;
            }

            // This older callback has no request to inspect, so any reported error sets the flag.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                pageError = true;

            }

            // Links with an http or https prefix are passed to the default handling; every other
            // scheme is sent to an external app and returns true so the WebView never tries to
            // load it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("WebViewActivity", "shouldOverrideUrlLoading" + " url = " + url);
                pageError = false;
                //非http or https
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    // For three shopping-app schemes, a missing app package shows a toast and
                    // swallows the link instead of firing an intent that no app can handle.
                    if (url.contains("openApp.jdMobile")) {
                        if (!checkAppInstalled(webView.getContext(), "com.jingdong.app.mall")) {
                            Toast.makeText(WebviewActivity.this.webView.getContext(), "请先安装京东app", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    if (url.contains("taobao://")) {
                        if (!checkAppInstalled(webView.getContext(), "com.taobao.taobao")) {
                            Toast.makeText(WebviewActivity.this.webView.getContext(), "请先安装淘宝app", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    if (url.contains("pinduoduo://")) {
                        if (!checkAppInstalled(webView.getContext(), "com.xunmeng.pinduoduo")) {
                            Toast.makeText(WebviewActivity.this.webView.getContext(), "请先安装拼多多app", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    // Schemes not matched above, or whose app is installed, go to startThirdApp.
                    startThirdApp(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });
        initWebSetting(webView);
    }

    /**
     * WebView设置
     *
     * @param wv wv
     */
    @SuppressLint("JavascriptInterface")
    private void initWebSetting(WebView wv) {
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setLongClickable(true);
        //关键点（当Android5.0以上的、webView默认不允许混合模式,https下不能加载http,所以要配置webview参数）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: always allow mixed content
            webView.getSettings().setMixedContentMode(0);
        }
        // The name flsBridge must match the window.flsBridge references in the javascript: strings
        // used by back, close and the page scripts.
        wv.addJavascriptInterface(new JsBridge(), "flsBridge");
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);//允许使用js
        webSetting.setBuiltInZoomControls(false);//原网页基础上缩放
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSetting.setDomStorageEnabled(true);//开启DOM storage API
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        // Local file URLs stay blocked, so pages cannot read files through the WebView.
        webSetting.setAllowFileAccess(false);
        wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setTextZoom(100);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Downloads the page starts in the usual way (not through flsBridge.flsDownload) are
        // handed to an external browsable activity; if none exists, the failure is only logged and
        // nothing is downloaded.
        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Intent in = new Intent(Intent.ACTION_VIEW);
                in.addCategory(Intent.CATEGORY_BROWSABLE);// 重点在这
                in.setData(Uri.parse(url));
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the host and accepts the store host itself or any subdomain of it; a host that only
     * ends with the same letters, without the separating dot, is rejected, as are null URLs and
     * URLs without a host.
     */
    private static boolean isTrustedUrl(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("webstore.example") || host.endsWith(".webstore.example"));
    }

    /**
     * Returns false for a null or empty package name, and turns NameNotFoundException into false,
     * so only an installed package yields true.
     */
    public boolean checkAppInstalled(Context context, String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }

            return packageInfo != null;
        } else {
            return false;
        }
    }

    /**
     * Methods exposed to page scripts as window.flsBridge; the clipboard and download calls return
     * at once unless trustedPage is set.
     */
    public class JsBridge {
        @JavascriptInterface
        public void flsClose() {
            finish();
        }

        /**
         * Opens TaskListActivity with the page's config string; the id argument is only logged.
         */
        @JavascriptInterface
        public void clientCallTaskStart(String config, String id) {
            Log.d("TASK", "config = " + config + "  datas = " + id);

            TaskListActivity.launch(WebviewActivity.this, config);
        }

        @JavascriptInterface
        public void initFLSAd(final String config) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdConfig adConfig = AdConfig.transEntity(config);
                        if (adConfig != null && adConfig.gdt != null) {
                            TextUtils.isEmpty(adConfig.gdt.mediaId);
                        }
                    } catch (Exception e) {
                        Log.d("WebviewActivity", " initFLSAd = false" + "  msg = " + e.getMessage());
                    }

                }
            });
        }

        /**
         * Writes non-empty text to the clipboard with an empty label; empty or null text is
         * ignored.
         */
        @JavascriptInterface
        public void clientCallPasteConChange(String info) {
            if (!trustedPage) return;
            if (!TextUtils.isEmpty(info)) {
                copyToClipboard(getApplicationContext(), "", info);
            }
        }


        /**
         * The clipboard is read on the main thread, and nothing is sent to the page when the
         * clipboard is empty or its first item has no text.
         */
        @JavascriptInterface
        public void getClip() {
            if (!trustedPage) return;
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CharSequence str = getFromClipboard(WebviewActivity.this);
                    if (str == null) return;
                    // JSONObject.quote turns the text into a quoted, escaped JavaScript string
                    // literal, so quotes or newlines in the clipboard cannot break the script.
                    webView.loadUrl("javascript:if(typeof flsClip != 'undefined'){flsClip(" + JSONObject.quote(str.toString()) + ")}else{}");
                }
            });

        }

        /**
         * Runs on the main looper because WebView history may only be used there.
         */
        @JavascriptInterface
        public void flsGoBackOrForward(final int step) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // Going back with no history closes the activity instead; goBackOrForward
                        // is still called afterwards, on the activity that is finishing.
                        if (step < 0) {
                            if (!webView.canGoBack()) {
                                flsClose();
                            }
                        }
                        webView.goBackOrForward(step);
                    }
                }
            });

        }

        /**
         * The pageType JSON picks the video placement through pageTypeVideo; the outcome is sent
         * to the page's clientBackDataRewardEnter together with the original json string and the
         * serialized CallbackEntity.
         */
        @JavascriptInterface
        public void flsShowRewardAd(final String json, final String pageType) {
            Log.d("WebViewActivity", "flsShowRewardAd pageType = " + pageType + "  json = " + json);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final CallbackEntity callbackEntity = CallbackEntity.transEntity(pageType);
                    final String pageTypeVideo= callbackEntity.pageTypeVideo;
                    RewardVideoHelper.showRewardVideo(WebviewActivity.this,pageTypeVideo, new IRewardVideoListener() {

                        public void onComplete(final RewardVideoResult rewardVideoResult) {
                            // The callback to the page is delayed by 500 ms and posted to the main
                            // looper, because the listener's thread is not known here and the
                            // WebView must be called on the UI thread.
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callbackEntity.watchAgain = callbackEntity.hasAgain;
                                    // Status is "success" only for a verified reward, "incomplete"
                                    // for a finished but unverified one, and "fail" from onError,
                                    // where backMsg carries the error code and message.
                                    callbackEntity.status = rewardVideoResult.isVerified()?"success":"incomplete";
                                    webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + "'" + json + "'" + ","+ "'" + CallbackEntity.transJson(callbackEntity) + "'" + ")}else{}");
                                }
                            }, 500);
                        }

                        public void onError(final RewardVideoError rewardVideoError) {
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callbackEntity.watchAgain = callbackEntity.hasAgain;
                                    callbackEntity.status = "fail";
                                    callbackEntity.backMsg = "onErr()::code=" + rewardVideoError.code + "   msg=" + rewardVideoError.getMessage();
                                    webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + "'" + json + "'" + "," + "'" + CallbackEntity.transJson(callbackEntity) + "'" + ")}else{}");
                                }
                            }, 500);
                        }
                    });

                }
            });
        }

        /**
         * Parses adJson into the CallbackEntity that is reported back, then copies the placement
         * fields pageTypeFlow and pageTypeVideo from the entity parsed from pageType.
         */
        @JavascriptInterface
        public void flsShowSignAd(final String adJson, final String pageType) {
            Log.d("WebViewActivity", "pageType = " + pageType);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final CallbackEntity callbackEntityCloneFlow = CallbackEntity.transEntity(pageType);
                        final CallbackEntity callbackEntity = CallbackEntity.transEntity(adJson);
                            callbackEntity.pageTypeFlow = callbackEntityCloneFlow.pageTypeFlow;
                            callbackEntity.pageTypeVideo = callbackEntityCloneFlow.pageTypeVideo;
                        IRewardVideoListener iRewardVideoListener = new IRewardVideoListener() {

                            public void onComplete(final RewardVideoResult rewardVideoResult) {
                                new Handler(getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbackEntity.watchAgain = callbackEntity.hasAgain;
                                        callbackEntity.status = rewardVideoResult.isVerified() ? "success" : "incomplete";
                                        webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + "'" + adJson + "'" + "," + "'" + CallbackEntity.transJson(callbackEntity) + "'" + ")}else{}");
                                    }
                                }, 500);
                            }

                            public void onError(final RewardVideoError rewardVideoError) {
                                new Handler(getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbackEntity.watchAgain = callbackEntity.hasAgain;
                                        callbackEntity.status = "fail";
                                        callbackEntity.backMsg = "onErr()::code=" + rewardVideoError.code + "   msg=" + rewardVideoError.getMessage();
                                        webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + "'" + adJson + "'" + "," + "'" + CallbackEntity.transJson(callbackEntity) + "'" + ")}else{}");
                                    }
                                }, 500);
                            }
                        };

                        // Loads an embedded ad into this WebView and reports load success or
                        // failure to the page's clientBackDataInfoFlowEnter with the original
                        // adJson.
                        EmbeddedAdLoader.loadEmbeddedAd(WebviewActivity.this, callbackEntity, adJson, webView, new MediationAdListener() {
                            @Override
                            public void onError(LoadMaterialError loadMaterialError) {
                                callbackEntity.status = "fail";
                                callbackEntity.backMsg = "加载广告失败： \n message=" + loadMaterialError.getMessage();
                                webView.loadUrl("javascript:if(typeof clientBackDataInfoFlowEnter != 'undefined'){clientBackDataInfoFlowEnter(" + "'" + adJson + "'" + "," + "'" + CallbackEntity.transJson(callbackEntity) + "'" + ")}else{}");
                            }

                            @Override
                            public boolean onLoad(Object o) {
                                callbackEntity.status = "success";
                                webView.loadUrl("javascript:if(typeof clientBackDataInfoFlowEnter != 'undefined'){clientBackDataInfoFlowEnter(" + "'" + adJson + "'" + "," + "'" + CallbackEntity.transJson(callbackEntity) + "'" + ")}else{}");
                                // Returns true only while the activity is still alive, so the
                                // loader learns whether the ad can still be shown.
                                return AdvUtils.isActivityAlive(WebviewActivity.this) ? true : false;

                            }
                        });

                    } catch (Exception e) {
                    }
                }
            });
        }

        /**
         * Starts the download on a new thread when storage permission is held; otherwise saves the
         * request and asks for permission, and onRequestPermissionsResult resumes it. An empty URL
         * is reported to the page's downloadFileReturn with status '0'.
         */
        @JavascriptInterface
        public void flsDownload(final String url, final String pageType) {
            if (!trustedPage) return;
            if (!TextUtils.isEmpty(url)) {

                if (hasFilePermission()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadFile(url, pageType);
                        }
                    }).start();
                } else {
                    pendingDownloadUrl = url;
                    pendingDownloadPageType = pageType;
                    checkAndRequestFilePermission();
                }
            } else {
                webView.loadUrl("javascript:if(typeof downloadFileReturn != 'undefined'){downloadFileReturn('0','url is Empty')}else{}");
            }

        }
    }


    /**
     * On API 23 and above it asks only for the storage permissions not yet granted, and does
     * nothing if both are already held; below 23 permissions were granted at install, so no
     * request is made.
     */
    private void checkAndRequestFilePermission() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                String[] tempPermissions = new String[permissions.size()];
                permissions.toArray(tempPermissions);
                // Uses request code 1024, the same code as the location request, so
                // onRequestPermissionsResult cannot tell the two apart.
                requestPermissions(tempPermissions, 1024);
            }

        }
    }

    /**
     * Called from the geolocation prompt; requests fine and coarse location under the shared code
     * 1024.
     */
    private void checkAndRequestPermission() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() != 0) {
                String[] tempPermissions = new String[permissions.size()];
                permissions.toArray(tempPermissions);
                requestPermissions(tempPermissions, 1024);
            }

        }
    }

    /*=====================================WebView方法===============================================*/
    public static final String getFileParentDir(String filePath) {
        // Returns the path up to and including its last separator; for example
        // "/storage/emulated/0/cooperative" gives "/storage/emulated/0/". A trailing separator is
        // skipped first, so "/a/b/" gives "/a/". Empty input, input with no separator after index
        // 0, or an exception all give File.separator.
        try {
            if (!TextUtils.isEmpty(filePath)) {
                int index = filePath.lastIndexOf(File.separator);
                if (index > 0) {
                    if (index == filePath.length() - 1) {
                        String filePath2 = filePath.substring(0, filePath.length() - 2);
                        int index2 = filePath2.lastIndexOf(File.separator);
                        if (index2 > 0) return filePath.substring(0, index2 + 1);
                    }
                    return filePath.substring(0, index + 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return File.separator;
    }

    /**
     * Blocking download meant for a worker thread: it streams the URL into the "cooperative"
     * folder on external storage, reports progress and the result to the page, and opens the
     * installer for .apk files.
     */
    public void downloadFile(final String url, final String params) {

        if (currentSize != 0) currentSize = 0;

        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cooperative";
            Log.i("DOWNLOAD", "startTime=" + System.currentTimeMillis());

            // The file name is the text after the last "/", so ".../files/app-1.2.apk" is saved as
            // "app-1.2.apk"; any query string stays part of the name.
            final String filename = url.substring(url.lastIndexOf("/") + 1);
            URLConnection con = new URL(url).openConnection();
            con.connect();
            //获取文件大小
            inputStream = con.getInputStream();
            final int fileSize = con.getContentLength();
            // A content length of 0 or less, including -1 when the server sends none, aborts the
            // download, and the catch block reports the message to the page with status '0'.
            if (fileSize <= 0) throw new RuntimeException("无法获知文件大小 ");
            if (inputStream == null) throw new RuntimeException("stream is null");
            File file = new File(filePath);
            File file1 = new File(getFileParentDir(filePath));
            // Creates the parent folder and then the target folder, so the target directory exists
            // before the stream is opened.
            if (!file1.exists()) {
                file1.mkdirs();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(filePath, filename);
            // An existing file with the same name is deleted, so each download replaces the
            // earlier copy instead of appending to it.
            if (file2.exists()) {
                file2.delete();
            }
            fos = new FileOutputStream(filePath + "/" + filename);
            //下载到本地
            byte[] buf = new byte[1024];
            int ch = -1;
            int localFileLength = 0;
            while ((ch = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, ch);
                localFileLength += ch;
                final int finalDownLoadFileSize = localFileLength;
                // A progress callback is sent when more than 1,000,000 bytes have arrived since
                // the last report; with 1024-byte reads the first one fires at 977 reads
                // (1,000,448 bytes). currentSize is updated inside the posted runnable on the main
                // thread, not in this loop.
                if (finalDownLoadFileSize - currentSize > 1000000) {
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            currentSize = finalDownLoadFileSize;
                            webView.loadUrl("javascript:if(typeof clientCalldownloadFileProgress != 'undefined'){clientCalldownloadFileProgress('" + fileSize + "','" + finalDownLoadFileSize + "','" + params + "')}else{}");
                        }
                    });
                }
            }
            inputStream.close();
            fos.close();
            // A name ending in "apk" opens the installer 500 ms after the streams are closed.
            if (filename.endsWith("apk"))
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        installApk(webView.getContext(), new File(filePath+"/"  + filename));
                    }
                }, 500);
            // A media scan is requested for the saved file before the page's
            // clientCallDownloadFileReturn is told '1','success' along with the pageType string
            // passed in.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                        updatePhotoMedia(new File(filePath+"/"  + filename),webView.getContext());
                    webView.loadUrl("javascript:if(typeof clientCallDownloadFileReturn != 'undefined'){clientCallDownloadFileReturn('1','success','" + params + "')}else{}");
                }
            });
        } catch (final Exception e) {
            // On failure both streams are closed even if only one was opened, and the page
            // receives status '0' with the exception message quoted as a JavaScript string.
            closeQuietly(inputStream);
            closeQuietly(fos);
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:if(typeof clientCallDownloadFileReturn != 'undefined'){clientCallDownloadFileReturn('0'," + JSONObject.quote(String.valueOf(e.getMessage())) + ",'" + params + "')}else{}");
                }
            });
        }

    }

    /**
     * Ignores null and swallows the IOException from close, so cleanup in a catch block cannot
     * throw again.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    //跳转安装
    public static void installApk(@NonNull Context context, @NonNull File apkFile) {
        // Returns without doing anything if the context or file is null or the file does not
        // exist.
        if (context == null || apkFile == null || !apkFile.exists()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri = null;
        String type = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the host application's package name plus ".HHFileProvider";
            // getUriForFile throws if no provider with that authority is declared, or if the file
            // lies outside that provider's configured paths.
            fileUri = FileProvider.getUriForFile(FLSManager.getInstance().application, FLSManager.getInstance().application.getPackageName() + ".HHFileProvider", apkFile);
            context.grantUriPermission(FLSManager.getInstance().application.getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            type = context.getContentResolver().getType(fileUri);
        } else {
            fileUri = Uri.fromFile(apkFile);
            type = "application/vnd.android.package-archive";
        }

        intent.setDataAndType(fileUri, type);
        context.startActivity(intent);


    }

    public static void updatePhotoMedia(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * Below API 16 the storage permission is treated as held; from 16 on it checks only
     * WRITE_EXTERNAL_STORAGE.
     */
    public boolean hasFilePermission() {
        return Build.VERSION.SDK_INT < 16 || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any result for code 1024 in which every permission was granted (an empty result array also
     * counts) runs the saved download, if one is waiting. Any denial, including of the location
     * permission, shows a toast, opens this app's settings page and finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            // The pending fields are cleared before the thread starts, so a later permission
            // result cannot start the same download twice.
            if (pendingDownloadUrl != null && hasFilePermission()) {
                final String url = pendingDownloadUrl;
                final String pageType = pendingDownloadPageType;
                pendingDownloadUrl = null;
                pendingDownloadPageType = null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadFile(url, pageType);
                    }
                }).start();
            }
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FLSManager.getInstance().application.startActivity(intent);
            finish();
        }
    }

    /**
     * Returns false on the first denied entry and true for an empty array.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fires ACTION_VIEW for the URL and ignores any failure, including when no app handles the
     * scheme.
     */
    public void startThirdApp(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (Exception e) {

        }
        // For map route links, if the map app is installed, the WebView goes back one page,
        // leaving the page that launched the route.
        if (url.startsWith("androidamap://route")) {
            if (checkAppInstalled(getApplicationContext(), "com.autonavi.minimap")) {
                webView.goBack();//返回上一层
            }
        }
    }

    /*=====================================活动生命周期===============================================*/

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests transient music-stream audio focus with an empty listener and keeps it until
     * onResume gives it up; then it pauses the WebView and its JavaScript timers.
     */
    @Override
    public void onPause() {
        audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);


        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }


    }

    /**
     * Releases the audio focus taken in onPause and clears the manager, so the focus is given up
     * once per pause, then resumes the WebView and its timers.
     */
    @Override
    public void onResume() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;

        }
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }


    }

    /*=============================================复制，粘贴===============================================*/
    private void copyToClipboard(@NonNull Context context, @Nullable String label, @NonNull CharSequence text) {
        // Does nothing if the clipboard service is unavailable; otherwise it replaces the primary
        // clip with plain text.
        ClipboardManager _clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (_clipboard == null) return;
        ClipData clipData = ClipData.newPlainText(label, text);
        _clipboard.setPrimaryClip(clipData);
    }

    /**
     * Returns null when there is no service, no primary clip or no items, and otherwise returns
     * the text of the first item.
     */
    public static CharSequence getFromClipboard(@NonNull Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // getText returns null for items that hold only a URI or an intent, so callers
                // must handle null even when a clip exists.
                return clip.getItemAt(0).getText();
            }
        }
        return null;
    }


}
