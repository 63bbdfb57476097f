/*
 * Holds one process-wide ready flag in a lazily created singleton. The flag is volatile, so a
 * value set on one thread is seen by readers on other threads.
 */
package com.tencent.assistant.protocol.scu;

/**
 * Whether the SDK's set-up has been done.
 */
public class ScuManager {

    private static ScuManager instance;

    private volatile boolean ready;

    public static synchronized ScuManager getInstance() {
        if (instance == null) {
            instance = new ScuManager();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
