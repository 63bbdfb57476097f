package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad loader; no ad service is reached. Its inventory is the JSON
 * array in the file that the system property "ads.inventory" names, one object per ad (isApp,
 * title, desc, icon, img, packageName, status, link).
 */
public class NativeAD {

    /** The code onNoAD gives when the inventory has no ad. */
    public static final int NO_AD = 501;

    private final Context context;
    private final NativeAdListener listener;

    public interface NativeAdListener {
        void onADLoaded(List list);

        void onADStatusChanged(NativeADDataRef ref);

        void onNoAD(int errorCode);
    }

    /**
     * appId and posId are ignored in this stub, unlike the ad SDK, which loads ads for that
     * position.
     */
    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Answers later on the main thread with up to count ads of the inventory. */
    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                List ads = new ArrayList();
                try {
                    JSONArray inventory = new JSONArray(read(System.getProperty("ads.inventory", "")));
                    for (int i = 0; i < inventory.length() && ads.size() < count; i++) {
                        ads.add(new NativeADDataRef(context, inventory.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    ads.clear();
                }
                if (ads.isEmpty()) {
                    listener.onNoAD(NO_AD);
                } else {
                    listener.onADLoaded(ads);
                }
            }
        });
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }
}
