/*
 * Process-wide static helpers for the app: status bar styling, screen and system bar measurements,
 * timestamp formatting, permission and error message text, bitrate request parameters, share
 * popups and refreshing the logged-in user. Shared state lives in static fields. init, called on
 * the singleton from getInstance, stores the Application and then registers a connectivity
 * receiver. Until init has run, getApplication falls back to GameVideoApplication.instance. Local
 * play history is read from two parallel preference lists, one of VideoModel JSON and one of news
 * ids; they must keep the same length and order, or both are cleared.
 */
package com.video.lizhi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ChannelUtil;
import com.video.lizhi.receiver.LSReceiver;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.server.entry.ShareInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserBean;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.server.net.NetworkHost;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.CustomShareBoard;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import io.netty.channel.Channel;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Nearly every member is static; the single instance from getInstance exists to run init and to
 * own the connectivity receiver and its filter.
 */
public class AppHelper {
    /**
     * Request type tag passed to API_User.getUserInfo in refreshUserInfo.
     */
    public static final String REQUEST_TYPE = "RT";

    /**
     * Starts from AppConfig.DEBUG and is handed to Logger.setDebug once, in init; later changes
     * are not forwarded to Logger.
     */
    public static boolean logEnabled = AppConfig.DEBUG;

    /**
     * Fixed to NetworkHost.PUBLISH, and final, so it cannot be switched at runtime.
     */
    public final static NetworkHost networkHost = NetworkHost.PUBLISH;

    public static boolean networkChecked = false;

    public static boolean mainActivityVisible = false;

    public static boolean isFirstRun = false;

    public static boolean hasNotch = false;

    public static boolean animationEnabled = true;

    public static int selectedIndex = -1;

    public static boolean isHome = false;
    public static ShareInfo shareInfo = null;
    public static boolean isPlaying = false;
    private static AppHelper instance;
    /**
     * Netty channel that is stored and read only through setSocketChannel and getSocketChannel; it
     * is null until it is set.
     */
    private static Channel socketChannel;

    /**
     * 应用 Application，在 init 中赋值
     */
    public static Application application;
    public static String appKey = "YOUR_APP_KEY";

    public static DisparkInfo dispatchInfo;

    public static boolean isDownloading = false;

    public static int status = 0;

    /**
     * 求片社区的新回复数，大于 0 时显示红点
     */
    public static int retryCount = 0;

    /**
     * Activities registered through addActivity, held as strong references; finished or destroyed
     * ones are pruned on each add.
     */
    private static List<Activity> activityList = new ArrayList<>();

    /**
     * Non-null once registered; registerConnectivityReceiver uses it as its already-registered
     * flag.
     */
    private LSReceiver connectivityReceiver;
    private IntentFilter receiverFilter;

    /**
     * 系统SD卡地址
     */
    public static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 私有化默认构造器
     */
    private AppHelper() {
    }

    public static Application getApplication() {
        // Falls back to GameVideoApplication.instance while init has not yet stored the
        // Application; both may still be null this early, which is why getScreenHeight and
        // getScreenWidth check for null.
        if (application == null) {
            return GameVideoApplication.instance;
        }
        return application;
    }

