package com.zenvanix.activity;

import android.view.View;

import stats.StatsUtils;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;

/**
 * Click listener for the ad header: reports the click to the ad and logs a "HEADER" event.
 */
class DiscoverActivity$2$1 implements View.OnClickListener {

    final DiscoverActivity$2 owner ;
    final NativeADDataRef ad;

    DiscoverActivity$2$1(DiscoverActivity$2 owner, NativeADDataRef ref) {
        this.owner = owner;
        this.ad = ref;
    }

    @Override
    public void onClick(View view) {
        ad.onClicked(view);
        HashMap data = new HashMap();
        data.put("COUNT", "HEADER");
        StatsUtils.onEvent(owner.activity.context, "GDT_N", data);
    }
}
