/*
 * Runs a timed reading task: a TaskProviderManager pages in news and advert items, and a circular
 * progress bar fills from two sources, up to 800 units for time spent on the screen and up to 200
 * for item clicks. The provider calls onProvideTaskList with a config string and a page of
 * entities. The first call parses the config, sets up the bar and starts a 100 ms Timer, and later
 * calls append pages to the list. Once the bar is within 10 units of its total,
 * providerManager.taskComplete receives the latest config string. Back navigation first closes the
 * detail WebView, then asks for confirmation while the bar is short, and returns the provider's
 * close JSON as the result.
 */
package com.sylavex.cooperativestorelib.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.Task.view.CircleProgressBar;
import com.sylavex.cooperativestorelib.main.entity.TaskConfig;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import app.device.AdvUtils;
import app.viewholder.BaseViewHolder;
import f.a.a.callback.OnItemClickListener;
import f.a.a.callback.OnLoadMoreListener;
import app.feed.ui.tasklist.adapter.NewsAdapter;
import app.tasklist.callback.TaskListListener;
import widget.common.ui.view.dialog.ConfirmExitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskListActivity extends Activity implements TaskListListener
{
    public CircleProgressBar circleProgressBar;

    public WebView webView;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;

    public TaskConfig taskConfig;
    public TextView tvTitle;
    public boolean hasSetConfig;

    public String backData;

    public TaskProviderManager providerManager;

    /**
     * True between startTimer and stopTimer; onResume reads it to avoid scheduling a second timer,
     * and initTaskProgress reads it to decide whether to fill in the time part of the bar itself.
     */
    public boolean isTimerRun;
    public Timer timer = new Timer();
    /**
     * Counts 100 ms ticks. stopTimer and startTimer never reset it, so time spent before a pause
     * still counts after onResume restarts the timer.
     */
    public int currentTime = 0;
    public TimerTask timerTask;


    /**
     * Adapter positions whose clicks have already counted, so tapping the same item again adds
     * nothing to the click part of the bar.
     */
    public List<Integer> clickPosition = new ArrayList<>();

    public int allTime;
    public int currentTaskProgress;

    public LinearLayout lvStayView;
    /**
     * Epoch milliseconds of the last scroll. It stays 0 until the first adapter is built, and the
     * idle-scroll handler ignores events until then.
     */
    public long lastScrollTime;

    public AnimatorSet animatorSetIn;
    public AnimatorSet animatorSetOut;

    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND; a null process list counts as not in the foreground.
     */
    public boolean isAppOnForeground()
    {
        Context context = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
        {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            if (appProcess.processName.equals(packageName)
                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds the adapter the first time a page arrives: a loading footer for paging, an end view
     * kept for later, a load-more hook and a click handler that counts clicks toward the task.
     */
    private void initAdapter(final List<TaskEntity> list)
    {
        adapter = new NewsAdapter(this, list, true, taskConfig);
        int loadingLayout = R.layout.load_loading_layout;
        adapter.loadMoreView = loadingLayout > 0 ? LayoutInflater.from(adapter.context).inflate(loadingLayout, null) : null;
        adapter.setFooterView(adapter.loadMoreView);
        int endLayout = R.layout.load_end_layout;
        adapter.placeholderView = endLayout > 0 ? LayoutInflater.from(adapter.context).inflate(endLayout, null) : null;
        adapter.loadMoreListener = new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(final boolean isReload)
            {
                // Passes the most recent config string, which onProvideTaskList replaces on every
                // page, so each request continues from the last page received.
                providerManager.loadMore(backData);
            }
        };
        adapter.itemClickListener = new OnItemClickListener<TaskEntity>()
        {

            @Override
            public void onItemClick(BaseViewHolder viewHolder, TaskEntity viewType, int positionn, int id)
            {
                // 网络不可用
                if (!AdvUtils.isNetworkAvailable(TaskListActivity.this))
                {
                    Toast.makeText(TaskListActivity.this,
                        "您当前网络异常，会导致后续任务无效，请在网络良好的情况下进行任务", Toast.LENGTH_LONG).show();
                    return;
                }

                if (taskConfig == null)
                    return;

                Log.d("TASK", "onItemClick type = " + viewType.type + " positionn = " + positionn);

                // An advert click only counts toward the task. A news click counts too, but it
                // also always opens the item's URL in the detail WebView, even after the news
                // quota is reached.
                if (viewType.type.equals("advert"))
                {
                    Log.d("TASK", "advert = " + viewType.type.equals("advert") + "clickPositionns = " + !clickPosition.contains(positionn));
                    // A click counts only while the quota for its kind is not yet reached and its
                    // position has not counted before; both conditions keep the counters within
                    // numAdvert and numNews.
                    if (taskConfig.numAdvert > taskConfig.currentAdCount
                        && !clickPosition.contains(positionn))
                    {
                        taskConfig.currentAdCount++;
                        clickPosition.add(positionn);
                        initTaskProgress();
                    }
                } else
                {
                    if (taskConfig.numNews > taskConfig.currentNewsCount
                        && !clickPosition.contains(positionn))
                    {
                        taskConfig.currentNewsCount++;
                        clickPosition.add(positionn);
                        initTaskProgress();
                    }
                    webView.loadUrl(viewType.url);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        lastScrollTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel; for example, 155 dp at density 2.75
     * gives 426.25 + 0.5 = 426.75, which the cast truncates to 426.
     */
    public static int dip2px(Context context, float dipValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The caller receives its result under request code 10000. onBackPressed sets result code
     * 10000 with a "config" extra, but only when the provider has close JSON.
     */
    public static void launch(Activity activity, String backData)
    {
        Intent intent = new Intent(activity, TaskListActivity.class);
        intent.putExtra("config", backData);
        activity.startActivityForResult(intent, 10000);
    }

    private TimerTask getTimerTask()
    {
        // Runs on the Timer's own thread, so view updates and the completion check are posted to
        // the main looper rather than made here.
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                currentTime = currentTime + 1;

                //使用handler, 其实handler里面有个MessageQueue, 消息是一个一个处理的,就算是几个线程同时发消息,也是一个一个处理的.
                new Handler(getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Maps elapsed ticks onto the 800-unit time part of the bar. With timeMin
                        // 30 the limit is 300 ticks, so tick 150 gives 150 / 300 × 800 = 400, plus
                        // whatever the clicks have earned.
                        int time = (int) (((float)currentTime / (taskConfig.timeMin * 10f)) * 800);
                        circleProgressBar.setProgress(time + currentTaskProgress);
                    }
                });

                // After timeMin × 10 ticks (timeMin seconds at 100 ms per tick), the timer stops
                // itself from its own thread.
                if (currentTime >= (taskConfig.timeMin * 10f))
                {
                    // Checked on the main looper, after the bar update posted above has run.
                    new Handler(getMainLooper()).post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (hasTaskComplete())
                                providerManager.taskComplete(backData);
                        }
                    });
                    stopTimer();
                }
            }
        };
        return timerTask;
    }

    /**
     * Treats the bar as complete 10 units short of its total, for example 990 of 1000, so rounding
     * in the progress arithmetic cannot keep it just under the total.
     */
    private boolean hasTaskComplete()
    {
        Log.d("TASK", "complete progress = " + circleProgressBar.getProgress());
        return circleProgressBar.getProgress() >= (circleProgressBar.getTotalProgress() - 10);
    }

    /**
     * Cancels any slide-in animation that is still running before the slide-out starts, so the two
     * animator sets never fight over the panel's alpha and translation.
     */
    private void hideStayView()
    {
        animatorSetIn.cancel();
        animatorSetOut.start();
    }

    private void initRecyclerView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Any visible trace of the panel (alpha above 0) hides it as soon as the list
                // moves.
                if (lvStayView.getAlpha() > 0)
                    hideStayView();

                lastScrollTime = System.currentTimeMillis();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState)
                {
                    // 不滚动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Idle events that arrive before the first adapter has set lastScrollTime
                        // are ignored.
                        if (lastScrollTime == 0)
                            return;

                        // Below 0.8 alpha the panel is treated as hidden or fading, so it is
                        // scheduled to come back.
                        if (lvStayView.getAlpha() < 0.8f)
                            showStayView();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Both animations run over 500 ms and mirror each other: the panel slides 155 dp to the right
     * while fading out, and slides back while fading in.
     */
    private void initStayView()
    {
        animatorSetOut = new AnimatorSet();
        animatorSetIn = new AnimatorSet();

        animatorSetOut.playTogether(ObjectAnimator.ofFloat(lvStayView, "translationX", 0, dip2px(this, 155)),
            ObjectAnimator.ofFloat(lvStayView, "alpha", 1.0f, 0.0f));
        animatorSetOut.setDuration(500);

        animatorSetIn.playTogether(ObjectAnimator.ofFloat(lvStayView, "translationX", dip2px(this, 155), 0),
            ObjectAnimator.ofFloat(lvStayView, "alpha", 0, 1.0f));
        animatorSetIn.setDuration(500);
    }

    /**
     * Recomputes the click part of the bar from the counters. With 3 news and 2 adverts required
     * and 2 news plus 1 advert clicked, the fraction is 3 / 5 = 0.6, giving 120 of 200 units.
     */
    private void initTaskProgress()
    {
        if (taskConfig == null)
            return;
        // A nonzero comStatus is the case where onProvideTaskList fills the bar to 1000 at once,
        // so click progress is not tracked for it.
        if (taskConfig.comStatus != 0)
            return;

        Log.d("TASK", "taskConfig.currentNewsCount = " + taskConfig.currentNewsCount);
        Log.d("TASK", "taskConfig.currentAdCount = " + taskConfig.currentAdCount);

        // If both quotas are zero, the float division gives NaN and the int cast below turns it
        // into 0.
        float task = (taskConfig.currentNewsCount + taskConfig.currentAdCount) / (float) (taskConfig.numNews + taskConfig.numAdvert);
        currentTaskProgress = (int) (task * 200);
        int time = (int) (task * taskConfig.timeMin * 10);
        allTime = (int) (taskConfig.timeMin * 10 + time);

        Log.d("TASK", "task progress = " + currentTaskProgress);

        if (!isTimerRun)
        {
            // When no timer is running, the time part is assumed to be fully earned (800), so
            // clicks alone can finish the task.
            circleProgressBar.setProgress(currentTaskProgress + 800);
        }

        if (hasTaskComplete())
        {
            new Handler(getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    providerManager.taskComplete(backData);
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView()
    {
        // API 19 and below get a software layer; newer versions render in hardware.
        if (Build.VERSION.SDK_INT <= 19)
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setLongClickable(true);
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            // 0 is the value of WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, and -1 at the cache
            // setting below is WebSettings.LOAD_DEFAULT.
            webView.getSettings().setMixedContentMode(0);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                // Downloads are handed to an external browsable activity instead of being handled
                // in this WebView. The download is dropped if no app can open the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try
                {
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

        WebChromeClient mWebChromeClient = new WebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);

        WebViewClient webViewClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.d("TASK", "task list  shouldOverrideUrlLoading = " + url);
                // The default implementation returns false, so the WebView still loads every URL
                // itself; this override only logs it.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        webView.setWebViewClient(webViewClient);
    }

    /**
     * Waits five seconds and then checks how long the list has been idle. Seconds are compared
     * after integer division, so a last scroll at 12.9 s and a check at 17.1 s give 17 − 12 = 5,
     * and the panel returns.
     */
    private void showStayView()
    {
        new Handler(getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                long time = System.currentTimeMillis() / 1000 - lastScrollTime / 1000;
                if (time >= 5)
                {
                    animatorSetOut.cancel();
                    animatorSetIn.start();
                }

            }
        }, 5000);
    }

    /**
     * Always replaces the timer with a new one, because a cancelled java.util.Timer cannot
     * schedule again. Ticks start immediately and repeat every 100 ms.
     */
    private void startTimer()
    {
        if (taskConfig == null)
            return;
        if (taskConfig.comStatus != 0)
            return;

        isTimerRun = true;
        timer = new Timer();
        timer.schedule(getTimerTask(), 0, 100);
    }


    private void stopTimer()
    {
        isTimerRun = false;

        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Back is handled in three stages: an open detail page is closed first; an unfinished bar asks
     * for confirmation; otherwise the activity closes with the provider's close JSON as its
     * result.
     */
    @Override
    public void onBackPressed()
    {
        if (webView.getVisibility() == View.VISIBLE)
        {
            webView.setVisibility(View.GONE);
            // Loading an empty document clears the page, so the hidden WebView does not keep
            // playing or running scripts.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            return;
        }

        // The dialog's confirm action sets the same result as the completed path before finishing.
        if (circleProgressBar.getProgress() < circleProgressBar.getTotalProgress())
        {
            ConfirmExitDialog alertDialog = new ConfirmExitDialog(this, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!TextUtils.isEmpty(providerManager.closeJson))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("config", providerManager.closeJson);
                        setResult(10000, intent);
                    }
                    TaskListActivity.this.finish();
                }
            });
            alertDialog.show();
        } else
        {
            if (!TextUtils.isEmpty(providerManager.closeJson))
            {
                Intent intent = new Intent();
                intent.putExtra("config", providerManager.closeJson);
                setResult(10000, intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.task_list_view);

        backData = getIntent().getStringExtra("config");
        // The provider gets a second web view from R.id.web_view, separate from the detail WebView
        // below, and reports back through this activity's TaskListListener methods.
        providerManager = new TaskProviderManager(this, (com.tencent.smtt.sdk.WebView) findViewById(R.id.web_view), this, backData);

        circleProgressBar = (CircleProgressBar) findViewById(R.id.progress_circular);
        webView = (WebView) findViewById(R.id.web_view_desc);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvStayView = (LinearLayout) findViewById(R.id.lv_hh_stay);

        initRecyclerView();
        initWebView();

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TaskListActivity.this.onBackPressed();
            }
        });

        initStayView();

        // Runs the slide-out animation at once, so the panel starts off-screen and transparent.
        hideStayView();

        new Handler(getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                lvStayView.setVisibility(View.VISIBLE);
            }
        }, 1000);
        lvStayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (webView != null)
        {
            webView.onPause();
            webView.pauseTimers();
        }
        // The Timer keeps running through a pause; only onStop stops it.
        providerManager.onPause();
    }

    /**
     * The provider calls this for the first page and for each page after it; backData always takes
     * the newest config.
     */
    @Override
    public void onProvideTaskList(String config, final List<TaskEntity> list)
    {
        backData = config;
        // finish() only schedules the close and does not return, so the code below still runs.
        if (taskConfig == null
            && (TextUtils.isEmpty(config)
            || list == null || list.size() < 1))
            finish();

        // The config is parsed only once. Later pages keep the first TaskConfig, including the
        // click counters that initTaskProgress changes.
        if (!hasSetConfig)
        {
            taskConfig = TaskConfig.transEntity(config);
            tvTitle.setText(taskConfig.taskTitle);
            if (taskConfig.comStatus == 0)
            {
                // A task still in progress gets a 1000-unit bar (800 for time, 200 for clicks) and
                // starts ticking; a completed one is drawn full.
                allTime = (int) taskConfig.timeMin * 10;
                circleProgressBar.setTotalProgress(1000);
                startTimer();
            } else
            {
                circleProgressBar.setProgress(1000);
            }
            hasSetConfig = true;
        }
        TextView tvConfig = (TextView) findViewById(R.id.tv_task_config);
        tvConfig.setText(taskConfig.topDes);

        // Adapter changes are posted to the main looper, so they are never made on whatever thread
        // delivered the page.
        new Handler(getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (adapter == null)
                    initAdapter(list);
                else if (list != null && list.size() >= 1)
                {
                    // append the new page after the existing items
                    adapter.loadingMore = false;
                    int size = adapter.items.size();
                    if (size <= adapter.items.size() && size >= 0)
                    {
                        adapter.items.addAll(size, list);
                        adapter.notifyItemRangeInserted(adapter.getHeaderCount() + size, list.size());
                        // Positions are shifted by the header count, so the notifications match
                        // adapter positions rather than item indexes.
                        adapter.notifyItemRangeChanged(adapter.getHeaderCount() + size, adapter.items.size() - size);
                    }
                }
                else
                    adapter.setFooterView(adapter.placeholderView != null ? adapter.placeholderView : new View(adapter.context));

            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts ticking only when time remains. A null config still reaches startTimer, which
        // then returns without scheduling.
        if (!isTimerRun && (taskConfig == null || currentTime < (taskConfig.timeMin * 10f)))
            startTimer();
        if (webView != null)
        {
            webView.onResume();
            webView.resumeTimers();
        }
        providerManager.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stopping here means time spent in the background never counts toward the task.
        stopTimer();
    }


    /**
     * Adds nothing to the default behaviour; leaving the screen is handled through onPause and
     * onStop.
     */
    @Override
    public void onUserLeaveHint()
    {
        super.onUserLeaveHint();
    }
}
