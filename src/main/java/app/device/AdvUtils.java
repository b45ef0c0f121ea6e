/*
 * Static helpers for an ad layer: string normalisation, two lazily created preference files, a
 * one-second action throttle, network, screen and notification-colour probes, ad id hashing,
 * dialog display and a root check. All state lives in static fields that every caller shares. Both
 * preference files are opened from the application context on first use, so any Context can be
 * passed in and the cached instance is not tied to an Activity. Callers can use the methods in any
 * order, because each one creates what it needs.
 */
package app.device;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.Random;

import app.dialog.ActivityDialog;
import app.dialog.BaseDialog;
import app.dialog.CountdownDialog;
import app.dialog.DialogManager;

public class AdvUtils {

    public static Random random;

   /**
    * Null-safe; both checks trim first, so "", "   " and " NULL " all count as empty.
    */
   public static boolean isEmptyString(String string) {
        return string == null || "".equalsIgnoreCase(string.trim()) || "null".equalsIgnoreCase(string.trim());
    }
    /**
     * Only null and "" become "null"; whitespace-only strings pass through unchanged, unlike
     * isEmptyString.
     */
    public static String orNullString(String string) {
        return TextUtils.isEmpty(string) ? "null" : string;
    }

    /**
     * Concatenation yields Float.toString output, e.g. 1.0f gives "1.0" and 0.00001f gives
     * "1.0E-5".
     */
    public static String floatToString(float value) {
        return value + "";
    }

    /**
     * Cached handle for the "xm_adv_log_sp" file, shared by getLogString and putLogString and
     * created by whichever of them runs first.
     */
    public static SharedPreferences logPrefs;

    public static String getLogString(Context context, String key, String defValue) {
        if (logPrefs == null) {
            logPrefs = context.getApplicationContext().getSharedPreferences("xm_adv_log_sp", Context.MODE_PRIVATE);
        }
        return logPrefs.getString(key, defValue);
    }

    public static void putLogString(Context context, String key, String value) {
        if (logPrefs == null) {
            logPrefs = context.getApplicationContext().getSharedPreferences("xm_adv_log_sp", Context.MODE_PRIVATE);
        }
        // apply() writes to memory at once and to disk in the background, so a read straight after
        // sees the new value.
        logPrefs.edit().putString(key, value).apply();
    }

    /**
     * Kept apart from logPrefs: library values go to a separate file, and every *2 accessor
     * reaches it through getLibPrefs.
     */
    public static SharedPreferences libPrefs;

    public static SharedPreferences getLibPrefs(Context context) {
        if (libPrefs == null) {
            libPrefs = context.getApplicationContext().getSharedPreferences("xm_adv_lib_sp", Context.MODE_PRIVATE);
        }
        return libPrefs;
    }

    public static int getInt2(Context context, String key, int defValue) {
        return getLibPrefs(context).getInt(key, defValue);
    }

