package com.qq.e.ads.nativ;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

/**
 * Stand-in for one native ad of the ad SDK, read from the inventory of {@link NativeAD}.
 */
public class NativeADDataRef {

    private static final String TAG = "NativeAD";

    private final Context context;
    private final JSONObject ad;

    NativeADDataRef(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    public boolean isAPP() {
        return ad.optBoolean("isApp");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDesc() {
        return ad.optString("desc");
    }

    public String getIconUrl() {
        return ad.optString("icon");
    }

    public String getImgUrl() {
        return ad.optString("img");
    }

    /** 1 for an app whose package is installed, else the inventory's status. */
    public int getAPPStatus() {
        try {
            if (isAPP() && context.getPackageManager().getPackageInfo(ad.optString("packageName"), 0) != null) {
                return 1;
            }
        } catch (Exception e) {
            // not installed
        }
        return ad.optInt("status");
    }

    public void onExposured(View view) {
        Log.i(TAG, "exposured " + getTitle());
    }

    public void onClicked(View view) {
        Log.i(TAG, "clicked " + getTitle());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.optString("link")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