    public static void addActivity(Activity activity) {
        // Walks backward so that removing index i does not shift entries still to be visited.
        // There is no duplicate check, so adding the same Activity twice keeps two entries.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (!isActivityValid(activityList.get(i))) {
                activityList.remove(i);
            }
        }
        activityList.add(activity);
    }

    /**
     * 页面还在（未结束、未销毁）
     */
    public static boolean isActivityValid(Activity activity) {
        // A null Activity counts as invalid; isDestroyed requires API 17.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Set and read through setCurrentPageTag and getCurrentPageTag with no synchronization; it is
     * null until first set.
     */
    private static String currentPageTag;

    public static void setCurrentPageTag(String tag) {
        currentPageTag = tag;
    }

    public static String getCurrentPageTag() {
        return currentPageTag;
    }

    public static void setDarkStatusBar(BaseActivity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions keep the
        // system default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + "000000"));
            // setSystemUiVisibility replaces all visibility flags, so any layout flags set earlier
            // on this decor view are dropped.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static String formatTimestamp(String input) {
        // Input is in seconds since the epoch, and the literal text "null" is treated like empty
        // input; other non-numeric text throws NumberFormatException from Long.valueOf.
        if (input == null || input.isEmpty() || input.equals("null")) return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Appending "000" turns seconds into milliseconds without multiplying, so "90" becomes
        // 90000 ms. The date is then formatted in the device's default time zone.
        Date date = new Date(Long.valueOf(input + "000"));
        String time = simpleDateFormat.format(date);

        return time;
    }


    public static String getCurrentSource() {
        return currentSource;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        // Returns 0 instead of throwing when no Application is available yet.
        if (getApplication() == null) {
            return 0;
        }

        Resources resources = AppHelper.getApplication().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Metrics come from the app resources, which can leave out system bar areas;
        // getRealScreenHeight measures the full display instead.
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        if (getApplication() == null) {
            return 0;
        }

        Resources resources = AppHelper.getApplication().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public synchronized static AppHelper getInstance() {
        // Lazy singleton, synchronized so that two threads cannot create separate instances, each
        // with its own receiver field.
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }


    public static boolean isExternalStorageWritable() {
        File path = new File(externalStoragePath);
        // Checks the path computed once at class load; the result is true only if the process can
        // currently write there.
        return path.canWrite();
    }

    /**
     * 注册网络状态广播接收者，用于监听网络变化
     */
    private void registerConnectivityReceiver() {
        // Returns early once a receiver exists, so repeated calls register only one receiver.
        if (connectivityReceiver != null) {
            return;
        }

        receiverFilter = new IntentFilter();
        receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiverFilter.setPriority(Integer.MAX_VALUE);

        connectivityReceiver = new LSReceiver();
        // Registers through getApplication, so init must store the Application before calling this
        // method.
        getApplication().registerReceiver(connectivityReceiver, receiverFilter);
    }

    /**
     * Static, so once it is true it blocks re-initialisation through any instance.
     */
    public static boolean initialized = false;

    public void init(Application application) {
        // Locks the singleton so that concurrent init calls run the body only once.
        synchronized (this) {
            if (!initialized) {
                try {
                    // Must come before registerConnectivityReceiver, which reads the Application
                    // through getApplication.
                    AppHelper.application = application;
                    Logger.setDebug(logEnabled);
                    registerConnectivityReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when the try block failed, so a failed init is not retried on a later
                // call.
                initialized = true;
            }
        }
    }

    public static Channel getSocketChannel() {
        return socketChannel;
    }

    public static void setSocketChannel(Channel socketChannel) {
        AppHelper.socketChannel = socketChannel;
    }

    private static String currentSource;

    public static void setCurrentSource(String source) {
        currentSource = source;
    }

    public static String formatShortTimestamp(String input) {
        // Same seconds-to-milliseconds conversion as formatTimestamp, but the result has no year,
        // only month, day, hour and minute.
        if (input == null || input.isEmpty() || input.equals("null")) return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-HH:mm");

        Date date = new Date(Long.valueOf(input + "000"));
        String time = simpleDateFormat.format(date);

        return time;
    }

    public static String getString3(int id) {
        // Throws NullPointerException if neither init nor the fallback field has supplied an
        // Application.
        return getApplication().getString(id);
    }


    public static void setWhiteStatusBar(BaseActivity activity) {
        // Paints the status bar opaque white and asks for dark icons so they stay visible against
        // it; skipped below API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + "FFFFFFFF"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 6.0以上设置黑色状态栏
     *
     * @param activity
     */
    public static void setBlackStatusBarFlat(BaseActivity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + "FF000000"));
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, including the light status
            // bar one, which leaves light icons on the black bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 将数字字符串转换为中文数字
     */
    public static String convertToChineseNumber(String input) {
        // Digit names, indexed by digit value.
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Place names from tens upward. Index n-2-i picks the place of the digit at position i in
        // an n-digit string, so input longer than 12 digits can index past this table, and a
        // non-digit character gives an index outside s1.
        String[] s2 = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

        String result = "";

        int n = input.length();

        for (int i = 0; i < n; i++) {
            int num = input.charAt(i) - '0';

            // Non-zero digits other than the last get a place name, while zeros and the last digit
            // are written bare. For "305" this gives 三百, then 零, then 五, so the result is 三百零五.
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else {
                result += s1[num];
            }
            System.out.println("  " + result);
        }
        // Strips trailing 零 characters: "120" builds 一百二十零 and ends as 一百二十. The length check
        // keeps a lone 零 for input "0".
        while (result.length() > 1 && result.endsWith("零")) {
            result = result.substring(0, result.length() - 1);
        }
        System.out.println(result);
        return result;
    }

    /**
     * 获取应用的屏幕真实高度
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static float getRealScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system bar areas, unlike the app resources used by
        // getScreenHeight.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取QemuMainKeys
     *
     * @return
     */
    private static String getQemuMainKeys() {
        String ret = null;
        // Reads the hidden SystemProperties.get method through reflection. Any failure, or a
        // version below API 19, leaves the result null.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method m = clazz.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                // qemu.hw.mainkeys is a system property that can override whether a navigation bar
                // is shown.
                ret = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable t) {
            }
        }
        return ret;
    }

    /**
     * 将秒级时间戳格式化为 yyyy.MM.dd
     */
    public static String formatDateDots(String input) {
        // Same input rules as formatTimestamp: seconds in, empty string for null, empty or "null".
        if (input == null || input.isEmpty() || input.equals("null")) return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

        Date date = new Date(Long.valueOf(input + "000"));
        String time = simpleDateFormat.format(date);

        return time;
    }

    public static void setStatusBarColorInt(BaseActivity a_activity, int color) {
        if (a_activity == null) {
            return;
        }
        // Strictly greater than LOLLIPOP, so this runs from API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // 0x00002000 is the value of View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark
            // status bar icons.
            int SET_LIGHT_STATUS_BAR = 0x00002000;//状态栏文字的图标
            // Returns before touching the flags when the color already matches, so a repeat call
            // with the same color does not restore flags that were changed elsewhere.
            if (a_activity.getWindow().getStatusBarColor() == color) {
                return;
            }
            //设置状态栏底色和图标颜色
            a_activity.getWindow().setStatusBarColor(color);
            // 绘制系统栏背景
            a_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 状态栏文字深色
            a_activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SET_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳
     */
    public static long getCurrentTimeMillis(Context context) {
        // The context is unused; the value is plain wall-clock milliseconds.
        long realTime = System.currentTimeMillis();
        return realTime;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context a_context) {
        Resources rs = a_context.getResources();

        // Platform boolean resource that says whether a navigation bar is configured; an id of 0
        // means the resource is absent.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean f_result = false;
        if (id != 0) {
            boolean hasNav = rs.getBoolean(id);

            String sNavBarOverride = getQemuMainKeys();
            // The property overrides the resource: "1" reports no navigation bar, "0" forces one,
            // and anything else, including null, keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                f_result = false;
            } else if ("0".equals(sNavBarOverride)) {
                f_result = true;
            } else {
                f_result = hasNav;
            }
        } else {
            // Without the resource, a device that lacks a permanent menu key is assumed to have an
            // on-screen navigation bar.
            ViewConfiguration config = ViewConfiguration.get(a_context);
            f_result = !config.hasPermanentMenuKey();
        }

        return f_result;
    }

    public static boolean isActivityTop(Activity a_activity) {
        // Compares the Activity's own class name against the top Activity of the front task.
        return isTopActivity(a_activity, a_activity.getClass().getName());
    }

    public static VideoModel getLocalHistoryVideo() {
        try {
            // The history is stored as a JSON array of VideoModel, and its first entry is taken as
            // the latest.
            String listStr = PreferenceHelper.ins().getStringShareData("KEY_HIS_LOCAL", "");
            if (!TextUtils.isEmpty(listStr)) {
                List<VideoModel> list = GsonUtils.jsonToList(listStr, VideoModel.class);

                if (list.size() > 0) {
                    VideoModel rec = list.get(0);
                    // Does not return the entry directly: it re-validates it against the parallel
                    // id list, and a mismatch there clears both lists.
                    return getLocalHistoryVideoById(rec.getNews_id());
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Holder class whose static block runs on first access to ChannelHolder, so the channel is
     * read lazily and getApplication must already return the Application by then.
     */
    public static class ChannelHolder {
        public static String channel = "";

        static {
            channel = ChannelUtil.getChannel(AppHelper.getApplication(), "");
        }
    }

    public static String getFormattedString(int a_id, Object... a_objects) {
        // Formats the string resource with the given arguments through the Application's
        // resources; same null rule as getString3.
        return AppHelper.getApplication().getResources().getString(a_id, a_objects);
    }

    public static String getSocketErrorMessage(int errorCode) {
        // Known socket error codes map to their own string resources; any other code falls back to
        // the generic net_error text.
        if (0 == errorCode) {
            return getString3(R.string.socket_error_0);
        } else if (1 == errorCode) {
            return getString3(R.string.socket_error_1);
        } else if (2 == errorCode) {
            return getString3(R.string.socket_error_2);
        } else if (3 == errorCode) {
            return getString3(R.string.socket_error_3);
        } else if (4 == errorCode) {
            return getString3(R.string.socket_error_4);
        } else if (5 == errorCode) {
            return getString3(R.string.socket_error_5);
        } else if (21 == errorCode) {
            return getString3(R.string.socket_error_21);
        } else if (5000 == errorCode) {
            return getString3(R.string.socket_error_5000);
        } else if (5001 == errorCode) {
            return getString3(R.string.socket_error_5001);
        } else if (5002 == errorCode) {
            return getString3(R.string.socket_error_5002);
        } else if (5201 == errorCode) {
            return getString3(R.string.socket_error_5201);
        } else if (5202 == errorCode) {
            return getString3(R.string.socket_error_5202);
        } else if (5701 == errorCode) {
            return getString3(R.string.socket_error_5701);
        } else if (5800 == errorCode) {
            return getString3(R.string.socket_error_5701);
        } else if (5801 == errorCode) {
            return getString3(R.string.socket_error_5801);
        } else if (5802 == errorCode) {
            return getString3(R.string.socket_error_5802);
        } else if (5901 == errorCode) {
            return getString3(R.string.socket_error_5901);
        } else if (5902 == errorCode) {
            return getString3(R.string.socket_error_5902);
        } else if (7000 == errorCode) {
            return getString3(R.string.socket_error_7000);
        } else {
            return getString3(R.string.net_error);
        }

    }

    /**
     * 设置黑色状态栏
     */
    public static void setStatusBarBlack(BaseActivity mActivity) {
        if (mActivity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Skips all work when the bar is already black, so in that case the layout flag below
            // is not reapplied.
            if (mActivity.getWindow().getStatusBarColor() == mActivity.getResources().getColor(android.R.color.black)) {
                return;
            }
            //设置状态栏底色
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(android.R.color.black));
            // 绘制系统栏背景
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 布局延伸到状态栏下
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void doNothing() {

    }

    /**
     * Takes milliseconds, unlike the string formatters above, which take seconds.
     */
    public static String formatDateOrToday(long date) {
        Date date3 = new Date(date);
        String sr = new SimpleDateFormat("yyyy-MM-dd").format(date3);
        String date4 = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // Same-day detection compares yyyy-MM-dd strings in the default time zone. A time of 09:05
        // today gives 今天 09:05, while a time on another day gives its month, day and time.
        if (TextUtils.equals(sr, date4)) {
            Date date2 = new Date(date);
            String time2 = new SimpleDateFormat("HH:mm").format(date2);
            return "今天 " + time2;
        } else {
            Date date2 = new Date(date);
            String time2 = new SimpleDateFormat("MM月dd日 HH:mm").format(date2);
            return time2;
        }
    }

    public static void setStatusBarAccent(BaseActivity mActivity) {
        if (mActivity == null) {
            return;
        }
        // Color first, then visibility. Setting visibility afterwards drops the light-status-bar
        // flag that setStatusBarColorRes adds, and it still runs when that call returned early on
        // an unchanged color.
        setStatusBarColorRes(mActivity, R.color.colorAccent);
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 将秒级时间戳格式化为相对时间描述
     */
    public static String formatTimeAgo(String input, Context context) {
        // Null or empty input gives 未知时间; non-numeric input throws NumberFormatException.
        if (TextUtils.isEmpty(input)) {
            return "未知时间";
        }
        // Input is in seconds since the epoch and is compared with the current time, also in
        // seconds.
        long date = Long.valueOf(input);

        long now = getCurrentTimeMillis(context) / 1000;

        long diff; // 相差的时间数
        // Future times and gaps under 60 seconds fall through to 刚刚. A gap of 7200 s passes the
        // 3600 check and lands in the 86400 branch, giving 2小时前; exactly 3600 s gives 60分钟前.
        if (date < now && (diff = (now - date)) >= 60) {
            if (diff <= 3600) {
                long n = diff / 60;
                if (n == 0) {
                    return "刚刚";
                }
                return n + "分钟前";
            } else if (diff <= 86400) {
                return diff / 3600 + "小时前";
            } else if (diff <= 86400L * 2) {
                return "昨天";
            } else if (diff <= 86400L * 3) {
                return "前天";
            } else if (diff <= 86400L * 4) {
                return "3天前";
            } else if (diff <= 86400L * 5) {
                return "4天前";
            } else if (diff <= 86400L * 6) {
                return "5天前";
            } else if (diff <= 86400L * 7) {
                return "6天前";
            } else if (diff <= 86400L * 30) {
                return "1周前";
            } else if (diff <= 86400L * 30 * 2) {
                return "1月前";
            } else if (diff <= 31536000L) {
                return "2月前";
            } else if (diff <= 31536000L * 2) {
                return "1年前";
            } else if (diff <= 31536000L * 3) {
                return "2年前";
            } else {
                Logger.log("打印三年前" + now + "," + date + "," + diff);
                return "3年前";
            }
        }
        return "刚刚";
    }

    /**
     * 设置states bar颜色（资源文件）
     */
    public static void setStatusBarColorRes(BaseActivity a_activity, int a_id) {
        if (a_activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int SET_LIGHT_STATUS_BAR = 0x00002000;//状态栏文字的图标
            // Compares against the resolved color, so an unchanged color returns before any flags
            // are touched.
            if (a_activity.getWindow().getStatusBarColor() == a_activity.getResources().getColor(a_id)) {
                return;
            }
            //设置状态栏底色和图标颜色
            a_activity.getWindow().setStatusBarColor(a_activity.getResources().getColor(a_id));
            // 绘制系统栏背景
            a_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 状态栏文字深色
            a_activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SET_LIGHT_STATUS_BAR);
        }
    }

    public static VideoModel getLocalHistoryVideoById(String nsid) {
        try {
            // Parallel list of news ids, kept in the same order as KEY_HIS_LOCAL; the index found
            // here is used to look up the VideoModel in that list.
            String listStr = PreferenceHelper.ins().getStringShareData("KEY_HIS_LOCAL_NSID", "");
            if (!TextUtils.isEmpty(listStr)) {
                List<String> list = GsonUtils.jsonToList(listStr, String.class);
                if (list.contains(nsid)) {
                    int index = list.indexOf(nsid);
                    if (index != -1) {
                        // Passes this list's size so that the callee can check both lists still
                        // have the same length.
                        return getLocalHistoryVideoAt(index, nsid, list.size());
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context a_context) {
        Resources l_resources = a_context.getResources();
        int f_statusBarHeight = 0;
        // An id of 0 means the platform does not define the dimension, and the height stays 0.
        int l_resourceId = l_resources.getIdentifier("status_bar_height", "dimen", "android");
        if (l_resourceId > 0) {
            f_statusBarHeight = a_context.getResources().getDimensionPixelSize(l_resourceId);
        }
        return f_statusBarHeight;
    }


    public static String formatHourMinute(long date) {
        // Takes milliseconds and formats hour and minute in the default time zone.
        Date date2 = new Date(date);
        String date3 = new SimpleDateFormat("HH:mm").format(date2);
        return date3;
    }

    /**
     * 获取简短的文件名（扩展名）
     */
    public static String getExtension(String a_fileName) {
        String f_name = a_fileName;

        if (f_name == null || f_name.length() <= 0) {
            return f_name;
        }

        // The last dot wins, so "a.b.mp4" gives "mp4".
        int l_extensionPos = f_name.lastIndexOf('.');
        int l_len = f_name.length();

        // With no dot, or with a dot as the final character (as in "clip."), the whole name is
        // returned unchanged; null and empty input also come back as given.
        if (!(l_extensionPos > -1) || l_extensionPos >= l_len - 1) {
            return f_name;
        }

        f_name = f_name.substring(l_extensionPos + 1);
        return f_name;
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight(Context a_context) {
        int f_barHeight = 0;
        // Returns 0 whenever hasNavigationBar reports none, even if the dimension resource exists.
        if (hasNavigationBar(a_context)) {
            Resources l_resources = a_context.getResources();
            int l_resourceId = l_resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (l_resourceId > 0) {
                f_barHeight = l_resources.getDimensionPixelSize(l_resourceId);
            }
        }
        return f_barHeight;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity mContext) {
        // Hiding needs the focused view's window token, so with nothing focused the keyboard is
        // left as it is.
        View focusView = mContext.getCurrentFocus();
        if (focusView == null) {
            return;
        }
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                (focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 判断是否为栈顶 Activity
     *
     * @param a_context   Application Context.
     * @param a_className 要判断的 Activity 类名
     * @return true 为栈顶 false
     */
    public static boolean isTopActivity(Context a_context, String a_className) {
        if (a_context != null && !TextUtils.isEmpty(a_className)) {
            ActivityManager l_activityManager = (ActivityManager) a_context.getSystemService(Activity.ACTIVITY_SERVICE);
            // getRunningTasks is deprecated and from API 21 returns only this app's own tasks, so
            // this checks the top of the app's front task.
            List<ActivityManager.RunningTaskInfo> l_taskInfoList = l_activityManager.getRunningTasks(1);
            if (l_taskInfoList != null && l_taskInfoList.size() > 0) {
                ActivityManager.RunningTaskInfo l_runningTaskInfo = l_taskInfoList.get(0);
                if (a_className.equals(l_runningTaskInfo.topActivity.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void showShareBoard(BaseActivity baseAcitivity, TVParticularsBean info, boolean isOnlyShareFriend, MySuperPlayerView.shareType shareType) {
        // info and its nested share info must both be non-null; id, title, description, image and
        // url are each read from them.
        CustomShareBoard shareBoard = new CustomShareBoard(baseAcitivity, isOnlyShareFriend, shareType);
        shareBoard.setShareInfo(info.getNews_id(),
                info.getShare_info().getShare_title(),
                info.getShare_info().getShare_desc(),
                info.getShare_info().getShare_image(),
                info.getShare_info().getShare_url());
        shareBoard.showPopup(true);
    }

    public static void showShareBoard(BaseActivity baseAcitivity, VideoModel.ShareInfo info, boolean isOnlyShareFriend, MySuperPlayerView.shareType shareType) {
        // Same popup as the other overload, but the share fields are read directly from the
        // VideoModel share info.
        CustomShareBoard shareBoard = new CustomShareBoard(baseAcitivity, isOnlyShareFriend, shareType);
        shareBoard.setShareInfo(info.getNews_id(),
                info.getShare_title(),
                info.getShare_desc(),
                info.getShare_image(),
                info.getShare_url());
        shareBoard.showPopup(true);
    }

    public static String buildPermissionDeniedMessage(List<String> a_permissionList) {
        String f_result = "您可能意外禁止了以下权限：\n";
        for (String l_permission : a_permissionList) {
            // 权限类型
            int l_permissionType = -1;

            // Maps each permission to a label code. Read and write storage share one label, and an
            // unlisted permission stays at -1 and adds nothing.
            switch (l_permission) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    l_permissionType = 1;
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    l_permissionType = 0;
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    l_permissionType = 2;
                    break;
                case Manifest.permission.CAMERA:
                    l_permissionType = 4;
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    l_permissionType = 3;
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    l_permissionType = 5;
                    break;
            }

            switch (l_permissionType) {
                case 0:
                case 1:
                    // The storage label is added at most once, even when both storage permissions
                    // are listed; other labels are appended once per matching entry. Read storage,
                    // write storage and camera give 存储权限，相机权限，.
                    if (f_result.indexOf("存储权限") == -1) {
                        f_result += "存储权限，";
                        break;
                    }
                    break;
                case 2:
                    f_result += "定位权限，";
                    break;
                case 3:
                    f_result += "设备信息权限，";
                    break;
                case 4:
                    f_result += "相机权限，";
                    break;
                case 5:
                    f_result += "麦克风权限，";
                    break;
            }
        }
        // The closing sentence is appended even for an empty list.
        f_result += "请您本次允许以上权限运行，否则将可能会影响到您的正常使用；";
        return f_result;
    }

    /**
     * 根据清晰度设置 format 和 bid 参数
     */
    public static void putBitrateParams(HashMap<String, Object> params, String bitrate) {
        // A null or empty bitrate leaves params untouched, and any unlisted label falls through to
        // the default high/300 pair.
        if (!TextUtils.isEmpty(bitrate)) {
            // Each label maps to a format name and a bid, both put as strings. "720p" yields
            // format super2 with bid 400, and "超清" yields format super with bid 500.
            switch (bitrate) {
                case "原画":
                case "蓝光":
                case "super2":
                    params.put("bid", "600");//蓝光
                    params.put("format", "super2");
                    break;
                case "1080p":
                case "1080P":
                    params.put("format", "super2");
                    params.put("bid", "500");
                    break;
                case "超清":
                case "super":
                    params.put("bid", "500");
                    params.put("format", "super");//超清
                    break;
                case "1280p":
                case "1280P":
                    params.put("format", "super2");
                    params.put("bid", "600");
                    break;
                case "720P":
                case "720p":
                    params.put("format", "super2");
                    params.put("bid", "400");
                    break;
                case "high":
                case "高清":
                case "540p":
                case "540P":
                    params.put("format", "high");
                    params.put("bid", "300");
                    break;
                case "标清":
                case "normal":
                    params.put("bid", "300");
                    params.put("format", "normal");
                    break;
                case "流畅":
                case "fluent":
                case "极速":
                    params.put("bid", "200");
                    params.put("format", "fluent");
                    break;
                case "360p":
                case "360P":
                    params.put("format", "normal");
                    params.put("bid", "200");
                    break;
                case "4k":
                case "4K":
                    params.put("format", "super2");
                    params.put("bid", "800");
                    break;
                default:
                    params.put("format", "high");
                    params.put("bid", "300");
                    break;
            }
        }
    }

    /**
     * Returns the VideoModel at index only if KEY_HIS_LOCAL still has the expected size and that
     * entry's news id equals nsid. Any mismatch, empty data or exception clears both history lists
     * and returns null.
     */
    public static VideoModel getLocalHistoryVideoAt(int index, String nsid, int size) {
        try {
            String listStr = PreferenceHelper.ins().getStringShareData("KEY_HIS_LOCAL", "");
            if (!TextUtils.isEmpty(listStr)) {
                List<VideoModel> list = GsonUtils.jsonToList(listStr, VideoModel.class);
                if (list.size() == size && TextUtils.equals(list.get(index).getNews_id(), nsid)) {
                    return list.get(index);
                }
            }
        } catch (Exception e) {
        }
        // Reached on every failure path, including an index out of range, so both parallel lists
        // are reset together and stay consistent with each other.
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL", "");
        PreferenceHelper.ins().commit();

        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL_NSID", "");
        PreferenceHelper.ins().commit();
        return null;
    }

    public synchronized static String getPackageName2() {
        // Falls back to a fixed package string when no Application or package name is available.
        if (getApplication() == null || TextUtils.isEmpty(getApplication().getPackageName())) {
            return "com.video.lizhi";
        }
        return AppHelper.getApplication().getPackageName();
    }

    public static void refreshUserInfo(UserDataCall callback) {
        // A logged-out user skips the request and gets succeed at once.
        if (UserManager.ins().isLogin()) {
            API_User.ins().getUserInfo(AppHelper.REQUEST_TYPE, new StringResponseCallback() {

                @Override
                public boolean onStringResponse(String a_response, int a_errorCode, String a_errorMessage, int a_notifyId, boolean a_isFromCache) {
                    // Only a non-empty response saves the parsed user and calls succeed. An empty
                    // one is just logged, so the callback is never called in that case.
                    if (!TextUtils.isEmpty(a_response)) {
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(a_response, UserBean.class);
                        User user = userBean.getUserinfo();
                        UserManager.ins().saveUserInfo(user);
                        callback.succeed();
                    } else {
                        Logger.debug("errCode=" + a_errorCode + ",errMsg" + a_errorMessage);
                    }
                    return false;
                }
            });
        } else {
            callback.succeed();
        }
    }
}
