/*
 * Turns network broadcasts into Wi-Fi connect and disconnect events for the rest of the app. A
 * Wi-Fi state change broadcast is only logged. A connectivity broadcast is read through its
 * attached NetworkInfo, and both Wi-Fi and mobile changes are logged. Only Wi-Fi changes are
 * passed on, as event 20487 through EventManager, with WIFI_NET_CONNECT or WIFI_NET_ERROR as the
 * first argument.
 */
package com.video.lizhi.utils.NetCallUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;

public class NetWorkChangReceiver extends BroadcastReceiver {

    /**
     * Sent as the event's first argument: 101 when a Wi-Fi network comes up, 102 when it drops.
     */
    public static final int WIFI_NET_CONNECT = 101;
    public static final int WIFI_NET_ERROR = 102;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = null;
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the broadcast carries no state extra.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Logger.d("TAG", "wifiState:" + wifiState);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A connectivity broadcast without NetworkInfo is ignored entirely.
            if (networkInfo != null) {
                // Counts as connected only if the state is CONNECTED and the network is also
                // available. Any other state, for example CONNECTING, falls to the disconnect
                // branch below.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Logger.e("TAG", "当前网络网络" + getConnectionType(networkInfo.getType()) + "连上");
                        // Dispatch depends on the label being exactly "wifi", so changing
                        // getConnectionType's labels changes which events fire.
                        if (getConnectionType(networkInfo.getType()).equals("wifi"))
                            EventManager.getInstance().dispatchEvent(20487, WIFI_NET_CONNECT, 0, null);
                    }
                } else {
                    Logger.e("TAG", "当前网络网络" + getConnectionType(networkInfo.getType()) + "断开");
                    if (getConnectionType(networkInfo.getType()).equals("wifi"))
                        EventManager.getInstance().dispatchEvent(20487, WIFI_NET_ERROR, 0, null);
                }
            }
        }
    }

    /**
     * Maps TYPE_MOBILE to "4G" and TYPE_WIFI to "wifi"; every other type, such as Ethernet,
     * becomes "none".
     */
    private String getConnectionType(int type) {
        String connType = "none";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "4G";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "wifi";
        }
        return connType;
    }
}
