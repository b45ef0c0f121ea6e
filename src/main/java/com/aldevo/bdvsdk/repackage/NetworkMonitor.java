package com.aldevo.bdvsdk.repackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners the new network type each time connectivity changes.
 */
public class NetworkMonitor extends BroadcastReceiver {
    private static NetworkMonitor instance;
    private final Context context;
    private final List<PlayerListener> listeners = new ArrayList<PlayerListener>();

    private NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public synchronized void register(PlayerListener listener) {
        if (listeners.isEmpty()) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(PlayerListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        NetworkType type = NetworkUtils.getType(ctx);
        for (PlayerListener listener : new ArrayList<PlayerListener>(listeners)) {
            listener.onNetworkChanged(type);
        }
    }
}
