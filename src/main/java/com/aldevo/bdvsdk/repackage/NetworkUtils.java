package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(SdkContext.get());
        return info != null && info.isConnected();
    }

    /** "wifi", "gprs" for a mobile network, or "none". */
    public static String getNetworkType(Context context) {
        NetworkType type = getType(context);
        return type == NetworkType.None ? "none" : type == NetworkType.Wifi ? "wifi" : "gprs";
    }

    public static NetworkType getType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.None;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.Wifi;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.TwoG;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.FourG;
            default:
                return NetworkType.ThreeG;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
