package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

import app.location.CellInfoCollector;
import app.location.model.CellRecord;
import com.fenvenex.shadow.base.BaseContext;

/**
 * Process-wide cache of device attributes, filled lazily by the getters below and kept until the
 * process ends.
 */
public class DeviceUtil2 {

    public static String androidId;
    public static String manufacturer;
    public static String imei;
    public static int cpuCount;
    public static int screenWidthPix = 0;
    public static int screenHeightPix = 0;
    public static float xdpi;
    public static String osVersion;
    public static String sdkVersion;
    public static float density;
    public static int densityDpi;
    public static String imsi;
    public static String mac;
    public static String userAgent;
    public static boolean rootChecked;
    public static boolean rooted;
    /**
     * Millisecond time of the last CellLocationTask submission; it starts at 0, so the first call
     * to getCellInfoJson always submits one.
     */
    public static long lastCellUploadTime;

    /**
     * Filled once when the class loads, from the static block below.
     */
    public static final List<String> fixedKeys = new ArrayList<>();

    static {
        fixedKeys.add("9774d56d682e549c");
        fixedKeys.add("0123456789abcdef");
        fixedKeys.add("a5f5faddde9e9f02");
        fixedKeys.add("8e17f7422b35fbea");
    }

    /**
     * Returns a JSON array of at most 10 cell records, or "" when none qualify. It also queues a
     * background CellLocationTask at most once per 10 minutes, whatever the result.
     */
    public static String getCellInfoJson(Context context) {
        CellInfoCollector collector = CellInfoCollector.getInstance(context);
        JSONArray array = new JSONArray();
        // Per-cell data is read only on API 26+ with a non-empty list. Otherwise only the single
        // fallback cell, if present, is reported.
        if (Build.VERSION.SDK_INT >= 26 && collector.cellInfos != null && !collector.cellInfos.isEmpty()) {
            try {
                CellRecord record = null;
                int count = 0;
                // count only rises for records actually added, so skipped cells and unknown radio
                // types don't use up the 10 slots.
                for (CellInfo cellInfo : collector.cellInfos) {
                    if (count >= 10) {
                        break;
                    }
                    if (cellInfo instanceof CellInfoGsm) {
                        CellInfoGsm gsmCellInfo = (CellInfoGsm) cellInfo;
                        CellIdentityGsm id = gsmCellInfo.getCellIdentity();
                        int lac = id.getLac();
                        int cid = id.getCid();
                        // A cell with an invalid area or cell id is skipped entirely rather than
                        // reported with gaps.
                        if (collector.isInvalidCellValue(lac) || collector.isInvalidCellValue(cid)) {
                            continue;
                        }
                        record = new CellRecord();
                        record.radio = "gsm";
                        record.mcc = String.valueOf(id.getMcc());
                        record.mnc = String.valueOf(id.getMnc());
                        record.lac = String.valueOf(lac);
                        record.cid = String.valueOf(cid);
                        CellSignalStrengthGsm gsm = gsmCellInfo.getCellSignalStrength();
                        if (gsm != null) {
                            record.signal = String.valueOf(gsm.getAsuLevel());
                        }
                    } else if (cellInfo instanceof CellInfoLte) {
                        CellInfoLte lteCellInfo = (CellInfoLte) cellInfo;
                        CellIdentityLte id = lteCellInfo.getCellIdentity();
                        // For LTE, TAC fills the lac slot and CI fills the cid slot, so every
                        // radio type yields the same record shape.
                        int lac = id.getTac();
                        int cid = id.getCi();
                        if (collector.isInvalidCellValue(lac) || collector.isInvalidCellValue(cid)) {
                            continue;
                        }
                        record = new CellRecord();
                        record.radio = "lte";
                        record.mcc = String.valueOf(id.getMcc());
                        record.mnc = String.valueOf(id.getMnc());
                        record.lac = String.valueOf(lac);
                        record.cid = String.valueOf(cid);
                        CellSignalStrengthLte lte = lteCellInfo.getCellSignalStrength();
                        if (lte != null) {
                            record.signal = String.valueOf(lte.getAsuLevel());
                        }
                    } else if (cellInfo instanceof CellInfoCdma) {
                        CellInfoCdma cdmaCellInfo = (CellInfoCdma) cellInfo;
                        CellIdentityCdma id = cdmaCellInfo.getCellIdentity();
                        // For CDMA, network id and base station id fill lac and cid, and system id
                        // fills mnc.
                        int lac = id.getNetworkId();
                        int cid = id.getBasestationId();
                        if (collector.isInvalidCellValue(lac) || collector.isInvalidCellValue(cid)) {
                            continue;
                        }
                        record = new CellRecord();
                        record.radio = "cdma";
                        // CDMA identity has no MCC, so it is taken from the first 3 chars of the
                        // MCC+MNC operator string. It stays unset if that string is shorter than
                        // 3.
                        if (CellInfoCollector.telephonyManager != null) {
                            String networkOperator = CellInfoCollector.telephonyManager.getNetworkOperator();
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                record.mcc = networkOperator.substring(0, 3);
                            }
                        }
                        record.mnc = String.valueOf(id.getSystemId());
                        record.lac = String.valueOf(lac);
                        record.cid = String.valueOf(cid);
                        CellSignalStrengthCdma cdma = cdmaCellInfo.getCellSignalStrength();
                        if (cdma != null) {
                            record.signal = String.valueOf(cdma.getAsuLevel());
                        }
                    } else {
                        // Reset so a record from an earlier iteration is not appended again.
                        record = null;
                    }
                    if (record != null) {
                        array.put(record.toJson());
                        count++;
                    }
                }
            } catch (Exception e) {
                // A failure partway through keeps the records already added to the array.
                e.printStackTrace();
            }
        } else {
            if (CellInfoCollector.lastCellRecord != null) {
                array.put(CellInfoCollector.lastCellRecord.toJson());
            }
        }
        // Two records give "[{...},{...}]"; none gives "" rather than "[]".
        String result = array.length() > 0 ? array.toString() : "";
        if (System.currentTimeMillis() - lastCellUploadTime > 10 * 60 * 1000) {//十分钟收集一次
            // The timestamp is set before submitting, so calls inside the window don't queue
            // duplicate tasks.
            lastCellUploadTime = System.currentTimeMillis();
            CellLocationTask task = new CellLocationTask(context);
            BaseContext.getInstance().submitTask(task);
        }
        return result;
    }


    /**
     * Computed once. Later calls return the cached result without probing files again.
     */
    public static boolean isRooted() {
        if (rootChecked) {
            return rooted;
        }
        // Build.TAGS can be null, hence the guard.
        boolean testKey = Build.TAGS != null && Build.TAGS.contains("test-keys");
        // Short-circuits: the file probes and AdvUtils.isRooted run only when the tags test fails.
        rooted = (testKey
                || checkSuFile(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        )
                || AdvUtils.isRooted());
        rootChecked = true;
        return rooted;

    }

    /**
     * True as soon as any path exists; an empty argument list gives false.
     */
    private static boolean checkSuFile(String... paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Lookup order is memory, then the "xm_imei" pref, then TelephonyManager if READ_PHONE_STATE
     * is granted. May return null.
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = AdvUtils.getLibPrefs(context).getString("xm_imei", null);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            if (BaseContext.getInstance().checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                // Stored even when null or empty. An empty value fails the isEmpty checks, so the
                // next call queries again.
                AdvUtils.putString2(context, "xm_imei", imei);
            }

        } catch (Exception e) {
        }
        return imei;
    }


    /**
     * Always returns at least 1.
     */
    public static int getCpuCount() {
        // API 17+ uses the runtime count; older devices count cpuN entries under /sys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        }
        try {
            File cpuFile = new File("/sys/devices/system/cpu/");
            if (!cpuFile.exists()) {
                return 1;
            }
            File[] cpuFiles = cpuFile.listFiles(new FilenameFilter() {
                // Matches cpu0 or cpu12 but not cpufreq or cpuidle.
                public Pattern pattern = Pattern.compile("^cpu[0-9]+$");

                @Override
                public boolean accept(File dir, String name) {
                    return pattern.matcher(name).matches();
                }
            });
            if (cpuFiles != null) {
                return Math.max(cpuFiles.length, 1);
            }
        } catch (Throwable e) {
        }
        return 1;
    }


    /**
     * Fills both cached dimensions. It recomputes while the cached height is 0 or less.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeightPix <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics exists from API 17 and reports the full display size, including
            // system bars.
            if (android.os.Build.VERSION.SDK_INT < 17) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            } else {
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
            }
            screenWidthPix = metrics.widthPixels;
            screenHeightPix = metrics.heightPixels;
        }
        return screenHeightPix;
    }

    /**
     * Fills the cached width from getMetrics while it is 0 or less, and the cached height only
     * below API 17, where the height getter also reads getMetrics.
     */
    public static int getScreenWidth(Context context) {
        if (screenWidthPix <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidthPix = metrics.widthPixels;
            if (android.os.Build.VERSION.SDK_INT < 17) {
                screenHeightPix = metrics.heightPixels;
            }
        }
        return screenWidthPix;
    }

}
