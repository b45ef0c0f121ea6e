/*
 * Supplies PresetParams device, app, network and location values, mostly by reading helpers and
 * static fields of DeviceUtil2, AdvUtils, XmlLog, LocationTracker and LocationRepository. Most
 * string results pass through BaseContext.get().normalize before being returned. The MAC, Android
 * ID, IMSI, user agent, density, install time and session id getters keep their result in static
 * fields shared by all instances, and some also persist it in the library preferences. Once one of
 * these static fields is filled, later calls reuse it instead of querying the system again.
 */
package com.fenvenex.shadow.impl;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ad.sdk.common.data.LocationRepository;
import ad.sdk.common.data.VtaConfig;
import app.xmllog.XmlLog;
import app.device.AdvUtils;
import app.device.DeviceUtil2;
import app.device.LatLng;
import sdk.device.util.info.LocationTracker;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.PresetParams;
import com.fenvenex.shadow.base.ShadowContract;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.TimeZone;

public class PresetParamsImpl implements PresetParams{
    /**
     * Holds the application context taken in the constructor, so the object does not keep a
     * caller's activity alive. It is used for system services, preferences and resources.
     */
    public Context context;

    public PresetParamsImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getImei() {
        return BaseContext.get().normalize(DeviceUtil2.getImei(context));
    }

    @Override
    public String getNetworkTypeName() {
        ShadowContract ihelper = BaseContext.get();
        String netType;
        // Maps network codes to names: 100 gives "wifi", 2 to 5 give "2g" to "5g", and 1 gives
        // "unknown". Any other code becomes the literal string "null" before normalizing; for
        // example, code 4 yields "4g".
        switch (AdvUtils.getNetworkType2(context)) {
            case 100:
                netType = "wifi";
                break;
            case 2:
                netType = "2g";
                break;
            case 3:
                netType = "3g";
                break;
            case 4:
                netType = "4g";
                 break;
            case 5:
                netType = "5g";
                 break;
            case 1:
                netType = "unknown";
                 break;
            default:
                netType = "null";
        }

        return ihelper.normalize(netType);
    }

    @Override
    public int getNetworkType() {
        // Returns the same raw code that getNetworkTypeName translates, with no mapping or
        // normalizing.
        return AdvUtils.getNetworkType2(context);
    }

