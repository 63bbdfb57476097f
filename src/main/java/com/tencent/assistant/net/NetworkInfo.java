package com.tencent.assistant.net;

/**
 * The network as last detected.
 */
public class NetworkInfo {

    /**
     * Stays UN_DETECT until detectNetwork first runs.
     */
    public NetworkState apn = NetworkState.UN_DETECT;
    public boolean isWap;
    public String networkOperator = "";
    /** The platform's network type (ConnectivityManager.TYPE_*), -1 without network. */
    public int networkType = -1;
}
