package com.tencent.assistant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.assistant.net.NetworkMonitor;
import com.tencent.assistant.oem.superapp.activity.HomeActivity;
import com.tencent.assistant.oem.superapp.download.DownloadManager;
import com.tencent.assistant.oem.superapp.localres.LocalResManager;
import com.tencent.assistant.oem.superapp.report.ReportCache;
import com.tencent.assistant.protocol.scu.ScuManager;
import com.tencent.assistant.supersdk.TADownloadSdkManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The SDK's home page in HomeActivity, driven as a page would drive it: jsb:// links in, and the
 * javascript that the bridge loads into the web view out.
 */
public class Page {

    public final ActivityController<HomeActivity> controller;
    public final HomeActivity activity;
    public final WebView view;
    /** Each call that {@link #await} saw the page told. */
    public final List<String> told = new ArrayList<>();

    /** Forgets the SDK singletons of an earlier test. */
    public static void reset() throws Exception {
        // The field names must match each singleton: sInstance for TADownloadSdkManager, instance
        // for the rest. A renamed field makes getDeclaredField throw NoSuchFieldException.
        for (Class<?> type : new Class<?>[] {TADownloadSdkManager.class, ScuManager.class, NetworkMonitor.class,
                DownloadManager.class, LocalResManager.class, ReportCache.class}) {
            Field field = type.getDeclaredField(type == TADownloadSdkManager.class ? "sInstance" : "instance");
            field.setAccessible(true);
            // The fields are static, so the target object is null.
            field.set(null, null);
        }
    }

    /** Inits the SDK afresh, as a calling app does. */
    public static void initSdk(String sdkKey) throws Exception {
        reset();
        TADownloadSdkManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), "sdk-id", sdkKey, null);
        // Init finishes in main-looper tasks. Idling runs them, so the SDK is inited before a page
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("extra_url", AppContextHolder.getInstance().getUrl(0));
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        activity = controller.get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The web view must be the first child of the content view's first child, or this cast
        // fails.
        view = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    public String last() {
        return shadowOf(view).getLastLoadedUrl();
    }

    /** Follows a link of the page; returns what the page was last told. */
    public String call(String url) {
        // The client is called directly, so nothing is navigated. The bridge's reply shows up as
        // the last loaded javascript: URL.
        view.getWebViewClient().shouldOverrideUrlLoading(view, url);
        return last();
    }

    /** Runs the main looper task by task until the page is told something that holds the text. */
    public String await(String text) throws Exception {
        // Ten seconds of wall-clock time, because the paused looper's clock does not advance on
        // its own.
        long end = System.currentTimeMillis() + 10000;
        while (last() == null || !last().contains(text)) {
            if (System.currentTimeMillis() > end) {
                fail("the page was not told " + text + "; last: " + last());
            }
            // A short sleep while idle lets other threads post their results to the looper.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                String before = last();
                shadowOf(Looper.getMainLooper()).runOneTask();
                // Only a change of the last URL is recorded, so the same call told twice in a row
                // is listed once.
                if (last() != null && !last().equals(before)) {
                    told.add(last());
                }
            }
        }
        return last();
    }

    /** The JSON that a callback was called with. */
    public static JSONObject answer(String js) throws Exception {
        // Takes the text between the first '(' after "){" and the last ")}". Example:
        // if(!!window.cb){cb({"code":0})} gives {"code":0}.
        return new JSONObject(js.substring(js.indexOf('(', js.indexOf("){")) + 1, js.lastIndexOf(")}")));
    }
}
