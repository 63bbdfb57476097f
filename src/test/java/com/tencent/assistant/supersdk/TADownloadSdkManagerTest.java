/*
 * Checks the SDK entry point's init and launch rules against its shared singleton, which
 * Page.reset clears before each test. Init completes when the main looper runs, and callback
 * answers are collected as "name success" strings so their order and count can be asserted.
 * Robolectric's connectivity shadow switches the network to cover offline init and launch.
 */
package com.tencent.assistant.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.Page;
import com.tencent.assistant.oem.superapp.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TADownloadSdkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final List<String> answers = new ArrayList<>();

    @Before
    public void forgetEarlierSdk() throws Exception {
        Page.reset();
    }

    /**
     * Records each callback answer as its name followed by the success flag.
     */
    private SDKInitCallback callback(final String name) {
        return success -> answers.add(name + " " + success);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initAnswersTrueOnceAndASecondCallWhileInitingOnlyReplacesTheCallback() {
        TADownloadSdkManager sdk = TADownloadSdkManager.getInstance();
        // A second initSDK before the looper runs replaces the first callback, so only "second"
        // hears the result; once inited, a further call answers true at once without idling.
        sdk.initSDK(app, "id", "key", callback("first"));
        sdk.initSDK(app, "id", "key", callback("second"));
        assertFalse(sdk.isInit());
        idle();
        assertTrue(sdk.isInit());
        sdk.initSDK(app, "id", "key", callback("third"));
        assertEquals("[second true, third true]", answers.toString());
    }

    @Test
    public void offlineInitFailsAndIsRetriedWhenTheNetworkComesBack() {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Init with no active network answers false; a connectivity broadcast once online retries
        // it, and the same callback then gets true.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TADownloadSdkManager sdk = TADownloadSdkManager.getInstance();
        sdk.initSDK(app, "id", "key", callback("init"));
        idle();
        assertFalse(sdk.isInit());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(sdk.isInit());
        assertEquals("[init false, init true]", answers.toString());
    }

    @Test
    public void showSdkViewOpensTheHomePageOnlyWhenInitedOnlineAndForPageZero() {
        TADownloadSdkManager sdk = TADownloadSdkManager.getInstance();
        // Before any initSDK, showSDKView shows no toast; after initSDK but before it completes,
        // it shows the not-initialised toast.
        sdk.showSDKView(0);
        assertNull(ShadowToast.getLatestToast());
        sdk.initSDK(app, "id", "key", null);
        sdk.showSDKView(0);
        assertEquals("SDK尚未进行初始化或者初始化失败，无法启动应用墙", ShadowToast.getTextOfLatestToast());
        idle();
        // Only page 0 is supported: any other value shows a toast and starts nothing.
        sdk.showSDKView(1);
        assertEquals("暂时不支持除0以外的参数传入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        sdk.showSDKView(0);
        // Page 0 starts HomeActivity with extra_url set to the app context's URL for page 0.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AppContextHolder.getInstance().getUrl(0), home.getStringExtra("extra_url"));
        // A disconnected Wi-Fi network gives the network toast and no activity.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        sdk.showSDKView(0);
        assertEquals("请确认网络是否畅通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
