package com.zenvanix;

import android.content.Context;

import com.tencent.assistant.supersdk.SDKInitCallback;
import com.tencent.assistant.supersdk.TADownloadSdkManager;

/**
 * A calling app's part of the SDK: init it, then show its home page. The start runs it with
 * -Dscreen=sdk.
 */
public class SdkExample {

    /**
     * The home page opens only on a successful init; a failed init shows nothing.
     */
    public static void open(Context context) {
        TADownloadSdkManager.getInstance().initSDK(context, "sdk-id", "sdk-key", new SDKInitCallback() {
            public void onInitFinished(boolean success) {
                // After an offline failure, init is retried on reconnect and this callback runs
                // again, so the page may open then.
                if (success) {
                    TADownloadSdkManager.getInstance().showSDKView(0);
                }
            }
        });
    }
}
