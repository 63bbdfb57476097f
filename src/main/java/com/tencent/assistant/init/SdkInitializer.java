/*
 * Checks that the network is up and that an SDK id and key were set, then records the screen size,
 * detects the network type and marks the request layer ready before sending 1025. The event
 * reaches listeners later, on the main thread, whatever thread runs this.
 */
package com.tencent.assistant.init;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.protocol.scu.ScuManager;
import com.tencent.assistant.utils.AppLogger;
import com.tencent.assistant.utils.DeviceInfo;

/**
 * The SDK's own set-up; it ends by sending 1025 (succeeded) or 1026 (failed).
 */
public class SdkInitializer implements Runnable {

    private static final String TAG = "SdkInitializer";

    @Override
    public void run() {
        AppContextHolder holder = AppContextHolder.getInstance();
        // Any missing precondition ends set-up before state is touched, so a failed run leaves
        // screen size and readiness as they were.
        if (!NetworkManager.isNetworkAvailable() || TextUtils.isEmpty(AppConfig.getSdkId())
                || TextUtils.isEmpty(AppConfig.getSdkKey())) {
            AppLogger.info(TAG, "init failed: no network, or no SDK id and key");
            holder.getEventDispatcher().sendEvent(1026, null);
            return;
        }
        DisplayMetrics metrics = holder.getContext().getResources().getDisplayMetrics();
        DeviceInfo.screenWidth = metrics.widthPixels;
        DeviceInfo.screenHeight = metrics.heightPixels;
        NetworkManager.detectNetwork();
        ScuManager.getInstance().setReady(true);
        holder.getEventDispatcher().sendEvent(1025, null);
    }

    /** Runs the set-up again; attempt counts the tries so far. */
    public void retry(int attempt) {
        AppLogger.info(TAG, "retry " + attempt);
        // attempt is only logged; each retry repeats the whole run, checks included.
        run();
    }
}
