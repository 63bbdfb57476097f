package com.tencent.assistant.net;

/**
 * The kind of network, as detection finds it.
 */
public enum NetworkState {
    /**
     * UN_DETECT only before the first detection; NO_NETWORK means a detection found none.
     */
    UN_DETECT, NO_NETWORK, WIFI, MOBILE, OTHER
}
