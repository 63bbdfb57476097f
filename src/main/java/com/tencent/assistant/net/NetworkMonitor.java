/*
 * Keeps the last known up or down answer and, on each connectivity broadcast, compares it with the
 * current one; only a change reaches the listeners, and a new connection is detected first. The
 * one instance is made on first getInstance, which needs AppContextHolder to be initialised.
 */
package com.tencent.assistant.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.assistant.AppContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the connectivity broadcasts and tells its listeners when the network comes and goes.
 */
public class NetworkMonitor extends BroadcastReceiver {

    private static NetworkMonitor instance;

    private final List<NetworkEvents.NetworkListener> listeners = new CopyOnWriteArrayList<NetworkEvents.NetworkListener>();
    private boolean connected;

    private NetworkMonitor() {
        connected = NetworkManager.isNetworkAvailable();
        // Registered on the application context so the receiver does not depend on any one
        // screen's lifetime.
        AppContextHolder.getInstance().getContext().getApplicationContext()
                .registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public void addListener(NetworkEvents.NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = NetworkManager.isNetworkAvailable();
        // Broadcasts that leave the up or down answer unchanged are dropped, so listeners hear
        // each transition once.
        if (now == connected) {
            return;
        }
        connected = now;
        if (now) {
            // Detection runs before the loop so each onConnected receives the updated shared
            // NetworkInfo.
            NetworkManager.detectNetwork();
        }
        for (NetworkEvents.NetworkListener listener : listeners) {
            if (now) {
                listener.onConnected(NetworkManager.getNetworkInfo());
            } else {
                listener.onDisconnected();
            }
        }
    }
}
