/*
 * Static entry points that start an SDK once, record statistics and load content for a listener.
 * init runs a fixed sequence: it validates and stores the keys, sets up native code, the image
 * loader, plugins and the request queue, starts statistics, then sends start and activity reports.
 * startRequest builds a LoadTask around a fresh ContentData and queues it. The shared callback
 * sends the outcome to the registered LoadListener. The static fields appContext, requestManager,
 * resultHolder and loadListener carry state between these calls, so init must run before
 * startRequest.
 */
package app.stats.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.stats.sdk.data.model.ContentData;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.baidu.video.jni.JniInterface;
import com.aldevo.bdvsdk.repackage.ActivityTracker;
import com.aldevo.bdvsdk.repackage.SdkContext;
import com.aldevo.bdvsdk.repackage.BdvSdkConfig;
import com.aldevo.bdvsdk.repackage.CacheManager;
import com.aldevo.bdvsdk.repackage.ImageConfig;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.bdvsdk.repackage.ImageMemoryCache;
import com.aldevo.bdvsdk.repackage.ImageStreamProvider;
import com.aldevo.bdvsdk.repackage.ImageUrlBuilder;
import com.aldevo.bdvsdk.repackage.LoadTask;
import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.bdvsdk.repackage.PluginManager;
import com.aldevo.bdvsdk.repackage.QueueType;
import com.aldevo.bdvsdk.repackage.ResultCallback;
import com.aldevo.bdvsdk.repackage.StatReporter;
import com.aldevo.bdvsdk.repackage.StatsReporter;
import com.aldevo.bdvsdk.repackage.StringConverter;
import com.aldevo.bdvsdk.repackage.TaskCallback;
import com.aldevo.bdvsdk.repackage.RequestQueue;
import com.aldevo.bdvsdk.repackage.RequestQueueProvider;
import com.aldevo.bdvsdk.repackage.UrlBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StatisticsSdk {
    /**
     * APP_KEY goes to StatService.setAppKey in startStatistics, and APP_KEY, APP_ID and APP_SECRET
     * serve as the exception messages in checkParams.
     */
    public static final String APP_KEY = "";
    public static final String APP_ID = "";
    public static final String APP_SECRET = "";
    public static final String SCOPE_ALL = "all";
    /**
     * Set by init; startStatistics reports through it and startRequest hands it to LoadTask.
     */
    private static Context appContext;
    /**
     * Set only at the end of a successful startStatistics run, so the statistics setup happens at
     * most once per process.
     */
    private static boolean statStarted;
    private static LoadTask task;
    private static boolean initialized;
    public static boolean largeMemoryDevice = true;
    private static RequestQueue requestManager;
    /**
     * Shared by every LoadTask: an exception reports failure, a success reports success, and
     * onStart does nothing.
     */
    private static ResultCallback callback = new ResultCallback() {
        @Override
        public void onException(UrlBuilder urlBuilder, TaskCallback.ExceptionType exceptionType) {
            StatisticsSdk.notifyLoadFailure();
        }

        @Override
        public void onStart(UrlBuilder urlBuilder) {
        }

        @Override
        public void onSuccess(UrlBuilder urlBuilder) {
            StatisticsSdk.notifyLoadSuccess();
        }
    };
    /**
     * Replaced on each startRequest and read by notifyLoadSuccess, so a success callback reads
     * whichever holder the latest request created.
     */
    private static ContentData resultHolder;
    private static LoadListener loadListener;

    private static void initPlugins(Context context) {
        PluginManager.init(context);
    }

    private static void initRequestManager(Context context) {
        requestManager = RequestQueueProvider.get(context);
    }

    public static void startStatistics(Context context) {
        // When reporting is disabled nothing runs and statStarted stays false, so a later call can
        // still perform the setup.
        if (StatsReporter.isTotalEnabled() && !statStarted) {
            StatService.setAppKey(APP_KEY);
            StatService.setSessionTimeOut(1);
            StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 1, false);
            String romTag = StatsReporter.getInstance().getRomTag();
            Logger.log("", "channel=" + romTag);
            StatService.setAppChannel(context, romTag, true);
            if (StatsReporter.shouldReportNsclick()) {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("", "mtj_active"));
                // This reports through the appContext field rather than the context argument; when
                // init calls this method, both are the same application context.
                CacheManager.getInstance(appContext).report(params, "?appid=" + getAppId());
                // Recording the time after the report gives shouldReportNsclick the moment of the
                // last nsclick report for its next check.
                StatsReporter.recordNsclickTime();
            }
            // Both the page id and the page name become the app id as a string, and the name is
            // then sent as both event id and label.
            StatReporter.lastPageId = "" + getAppId();
            StatReporter.lastPageName = "" + getAppId();
            String pageName = StatReporter.lastPageName;
            StatService.onEvent(context, pageName, pageName);
            StatService.start(appContext);
            statStarted = true;
        }
    }

    public static boolean isStarted() {
        return statStarted;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The initialized flag is set only at the end, so if checkParams throws, a later call repeats
     * the steps from the start. checkParams runs before startStatistics and the action_start
     * report because it passes the keys to BdvSdkConfig.init, and getAppId reads BdvSdkConfig.
     */
    public static void init(Application application, String repackageKey, String appId, String appSecret) {
        if (initialized) {
            return;
        }
        appContext = application.getApplicationContext();
        SdkContext.init(appContext);
        checkParams(repackageKey, appId, appSecret);
        initNative(appContext);
        initImageLoader(appContext);
        initPlugins(appContext);
        initRequestManager(appContext);
        startStatistics(appContext);
        ActivityTracker.init(application);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("", "action_start"));
        CacheManager.getInstance(appContext).report(params, "?appid=" + getAppId());
        // The create report sends the current active count and time before the daily block below
        // resets them to 1 and 0.
        if (StatsReporter.shouldReportCreate()) {
            StatsReporter.getInstance().reportEvent(StatsReporter.getActiveCount(), StatsReporter.getActiveTime());
            StatsReporter.recordLastCreate();
        }
        if (StatsReporter.shouldReportDaily()) {
            StatsReporter.setActiveCount(1);
            StatsReporter.setActiveTime(0);
            StatsReporter.recordLastActive();
        }
        initialized = true;
    }

    public static void onActivityResumed(Activity activity) {
        ActivityTracker.onResume(activity);
    }

    /**
     * With no listener nothing happens. A success whose holder or item list is null is reported as
     * a failure.
     */
    private static void notifyLoadSuccess() {
        if (loadListener == null) {
            return;
        }
        if (resultHolder != null && resultHolder.getItems() != null) {
            loadListener.onLoadSuccess(resultHolder.getItems());
        } else {
            notifyLoadFailure();
        }
    }

    private static void notifyLoadFailure() {
        if (loadListener == null) {
            return;
        }
        loadListener.onFailure();
    }

    /**
     * Skips setup if the loader is already initialized. It uses 4 threads, or 3 on a device with 2
     * or fewer processors.
     */
    private static void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInitialized()) {
            return;
        }
        int threadCount = 4;
        if (Runtime.getRuntime().availableProcessors() <= 2) {
            threadCount = 3;
        }
        // an eighth of the heap goes to the memory cache; 64 MB or more counts as a large-memory device
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // The cast applies before the division. For example, a 512 MB heap gives a 64 MB cache and
        // counts as large memory, while a 256 MB heap gives 32 MB and does not.
        largeMemoryDevice = memoryCacheSize >= 67108864;
        ImageConfig config = new ImageConfig.Builder(context.getApplicationContext())
                .threadPoolSize(threadCount).threadPriority(3)
                .memoryCache(new ImageMemoryCache(memoryCacheSize))
                .queueType(QueueType.FIFO)
                .keyConverter(new StringConverter() {
                    @Override
                    public String convert(String str) {
                        return ImageUrlBuilder.build(str);
                    }
                })
                .fileNameConverter(new StringConverter() {
                    @Override
                    public String convert(String str) {
                        return ImageUrlBuilder.build(str);
                    }
                })
                .streamProvider(new ImageStreamProvider(context.getApplicationContext()) {
                    @Override
                    protected InputStream openStream(String str, Object obj) {
                        return super.openStream(str, obj);
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static String getAppId() {
        return BdvSdkConfig.getAppKey();
    }

    public static void onActivityPaused(Activity activity) {
        ActivityTracker.onPause(activity);
    }

    private static void initNative(Context context) {
        JniInterface.init(context);
    }

    /**
     * Throws for the first argument that is null or zero-length, checked in the order key, id,
     * secret; the values reach BdvSdkConfig.init only when all three are present.
     */
    private static void checkParams(String repackageKey, String appId, String appSecret) {
        if (TextUtils.isEmpty(repackageKey)) {
            throw new RuntimeException(
                    APP_KEY);
        }
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException(
                    APP_ID);
        }
        if (TextUtils.isEmpty(appSecret)) {
            throw new RuntimeException(
                    APP_SECRET);
        }
        BdvSdkConfig.init(repackageKey, appId, appSecret);
    }

    public static void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    /**
     * Each call starts a new result holder whose request parameters come from the config plus
     * refUrl. The task is typed and built, then timestamped. It is queued only if
     * RequestQueue.isValid accepts it; otherwise no callback runs and the listener hears nothing.
     */
    public static void startRequest(String refUrl) {
        resultHolder = new ContentData();
        resultHolder.params.set(BdvSdkConfig.appKey, BdvSdkConfig.AdConfig.channel, BdvSdkConfig.AdConfig.userId, refUrl);
        task = new LoadTask(appContext, callback, resultHolder);
        task.setType(1);
        task.build();
        task.setTimestamp(System.currentTimeMillis());
        if (RequestQueue.isValid(task)) {
            requestManager.add(task);
        }
    }

    /**
     * Receives the outcome of startRequest: the loaded items on success, or onFailure when loading
     * fails or returns no item list.
     */
    public interface LoadListener {
        void onLoadSuccess(List<ContentData.Item> items);

        void onFailure();
    }
}
