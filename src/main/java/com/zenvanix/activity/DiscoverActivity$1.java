package com.zenvanix.activity;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the result of the native ad load and hands it to the activity's handler.
 */
class DiscoverActivity$1 implements NativeAD.NativeAdListener {

    final DiscoverActivity activity;

    DiscoverActivity$1(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADLoaded(List list) {
        // A null result leaves any earlier ads list as it was.
        if (list != null) {
            if (activity.ads != null) {
                activity.ads.clear();
                activity.ads = null;
            }

            // Copies the result, so later removals in the handler do not change the list passed
            // in.
            activity.ads = new ArrayList(list);
            // 2000 is the message code that DiscoverActivity$2 checks before building the header.
            activity.handler.sendEmptyMessage(2000);
        }

    }

    @Override
    public void onADStatusChanged(NativeADDataRef ref) {
    }

    @Override
    public void onNoAD(int errorCode) {
    }
}
