package com.tencent.assistant.supersdk;

/**
 * Told by {@link TADownloadSdkManager#initSDK} whether the SDK is ready.
 */
public interface SDKInitCallback {

    /**
     * false only when the initializer reports failure.
     */
    void onInitFinished(boolean success);
}
