/*
 * Hosts a web task page in a WebView and bridges it to native task lists and ads. The constructor
 * configures the WebView, then loads a sandbox or production page. The first time a page finishes
 * loading, it sends the config string to the page through loadMore. The page calls back through
 * the "flsBridge" TaskBridge object: clientCallTaskStart hands parsed tasks to the
 * TaskListListener, and the two ad methods report results to page functions. Each bridge method
 * posts its work to the main looper before touching the listener, the activity or the WebView;
 * taskComplete sends its result to the page once.
 */
package com.sylavex.cooperativestorelib.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.device.AdvUtils;

import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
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

import app.tasklist.callback.TaskListListener;
import f.a.a.ad.EmbeddedAdLoader;
import f.a.a.ad.RewardVideoHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskProviderManager {


    /**
     * Shared by the constructor, the bridge callbacks and the lifecycle methods; onResume,
     * onPause, taskComplete and loadMore do nothing when it is null.
     */
    public WebView webView;
    public Activity activity;
    public TaskListListener provider;
    /**
     * Holds the json argument of the most recent flsShowSignAd call; it is set on the calling
     * thread before any work is posted.
     */
    public String closeJson;
    /**
     * Latches to true on the first taskComplete that reaches the page, so later calls send
     * nothing; no shown code resets it.
     */
    public boolean hasComplete;

    /**
     * Guards onPageFinished so the config is sent only for the first page that finishes; later
     * navigations or reloads do not send it again.
     */
    public boolean isLoad;

    /**
     * The order matters: webView must be assigned before initWebView uses it, and both clients are
     * installed before loadUrl so the first onPageFinished is not missed.
     */
    public TaskProviderManager(Activity activity, final WebView webView, TaskListListener provider, final String config) {
        this.activity = activity;
        this.provider = provider;
        this.config = config;
        this.webView = webView;
        initWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.d("TASK", "`pageFinaish`");
                if (!isLoad) {
                    isLoad = true;
                    // Sends the constructor's config argument, which is the same value stored in
                    // the config field.
                    loadMore(config);
                }
            }
        });
        // FLSManager's debug flag chooses the sandbox page over the production page.
        webView.loadUrl(FLSManager.getInstance().isDebug() ? "http://sandbox.tasks.example/advert/task/con/transition"
                : "https://tasks.example/advert/task/con/transition");

    }

    /**
     * Requires webView to be assigned; the constructor calls it before setting the clients and
     * loading a URL.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {

        // Uses software layers on KitKat and older, and hardware layers on later versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webView.setLongClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }
        // Registered before any page loads, so the page's script can reach the TaskBridge methods
        // as flsBridge from its first run.
        webView.addJavascriptInterface(new TaskBridge(), "flsBridge");
        webView.getSettings().setJavaScriptEnabled(true); // 可用JS
        webView.getSettings().setBuiltInZoomControls(false); // 设置缩放按钮
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webView.getSettings().setCacheMode(-1); // 设置启用缓存
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 缩放至屏幕的大小
        webView.getSettings().setUseWideViewPort(true);
        // 不允许使用file协议
        webView.getSettings().setAllowFileAccess(false);
        //设置是否允许在没有用户手势的情况下播放媒体资源
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // 载入图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //缩放比例 百分比
        webView.getSettings().setTextZoom(100);
        // 阻塞图片
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Downloads are not handled inside the WebView. The URL is handed to any app that can view
        // it. The download is dropped if no app can open the URL.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Only the URL argument is used; the user agent, content disposition, MIME type
                // and length are ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(s);
                intent.setData(content_url);
                try {
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An inner class so its bridge methods can reach the enclosing activity, provider and webView.
     */
    public class TaskBridge {
        @JavascriptInterface
        public void clientCallTaskStart(final String config, String datas) {
            Log.d("TASK", "config = " + config + "  datas = " + datas);
            final List<TaskEntity> taskEntities = new ArrayList<>();
            try {
                if (!datas.equals("[]")) {
                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.d("TASK", "-------解析数据");

                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item != null) {
                            taskEntities.add(TaskEntity.transEntity(item));
                        }
                    }
                }
                // The list is finished before the post, and nothing changes it afterwards, so the
                // listener on the main thread sees the complete list.
                Handler handler = new Handler(activity.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the post runs, not when the page called, so a provider that
                        // is cleared in between gets nothing.
                        if (provider != null) {
                            provider.onProvideTaskList(config, taskEntities);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void flsShowRewardAd(final String json, final String pageType) {
            Log.d("WebViewActivity", "flsShowRewardAd pageType = " + pageType + "  json = " + json);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    final CallbackEntity entity = CallbackEntity.transEntity(pageType);
                    RewardVideoHelper.showRewardVideo(activity, entity.pageTypeVideo, new IRewardVideoListener() {
                        @Override
                        public void onComplete(RewardVideoResult rewardVideoResult) {
                            Handler handler = new Handler(activity.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    entity.watchAgain = entity.hasAgain;
                                    entity.status = rewardVideoResult.isVerified() ? "success" : "incomplete";
                                    // The typeof guard makes the call do nothing when the page has
                                    // not defined clientBackDataRewardEnter.
                                    webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsString(json) + ","
                                            + jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                                }
                            }, 500);
                        }

                        @Override
                        public void onError(RewardVideoError rewardVideoError) {
                            Handler handler = new Handler(activity.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    entity.watchAgain = entity.hasAgain;
                                    entity.status = "fail";
                                    entity.backMsg = "onErr()::code=" + rewardVideoError.code +
                                            "   msg=" + rewardVideoError.getMessage();
                                    webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsString(json) + ","
                                            + jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                                }
                            }, 500);
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void flsShowSignAd(final String json, final String pageType) {
            Log.d("WebViewActivity", "pageType = " + pageType);
            closeJson = json;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception thrown while parsing or starting the load is swallowed, and
                    // then the page receives no callback for this request.
                    try {
                        final CallbackEntity pageTypeEntity = CallbackEntity.transEntity(pageType);
                        final CallbackEntity entity = CallbackEntity.transEntity(json);
                        // Copies the page types onto the entity built from json, so one entity
                        // carries the request data and both slot types.
                        entity.pageTypeFlow = pageTypeEntity.pageTypeFlow;
                        entity.pageTypeVideo = pageTypeEntity.pageTypeVideo;
                        new IRewardVideoListener() {
                            @Override
                            public void onComplete(RewardVideoResult rewardVideoResult) {
                                Handler handler = new Handler(activity.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        entity.watchAgain = entity.hasAgain;
                                        entity.status = rewardVideoResult.isVerified() ? "success" : "incomplete";
                                        webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsString(json) + ","
                                                + jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                                    }
                                }, 500);
                            }

                            @Override
                            public void onError(RewardVideoError rewardVideoError) {
                                Handler handler = new Handler(activity.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        entity.watchAgain = entity.hasAgain;
                                        entity.status = "fail";
                                        entity.backMsg = "onErr()::code=" + rewardVideoError.code +
                                                "   msg=" + rewardVideoError.getMessage();
                                        webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsString(json) + ","
                                                + jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                                    }
                                }, 500);
                            }
                        };
                        EmbeddedAdLoader.loadEmbeddedAd(activity, entity, json, webView, new MediationAdListener() {

                            @Override
                            public boolean onLoad(Object o) {
                                entity.status = "success";
                                webView.loadUrl("javascript:if(typeof clientBackDataInfoFlowEnter != 'undefined'){clientBackDataInfoFlowEnter(" + jsString(json) + "," +
                                        jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                                // Reports to the listener whether the activity is still alive when
                                // the ad loads; the page has already been told "success" either
                                // way.
                                return AdvUtils.isActivityAlive(activity) ? true : false;
                            }

                            @Override
                            public void onError(LoadMaterialError loadMaterialError) {
                                entity.status = "fail";
                                entity.backMsg = "加载广告失败： \n" +
                                        " message=" + loadMaterialError.getMessage();
                                webView.loadUrl("javascript:if(typeof clientBackDataInfoFlowEnter != 'undefined'){clientBackDataInfoFlowEnter(" + jsString(json) + "," +
                                        jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                            }
                        });
                    } catch (Exception e) {


                    }

                }
            });
        }
    }

    /**
     * Forwards the host's resume to the WebView and restarts its timers; does nothing when webView
     * is null.
     */
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * Counterpart of onResume, which pauses the WebView and its timers.
     */
    public void onPause() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    /**
     * One-shot: only the first call with a non-null webView reaches the page; every later call
     * only logs.
     */
    public void taskComplete(String json) {
        Log.d("TASK", "complete  json = " + json);
        if (webView != null && !hasComplete) {
            hasComplete = true;
            Log.d("TASK", "complete  json1 = " + json);
            // Unlike the ad callbacks, this call has no typeof guard, so the page must define
            // clientBackTaskComplete.
            webView.loadUrl("javascript:clientBackTaskComplete(" + jsString(json) + ")");
        }
    }

    /**
     * Set by the constructor; loadMore sends its parameter, not this field.
     */
    public String config;

    /**
     * Can be called again with a new config; each call runs clientBackTaskConMore on the current
     * page.
     */
    public void loadMore(String config) {
        Log.d("TASK", "loadMore = " + config);
        if (webView != null) {
            webView.loadUrl("javascript:clientBackTaskConMore(" + jsString(config) + ")");
        }
    }

    /**
     * Turns any string into a double-quoted JavaScript literal for the javascript: URLs. For
     * example, a"b becomes "a\"b". null becomes the quoted string "null", not a JavaScript null.
     * U+2028 and U+2029 end a line in JavaScript source, so they are forced to escaped form to
     * keep the literal on one line.
     */
    private static String jsString(String value) {
        return JSONObject.quote(value == null ? "null" : value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
