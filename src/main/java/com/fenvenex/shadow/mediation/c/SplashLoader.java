/*
 * Loads and shows one splash ad for a slot by working through up to three configured requests.
 * loadSplash checks the slot config, adds a full-size SplashView to the container, resolves the
 * per-request timeout and starts a dedicated HandlerThread; its MSG_LOAD handler arms an overall
 * timeout and walks the requests. Each request with a registered SplashTable is reported, then
 * loaded on the main thread with its own SplashAdCallback, and a one-permit semaphore holds back
 * the next request until an ad shows or the per-request timeout passes. The flags finished,
 * timedOut and presented, together with LoadState.dispatched, are guarded by lock. The first
 * showSplash cancels the other started tables, and exit events quit the handler thread.
 */
package com.fenvenex.shadow.mediation.c;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.lifecycle.ActivityLifecycleDispatcher;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.Logger;
import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.api.ISplashCallback;
import com.fenvenex.shadow.mediation.api.RequestCallback;
import com.fenvenex.shadow.mediation.api.SplashTable;
import com.fenvenex.shadow.mediation.config.SplashConfigFactory;
import com.fenvenex.shadow.mediation.config.SplashRequest;
import com.fenvenex.shadow.mediation.config.SplashSlotConfig;
import com.fenvenex.shadow.mediation.d.AdReporter;
import com.fenvenex.shadow.mediation.d.DownloadTracker;
import com.fenvenex.shadow.mediation.source.AdReport;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.shadow.mediation.source.SplashMaterial;
import com.fenvenex.shadow.mediation.view.SplashView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashLoader implements ISplashManager, Handler.Callback {
    public static final int MSG_LOAD = 1;
    public static final int MSG_PRELOAD = 2;
    public static final int MSG_SHOW = 3;
    public static final int MSG_FINISH = 4;
    /**
     * The only delayed message; showSplash removes it once an ad is dispatched.
     */
    public static final int MSG_TIMEOUT = 9;
    public String slotId;
    public Handler handler;
    public SplashView splashView;
    /**
     * Guards the outcome flags and the started-loader list, which both the handler thread and the
     * ad callbacks touch.
     */
    public Object lock = new Object();
    /**
     * Set by showSplash; after that, a timeout message that is still pending does nothing.
     */
    public boolean finished = false;
    /**
     * Set when the overall timeout fires with nothing presented; a later showSplash then cancels
     * its table instead of showing it.
     */
    public boolean timedOut = false;
    /**
     * Set only by the all-failed error path, so a timeout that comes after that error does not
     * also report onTimeout.
     */
    public boolean presented = false;
    public ISplashCallback callback;
    public SceneInfo sceneInfo;
    public Activity activity;
    public List<SplashRequest> requests;
    public SplashSlotConfig splashConfig;
    /**
     * Per-request wait in milliseconds, resolved by BaseContext from the slot's configured
     * timeout.
     */
    public long timeoutMillis;
    public LoadState loadState;

    public SplashLoader(String slotId) {
        this.slotId = slotId;
        this.splashConfig = SplashConfigFactory.create(slotId, 3, null);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback) {
        // A disabled slot config ends the load right away: onError is posted, and no view is added
        // and no thread is started.
        boolean configValid = splashConfig.isEnabled();
        if (!configValid) {
            notifyError(callback);
            return;
        }
        this.activity = activity;
        this.sceneInfo = sceneInfo;
        this.callback = callback;
        this.splashView = new SplashView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(splashView, layoutParams);
        this.timeoutMillis = BaseContext.getInstance().resolveTimeout(3, splashConfig.getTimeout());
        startLoad();
    }

    private void quitHandler() {
        try {
            // Quitting the looper ends the handler thread and drops any queued message such as a
            // pending timeout; exceptions are swallowed so exit paths never fail here.
            this.handler.getLooper().quit();
        } catch (Exception e) {
        }
    }

    private void notifyError(final ISplashCallback callback) {
        if (callback != null) {
            // Posted so onError runs on the main thread whatever thread loadSplash was called
            // from.
            BaseContext.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
        }
    }

    private void startLoad() {
        List<SplashRequest> list = splashConfig.getRequests();
        // Only the first three requests are used; with five configured, requests four and five are
        // dropped, and the first three are copied into a new list.
        if (list.size() > 3) {
            list = new ArrayList<>(list.subList(0, 3));
        }
        this.requests = list;
        // All message handling runs on this thread, so the semaphore waits in startRequests block
        // it instead of the main thread.
        HandlerThread handlerThread = new HandlerThread("splash-load-ad", -20);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), this);
        handler.sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == MSG_LOAD) {
            // The overall timeout scales with the request count: three requests at 3000 ms each
            // give 9000 ms. Because the message is queued on this same thread, it cannot be
            // handled before startRequests returns. With no requests the delay is 0, and the
            // caller gets onTimeout.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, requests.size() * timeoutMillis);
            startRequests(sceneInfo, requests);
        } else if (what == MSG_TIMEOUT) {
            synchronized (lock) {
                // Once showSplash has run, the timeout is ignored.
                if (finished) {
                    return false;
                }
                // If the all-failed error was already delivered, no timeout is reported.
                if (!presented) {
                    timedOut = true;
                    BaseContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTimeout();
                        }
                    });
                    quitHandler();
                }
            }
        }
        return false;
    }

    private void startRequests(final SceneInfo info, List<SplashRequest> requests) {
        this.loadState = new LoadState();
        // Resolves every table first, so the error check knows how many requests can start.
        final SplashTable[] tables = new SplashTable[requests.size()];
        for (int i = 0; i < requests.size(); i++) {
            // Requests whose ad source has no registered creator get null here and are skipped by
            // the second loop.
            tables[i] = AdManager.getInstance().getSplashTable(requests.get(i).adSource);
            if (tables[i] != null) {
                loadState.expectedCount++;
            }
        }
        for (int i = 0; i < requests.size(); i++) {
            SplashRequest request = requests.get(i);
            int adSource = request.adSource;
            final SplashTable loader = tables[i];
            if (loader == null) {
                continue;
            }
            try {
                // The one permit is free for the first request. Each later request waits until
                // showSplash releases it or timeoutMillis passes, so while nothing shows, loads
                // start one per interval. The wait result is not checked, and an interruption
                // simply ends the wait.
                loadState.slots.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException exception) {
            }
            loadState.startedCount.incrementAndGet();
            synchronized (lock) {
                // A request that was waiting when an ad got shown stops here, so no further loads
                // begin after dispatch.
                if (loadState.dispatched) {
                    break;
                }
                // Added under lock so showSplash sees every started table and can cancel all but
                // the one that showed.
                loadState.loaders.add(loader);
            }
            AdReport report = new AdReport();
            long startTime = System.currentTimeMillis();
            report.batchId = BaseContext.getInstance().getBatchId();
            report.platform = request.platform;
            report.groupId = request.groupId;
            report.strategyId = request.strategyId;
            report.configId = request.configId;
            report.pageType = info.getPgtype();
            report.requestTime = startTime;
            // 1-based position in the trimmed list, with skipped requests still counted: if the
            // second request is skipped, the third gets 3.
            report.requestIndex = i + 1;
            report.slotId = slotId;
            report.adSource = request.adSource;
            report.appId = request.appId;
            report.positionId = request.positionId;
            report.tagId = request.tagId;
            report.extraInfo = request.extraInfo;
            report.slotWidth = info.getSlotWidth();
            report.slotHeight = info.getSlotHeight();
            boolean oauthRequested = ((ActivityLifecycleDispatcher) null).dispatchCount > 1;
            report.hotStart = oauthRequested ? "1" : "0";
            // The request report is sent before the load is posted, so every started load has one
            // even if it never answers.
            AdReporter.reportRequest(report);
            Logger.log("xm", "launch splash request platform=" + report.platform + "   batch=" + report.batchId);
            FrameLayout container = splashView.getAdContainer();
            RequestCallback requestCallback = new SplashAdCallback(report, loader);
            // The SDK load always runs on the main thread, placed ahead of other pending
            // main-thread work.
            BaseContext.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    loader.load(activity, report, container, requestCallback);
                }
            });
        }
    }

    /**
     * Per-load state created fresh by startRequests. expectedCount counts requests with a table,
     * completedCount counts failures, dispatched marks that an ad was shown, and loaders holds
     * started tables for cancellation.
     */
    public class LoadState {
        public int completedCount;
        public int expectedCount;
        public boolean dispatched = false;
        public AtomicInteger startedCount = new AtomicInteger(0);
        public Semaphore slots = new Semaphore(1);
        public List<SplashTable> loaders = new ArrayList<>(3);
    }

    /**
     * One instance per started request, bound to its report and table; the table calls back
     * through it, and showSplash decides whether its ad is the one shown.
     */
    public class SplashAdCallback implements RequestCallback {
        public AdReport report;
        public SplashTable loader;
        public SplashMaterial material;

        public SplashAdCallback(AdReport report, SplashTable loader) {
            this.report = report;
            this.loader = loader;
        }

        @Override
        public void onRequestFailed() {
            // An error is reported only when every request with a registered source has failed, nothing was
            // shown and no timeout fired. For example, with three requests it is the third failure
            // that reports.
            loadState.completedCount++;
            boolean canNotPresent =
                    loadState.dispatched
                            || loadState.completedCount != loadState.expectedCount
                            || timedOut;
            if (canNotPresent) {
                return;
            }
            synchronized (lock) {
                // timedOut is checked again under lock because the timeout handler can set it
                // after the unlocked check above.
                if (!timedOut) {
                    presented = true;
                    callback.onError();
                    quitHandler();
                }
            }
        }

        @Override
        public void onRequestFinished(int code, String message) {
            // Records status 0 with the given code and message; completedCount is not changed
            // here, so only onRequestFailed counts toward the all-failed error.
            report.finishTime = System.currentTimeMillis();
            report.status = 0;
            report.errorCode = code;
            report.errorMessage = message;
            AdReporter.reportResponse(report);
            Logger.log("xm", "finish splash request platform=" + report.platform + "   batch=" + report.batchId
                    + "   code=" + code + "   message=" + message);
        }

        @Override
        public void onRequestSucceeded() {
            report.finishTime = System.currentTimeMillis();
            // Status 1 marks success in the response report; loading succeeding does not stop
            // other requests, only showSplash does.
            report.status = 1;
            AdReporter.reportResponse(report);
            Logger.log("xm", "finish splash request platform=" + report.platform + "   batch=" + report.batchId + "   success");
        }

        @Override
        public void onLoadProgress(long progress) {
            // ignored
        }

        @Override
        public boolean showSplash(ViewGroup container, SplashMaterial material) {
            boolean shown;
            // Under lock it marks finished and dispatched and removes the pending timeout, so a
            // queued timeout cannot report once a show has begun.
            synchronized (lock) {
                boolean wasTimedOut = timedOut;
                finished = true;
                handler.removeMessages(MSG_TIMEOUT);
                loadState.dispatched = true;
                // Every started table other than this one is cancelled, whether or not it has
                // answered.
                for (int i = 0; i < loadState.loaders.size(); i++) {
                    SplashTable splashTable = loadState.loaders.get(i);
                    if (loader == splashTable) {
                        // After a timeout the caller already got onTimeout, so even this table is
                        // cancelled and the view is cleared.
                        if (wasTimedOut) {
                            splashTable.cancel();
                            splashView.setAdView(null);
                        } else {
                            splashView.setAdView(container);
                            this.material = material;
                            material.setReport(report);
                            AdReporter.reportShow(this.material);
                        }
                    } else {
                        splashTable.cancel();
                    }
                }
                if (!wasTimedOut) {
                    // Download ads get a DownloadTracker attached and registered as their listener
                    // before the caller hears onAdPresent.
                    if (material.isDownload()) {
                        DownloadTracker tracker = new DownloadTracker(material);
                        material.setDownloadTracker(tracker);
                        material.registerDownloadListener(tracker);
                    }
                    callback.onAdPresent();
                }
                // Releasing the permit wakes a request loop waiting in tryAcquire, which then sees
                // dispatched and stops.
                loadState.slots.release();
                shown = !wasTimedOut;
            }
            // False when the overall timeout had already fired, true when the ad was placed in the
            // view.
            return shown;
        }

        @Override
        public void onAdClicked() {
            // Reports the click with the material saved by showSplash, then forwards it and quits
            // the handler thread.
            AdReporter.reportClick(material);
            callback.onAdClick();
            quitHandler();
        }

        @Override
        public void onAdDismiss() {
            callback.onAdDismiss();
            // Dismiss, skip and time-over all end the load by forwarding to the caller and
            // quitting the handler thread.
            quitHandler();
        }

        @Override
        public void onAdSkip() {
            callback.onAdSkip();
            quitHandler();
        }

        @Override
        public void onAdTimeOver() {
            // The ad's countdown ending is delivered to the caller as a dismiss.
            callback.onAdDismiss();
            quitHandler();
        }
    }
}
