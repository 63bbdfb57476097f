/*
 * Asks the platform for the active network on every call: isNetworkAvailable answers directly,
 * while detectNetwork fills one shared NetworkInfo that getNetworkInfo hands out by reference, so
 * holders see each later detection in the same object.
 */
package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.tencent.assistant.AppContextHolder;

/**
 * Tells whether the network is up and what kind it is.
 */
public class NetworkManager {

    /**
     * Never replaced, only updated in place, which is why detectNetwork is synchronized.
     */
    private static final NetworkInfo networkInfo = new NetworkInfo();

    private static android.net.NetworkInfo activeNetwork() {
        Context context = AppContextHolder.getInstance().getContext();
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        android.net.NetworkInfo active = activeNetwork();
        return active != null && active.isConnected();
    }

    public static NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    /** Detects the network into the shared {@link NetworkInfo}. */
    public static synchronized void detectNetwork() {
        android.net.NetworkInfo active = activeNetwork();
        // A missing network and one not yet connected both count as none.
        if (active == null || !active.isConnected()) {
            networkInfo.apn = NetworkState.NO_NETWORK;
            networkInfo.isWap = false;
            networkInfo.networkType = -1;
            return;
        }
        int type = active.getType();
        networkInfo.networkType = type;
        networkInfo.apn = type == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI
                : type == ConnectivityManager.TYPE_MOBILE ? NetworkState.MOBILE : NetworkState.OTHER;
        String apnName = active.getExtraInfo();
        // An APN name containing wap in any case marks a WAP connection; an extra info of
        // Example.WAP gives true, null gives false.
        networkInfo.isWap = apnName != null && apnName.toLowerCase().contains("wap");
        TelephonyManager telephony = (TelephonyManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        // An absent telephony service or operator becomes an empty string, so the field is never
        // null.
        networkInfo.networkOperator = operator == null ? "" : operator;
    }
}
