package com.tencent.assistant.net;

/**
 * What {@link NetworkMonitor} tells its listeners.
 */
public class NetworkEvents {

    public interface NetworkListener {

        /**
         * Called only when connectivity flips, never twice in a row for the same state.
         */
        void onConnected(NetworkInfo info);

        void onDisconnected();
    }
}