    public static String getString2(Context context, String key, String defValue) {
        return getLibPrefs(context).getString(key, defValue);
    }
    public static void putLong2(Context context, String key, long value) {
        getLibPrefs(context).edit().putLong(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        getLibPrefs(context).edit().putString(key, value).apply();
    }


    // 上次操作时间
    public static long lastActionTime = 0L;
    /**
     * 距上次记录的操作超过1秒时记录本次时间并返回 true，否则返回 false
     */
    public synchronized static boolean allowRepeatAction() {
        // A rejected call does not move lastActionTime, so the window counts from the last
        // accepted call. Example: accepted at 5000, then 5800 gives false and 6001 gives true. A
        // clock that has moved backwards gives a negative difference, which is accepted and resets
        // the timestamp.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastActionTime >= 0 && currentTime - lastActionTime <= 1000) {
            return false;
        }
        lastActionTime = currentTime;
        return true;
    }


    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    // Reports availability, not connection; getNetworkType2 uses isConnected
                    // instead.
                    return info.isAvailable();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }


    /**
     * @param context
     * @return 0 无网络，100 WiFi，2 2G，3 3G，4 4G，5 5G，1 未知移动网络，999 其他
     */
    public static int getNetworkType2(Context context) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns 0 before the telephony service is queried, so no subtype is read while offline.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 100;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {

            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Mobile subtypes are grouped by generation; an unlisted subtype falls to the default
            // and yields 1.
            switch (mTelephony.getNetworkType()) {
                case 1:// GPRS GPRS网络
                case 2:// EDGE
                case 4:// CDMA
                case 7:// 1xRTT
                case 11:// iDen
                    netType = 2;
                    break;
                case 3:// UMTS
                case 8:// HSDPA
                case 9:// HSUPA
                case 5:// EVDO_0
                case 6:// EVDO_A
                case 10:// HSPA
                case 12: // EVDO_B
                case 14: // EHRPD
                case 15: // HSPAP
                    netType = 3;
                    break;
                case 13: // LTE
                    netType = 4;
                    break;
                case 20: // NR
                    netType = 5;
                    break;
                default:
                    netType = 1;
                    break;
            }
        } else {
            // Any other connected transport, neither WiFi nor mobile, ends here.
            netType = 999;
        }
        return netType;
    }


    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed() exists only from API 17, so older devices are checked with isFinishing()
        // alone.
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display through WindowManager, so the Context passed in must be able
        // to supply WINDOW_SERVICE.
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static int dipToPx(Context context, float dipValue) {
        // Scales by densityDpi/160 and adds 0.5 before truncating, which rounds to nearest.
        // Example: 10dp at 480dpi gives 10*3+0.5=30.5, so 30; 1.5dp at 240dpi gives 2.25+0.5=2.75,
        // so 2.
        return (int)(dipValue * ((float)context.getResources().getDisplayMetrics().densityDpi / 160.0F) + 0.5F);
    }

    public static boolean isNotificationColorDark(Context context) {
        Notification notification = null;
        try {
            // Builds an empty notification only to inflate the platform's default layout and read
            // its text colour.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_notify_id");
            notification = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default when no layout can be inspected: opaque white lies about 441.7 from black in
        // RGB, so the method returns false.
        int color = 0xffffffff;
        if (notification != null && notification.contentView != null) {
            int notificationLayoutId = notification.contentView.getLayoutId();
            ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(notificationLayoutId, null, false);
            // Prefers the standard title view; without one, the layout is walked breadth-first.
            if (notificationLayout.findViewById(android.R.id.title) == null) {
                LinkedList<ViewGroup> groups = new LinkedList<>();
                groups.add(notificationLayout);
                // Reset so that a layout with no non-white TextView yields 0; with alpha forced
                // on, that is black, so the method returns true.
                color = 0;
                while (groups.size() > 0) {
                    ViewGroup firstGroup = groups.getFirst();
                    for (int i = 0; i < firstGroup.getChildCount(); i++) {
                        if (firstGroup.getChildAt(i) instanceof ViewGroup) {
                            // Nested groups are queued and visited later, so the colour kept is
                            // the last non-white TextView in breadth-first order.
                            groups.add((ViewGroup) firstGroup.getChildAt(i));
                            continue;
                        }
                        if (firstGroup.getChildAt(i) instanceof TextView) {
                            if (((TextView) firstGroup.getChildAt(i)).getCurrentTextColor() != 0xffffffff) {
                                color = ((TextView) firstGroup.getChildAt(i)).getCurrentTextColor();
                            }
                        }
                    }
                    groups.remove(firstGroup);
                }
            } else {
                TextView titleView = (TextView) notificationLayout.findViewById(android.R.id.title);
                color = titleView.getCurrentTextColor();
            }
        } else {
            Log.e("getui", "getNotificationColor");
        }
        return isGrayColor(color);
    }

    // 与黑色的 RGB 距离小于 180 时返回 true
    private static boolean isGrayColor(int color) {
        // Forces full alpha so transparent colours are judged by their RGB channels only.
        // Examples: 0xff444444 gives sqrt(3*68²)≈117.8, so true; 0xff757575 gives
        // sqrt(3*117²)≈202.6, so false.
        color |= 0xff000000;
        int redDiff = Color.red(0xff000000) - Color.red(color);
        int greenDiff = Color.green(0xff000000) - Color.green(color);
        int blueDiff = Color.blue(0xff000000) - Color.blue(color);
        return Math.sqrt(redDiff * redDiff + greenDiff * greenDiff + blueDiff * blueDiff) < 180;
    }


    public static int buildAdvId(int advType, int advGroup, int advPosition) {
        // Accepted types are 1, 2, 3, 4 and 6; anything else throws before hashing.
        if (advType != 1
                && advType != 4
                && advType != 2
                && advType != 3
                && advType != 6) {
            throw new IllegalArgumentException("invalid advType");
        }
        if (advGroup != 1
                && advGroup != 2
                && advGroup != 4
                && advGroup != 6
                && advGroup != 5) {
            throw new IllegalArgumentException("invalid subType");
        }
        // The id is the String.hashCode of the joined triple, e.g. (1, 2, 3) hashes the text
        // "1+2+3", so equal inputs always give the same id.
        String string = String.format("%d+%d+%d", advType, advGroup, advPosition);
        return string.hashCode();
    }

    public static void showMaterialDialog(CountdownDialog countdownDialog, IEmbeddedMaterial material) {
        // Does nothing if the dialog or its activity is null or the activity is finishing or
        // destroyed.
        if(countdownDialog != null && countdownDialog.activity != null) {
            if(!AdvUtils.isActivityAlive(countdownDialog.activity)) {
                return;
            }
            DialogManager dialogManager = DialogManager.Holder.INSTANCE;
            BaseDialog baseDialog;
            if (countdownDialog.style == 1) {
                baseDialog = new ActivityDialog(countdownDialog);
            } else if (countdownDialog.style == 2) {
                baseDialog = new ActivityDialog(countdownDialog);
            } else {
                baseDialog = new ActivityDialog(countdownDialog);
            }
            if (material != null) {
                ViewGroup vgContent = baseDialog.viewHolder.container;
                // The material is rendered into the dialog's container before show(), so its
                // content is in place when the dialog appears; with a null material the dialog is
                // shown without it.
                material.render(vgContent, countdownDialog.viewSpec, countdownDialog.countdownView);
            }
            baseDialog.show();
        }
    }

    public static boolean isRooted() {
        Process process = null;
        try {
            // Asks `which` at that fixed path to locate su; any output line means su was found.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return reader.readLine() != null;
        } catch (Throwable e) {
        } finally {
            if (process != null) {
                // Always runs, so the child process is destroyed even when reading fails; any
                // exception leads to false.
                process.destroy();
            }
        }
        return false;
    }
}