    @Override
    public String getMac() {
        ShadowContract helper = BaseContext.get();
        // The lookup runs only while DeviceUtil2.mac is empty. After any value is stored,
        // including the literal "null" or the fallback, later calls return it without touching the
        // system.
        if (TextUtils.isEmpty(DeviceUtil2.mac)) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
                if (connectionInfo != null) {
                    // From API 23 the address is read from the wlan0 interface's hardware address
                    // rather than from WifiInfo. This branch is reached only when a Wi-Fi
                    // connection info object was returned.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // read the hardware address of the wlan0 interface
                        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                            if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                                if (hardwareAddress == null) {
                                    DeviceUtil2.mac = "null";
                                } else {
                                    StringBuilder builder = new StringBuilder();
                                    for (byte value : hardwareAddress) {
                                        // Each byte becomes two uppercase hex digits followed by a
                                        // colon, and the trailing colon is then removed. A
                                        // six-byte address therefore gives a 17-character string.
                                        builder.append(String.format("%02X:", value));
                                    }
                                    if (builder.length() > 0) {
                                        builder.deleteCharAt(builder.length() - 1);
                                    }
                                    DeviceUtil2.mac = builder.toString();
                                }
                                // Stops at the first interface named wlan0. If no such interface
                                // exists, the cached value stays empty and the fallback below
                                // applies.
                                break;
                            }
                        }
                    } else {
                        DeviceUtil2.mac = connectionInfo.getMacAddress();
                    }
                }
            } catch (Exception e) {
            }
            // If every path failed or produced a blank value, the fixed fallback is stored so the
            // cache is non-empty on the next call.
            if (BaseContext.get().isBlank(DeviceUtil2.mac)) {
                DeviceUtil2.mac = "02:00:00:00:00:00";
            }
        }
        return helper.normalize(DeviceUtil2.mac);
    }

    @Override
    public String getOsType() {
        return "Android";
    }

    @Override
    public int getDeviceFlag() {
        return 0;
    }

    @Override
    public float getLongitude() {
        LatLng loc = LocationTracker.getLastLocation(context);
        // Without a last known location, both this and getLatitude return 0 instead of failing.
        return (loc == null)?0:loc.longitude;
    }

    @Override
    public float getLatitude() {
        LatLng loc = LocationTracker.getLastLocation(context);
        return (loc == null)?0:loc.latitude;
    }

    @Override
    public long getLocationTime() {
        // Returns the tracker's static timestamp as is, whether or not a location was ever
        // obtained.
        return LocationTracker.lastLocationTime;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getOsVersionName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getVersionName() {
        return BaseContext.get().normalize(XmlLog.getVersionName(context));
    }

    @Override
    public String getPaddedVersion() {
        // Prefixes a dot and then turns every dot into "0", so version "1.2.3" becomes ".1.2.3"
        // and then "010203". Unlike getVersionName, the result is not normalized.
        return ("." + XmlLog.getVersionName(context)).replace(".", "0");
    }

    @Override
    public String getPackageName() {
        // Reads the package name from the BaseContext context rather than the field held here.
        return BaseContext.get().normalize(BaseContext.get().getContext().getPackageName());
    }

    @Override
    public String getQid() {
        return BaseContext.get().normalize(VtaConfig.VtaInfo.instance.qid);
    }

    @Override
    public String getPlat() {
        return BaseContext.get().normalize(VtaConfig.VtaInfo.instance.plat);
    }

    @Override
    public int getScreenHeight() {
        return DeviceUtil2.getScreenHeight(context);
    }

    @Override
    public int getScreenWidth() {
        return DeviceUtil2.getScreenWidth(context);
    }

    @Override
    public String getScreenSize() {
        // Formats the screen size as width, an asterisk, then height, re-reading both on every
        // call.
        return DeviceUtil2.getScreenWidth(context) + "*" + DeviceUtil2.getScreenHeight(context);
    }

    @Override
    public float getDensity() {
        float density = DeviceUtil2.density;
        // The cached density is used only when it is greater than zero; the negated test also
        // treats NaN as unset. The first value read from the display metrics is stored back into
        // DeviceUtil2.
        if (!(density > 0.0F)) {
            density = context.getResources().getDisplayMetrics().density;
            DeviceUtil2.density = density;
        }
        return density;
    }

    @Override
    public int getDensityDpi() {
        int densityDpi = DeviceUtil2.densityDpi;
        // The cached dpi is trusted only when it is positive; zero or a negative value triggers
        // one read from the display metrics, which is then stored.
        if (densityDpi <= 0) {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            DeviceUtil2.densityDpi = densityDpi;
        }
        return densityDpi;
    }

    @Override
    public String getAndroidId() {
        ShadowContract helper = BaseContext.get();
        // The Android ID is resolved from the in-memory cache first, then from the "xm_androidId"
        // preference. The system setting is read only when the stored value is blank or appears in
        // DeviceUtil2.fixedKeys.
        if (TextUtils.isEmpty(DeviceUtil2.androidId)) {
            String androidId = AdvUtils.getLibPrefs(context).getString("xm_androidId", null);
            DeviceUtil2.androidId = androidId;
            if (BaseContext.get().isBlank(androidId) || DeviceUtil2.fixedKeys.contains(androidId)) {
                try {
                    // The assignment inside the call both caches and persists the fresh setting.
                    // If reading it throws, the cache keeps the preference value loaded just
                    // above.
                    AdvUtils.putString2(context, "xm_androidId",
                            DeviceUtil2.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id"));
                } catch (Exception e) {
                }
            }
        }
        return helper.normalize(DeviceUtil2.androidId);
    }

    @Override
    public String getCellInfo() {
        return BaseContext.get().normalize(DeviceUtil2.getCellInfoJson(context));
    }

    @Override
    public String getHiscid() {
        // This and the following location getters each normalize one field of the LocationHelper
        // singleton and perform no lookup of their own.
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.hiscid);
    }

    @Override
    public String getHispidc() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.hispidc);
    }

    @Override
    public String getHiscidc() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.hiscidc);
    }

    @Override
    public String getHispid() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.hispid);
    }

    @Override
    public String getPositionName() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.positionName);
    }

    @Override
    public String getPosition() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.position);
    }

    @Override
    public String getCityName() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.cityName);
    }

    @Override
    public String getCountryName() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.countryName);
    }

    @Override
    public String getCountry() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.country);
    }

    @Override
    public String getProvince() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.province);
    }

    @Override
    public String getProvinceName() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.provinceName);
    }

    @Override
    public String getCity() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.city);
    }

    @Override
    public String getClientStation() {
        return BaseContext.get().normalize(LocationRepository.LocationHelper.instance.clientStation);
    }

    @Override
    public int getOperatorType() {
        // The default of 0 is returned when the SIM operator code is empty or when any step, such
        // as obtaining the TelephonyManager, throws.
        int result = 0;
        TelephonyManager manager;
        try {
            manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = manager.getSimOperator();
            if(!TextUtils.isEmpty(IMSI)){
                // Known operator codes fall into three groups mapped to 1, 3 and 2; for example,
                // "46001" gives 3.
                if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46004") || IMSI.equals("46007")) {
                    // 中国移动
                    result = 1;
                } else if (IMSI.equals("46001") || IMSI.equals("46006") || IMSI.equals("46009")) {
                    // 中国联通
                    result = 3;
                } else if (IMSI.equals("46003") || IMSI.equals("46005") || IMSI.equals("46011")) {
                    // 中国电信
                    result = 2;
                } else{
                    // Any non-empty operator code outside the three listed groups is reported as
                    // 99.
                    result = 99;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @Override
    public long getTimestamp() {
        // Returns whole seconds since the epoch, with the millisecond remainder dropped by integer
        // division.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public String getImsi() {
        ShadowContract helper = BaseContext.get();
        // The IMSI is fetched only while the cache is empty. An exception leaves it empty, so the
        // next call tries again.
        if (TextUtils.isEmpty(DeviceUtil2.imsi)) {
            try {
                DeviceUtil2.imsi = ((TelephonyManager)context
                        .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            } catch (Exception e) {
            }
        }
        return helper.normalize(DeviceUtil2.imsi);
    }

    @Override
    public boolean isRooted() {
        return DeviceUtil2.isRooted();
    }

    @Override
    public String getUserAgent() {
        ShadowContract ihelper = BaseContext.get();
        if (TextUtils.isEmpty(DeviceUtil2.userAgent)) {
            // The user agent is looked up in the in-memory cache, then in the "xm_userAgent"
            // preference, and finally taken from the http.agent system property, which is then
            // cached and persisted.
            DeviceUtil2.userAgent = AdvUtils.getLibPrefs(context).getString("xm_userAgent", null);
            if (BaseContext.get().isBlank(DeviceUtil2.userAgent)) {
                try {
                    AdvUtils.putString2(context, "xm_userAgent", DeviceUtil2.userAgent = System.getProperty("http.agent"));
                } catch (Exception e) {
                    // If reading or persisting the property throws, the literal "null" is cached,
                    // which stops later calls from retrying.
                    DeviceUtil2.userAgent = "null";
                }
            }
        }
        return ihelper.normalize(DeviceUtil2.userAgent);
    }

    /**
     * Static, so one session id is shared by every instance for the life of the process.
     */
    public static String sessionId;
    @Override
    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            // Hashes the current milliseconds concatenated with the normalized IMEI and Android
            // ID, keeping 16 hex characters. If shortMd5 returns null, the next call generates a
            // new id.
            sessionId = shortMd5(
                    System.currentTimeMillis() + getImei() + getAndroidId());
        }
        return sessionId;
    }

    @Override
    public String getInstallTime() {
        ShadowContract helper = BaseContext.get();
        String installTime;
        // Because && binds tighter than ||, a non-empty in-memory value is accepted as is.
        // Otherwise the preference value is loaded into the cache and accepted only if it has
        // exactly six characters.
        if (!TextUtils.isEmpty(XmlLog.installTime)
                || !TextUtils.isEmpty(XmlLog.installTime = AdvUtils.getLibPrefs(context).getString("xn_installTime", null))
                && XmlLog.installTime.length() == 6) {
            installTime = XmlLog.installTime;
        } else {
            long firstInstallTime;
            try {
                String packageName = context.getPackageName();
                // When the cache and preference are both unusable, the package's first install
                // time is used instead.
                firstInstallTime = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
            } catch (Exception e) {
                // If package info cannot be read, the current time is used, so the stored value
                // becomes the date of this call.
                firstInstallTime = System.currentTimeMillis();
            }
            AdvUtils.putString2(context, "xn_installTime",
                    XmlLog.installTime = new SimpleDateFormat("yyMMdd").format(Long.valueOf(firstInstallTime)));
            installTime = XmlLog.installTime;
        }
        return helper.normalize(installTime);
    }

    @Override
    public String getTimeZone() {
        // Returns the short display name of the default time zone, always in its standard-time
        // form because the daylight flag is false.
        return BaseContext.get().normalize(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    @Override
    public String getDeviceType() {
        return "1";
    }

    /**
     * Returns characters 8 through 23 of the 32-character hex digest, the middle 16, or null if
     * hashing failed.
     */
    public static String shortMd5(String data) {
        String md5 = null;
        try {
            md5 = md5Hex(data);
            if (md5 != null) {
                md5 = md5.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String md5Hex(String data) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null input throws inside the try, is
            // caught, and results in null.
            byte[] digest = md.digest(data.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masks each byte to 0–255 and pads values below 16 with a leading zero; for
                // example, 0x0A becomes "0a". A successful digest therefore always yields 32
                // lowercase hex characters.
                int value = digest[i] & 0xff;
                if (value < 16) {
                    hexString.append(0);
                }
                hexString.append(Integer.toHexString(value));
            }
            md5 = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

}
