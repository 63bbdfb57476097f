package com.tencent.assistant.oem.superapp.activity;

import static com.tencent.assistant.Page.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.tencent.assistant.Page;
import com.tencent.assistant.utils.StorageUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void initSdk() throws Exception {
        // The key set here comes back as appKey in agent data and keys the HMAC that the signature
        // check recomputes.
        Page.initSdk("secret");
    }

    @Test
    public void homePageCallsTheBridgeMethods() throws Exception {
        Page page = new Page();
        // Checks the suffix added to the user agent and that JavaScript is on, which the bridge
        // needs to answer the page.
        assertTrue(page.view.getSettings().getUserAgentString().endsWith("/superappsdk/1 /vendor/OEM-SUPPERAPP"));
        assertTrue(page.view.getSettings().getJavaScriptEnabled());

        page.call("jsb://toast/1/cb?message=hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // A toast call without its message argument answers code -2 and still echoes the seqid
        // from the URL path, here 2; an unknown method name answers -3.
        JSONObject noMessage = answer(page.call("jsb://toast/2/cb"));
        assertEquals(-2, noMessage.getInt("code"));
        assertEquals(2, noMessage.getInt("seqid"));
        assertEquals(-3, answer(page.call("jsb://nosuch/3/cb")).getInt("code"));

        // Agent data arrives as a JSON string inside the answer's data field, so it is parsed
        // twice; apn reflects the emulated default network.
        JSONObject agent = new JSONObject(answer(page.call("jsb://getAgentData/4/cb")).getString("data"));
        assertEquals("sdk-id", agent.getString("channelId"));
        assertEquals("secret", agent.getString("appKey"));
        assertEquals("MOBILE", agent.getString("apn"));
        assertEquals("1.0.0", agent.getString("versionName"));

        // The signature answer is a query string, and prefixing "?" lets Uri read its t, n and sig
        // parameters. The test recomputes HMAC-SHA1 with the app key over message&t&n, for example
        // "pay&<t>&<n>", and %040x pads the 20-byte digest to 40 hex digits so a leading zero byte
        // isn't dropped.
        Uri signed = Uri.parse("?" + answer(page.call("jsb://getSignature/5/cb?message=pay")).getString("data"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(("pay&" + signed.getQueryParameter("t") + "&" + signed.getQueryParameter("n"))
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%040x", new java.math.BigInteger(1, digest)), signed.getQueryParameter("sig"));

        // Two calls go in one URL-encoded callBatch: the toast with seqid 7 shows, and the answer
        // read last is the getAgentData one with seqid 8.
        String batch = "[{\"method\":\"toast\",\"seqid\":7,\"args\":{\"message\":\"in batch\"}},"
                + "{\"method\":\"getAgentData\",\"seqid\":8,\"callback\":\"cb2\",\"args\":{}}]";
        JSONObject second = answer(page.call("jsb://callBatch/6/cb?param=" + Uri.encode(batch)));
        assertEquals("in batch", ShadowToast.getTextOfLatestToast());
        assertEquals(8, second.getInt("seqid"));

        // finish closes the activity hosting the page.
        page.call("jsb://finish/9/cb");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachThePage() throws Exception {
        Page page = new Page();
        // Pausing loads a script that calls window.activityStateCallback only if the page defined
        // it, with onPause as data; resuming sends onResume.
        page.controller.pause();
        assertTrue(page.last().startsWith("javascript:if(!!window.activityStateCallback)"));
        assertEquals("onPause", answer(page.last()).getString("data"));
        page.controller.resume();
        assertEquals("onResume", answer(page.last()).getString("data"));
    }

    /** Android goes on to no other step of an activity that finishes in onCreate. */
    @Test
    public void withoutUrlItFinishesWithAToastWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // With a network but no URL extra the activity finishes without a toast; once the active
        // network is cleared it finishes and shows the network toast.
        assertTrue(Robolectric.buildActivity(HomeActivity.class).create().get().isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(HomeActivity.class).create().get().isFinishing());
        assertEquals("请确认网络是否畅通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageStartInjectsAgentDataKeepingTheDevicePartInAFile() throws Exception {
        Page page = new Page();
        WebViewClient client = page.view.getWebViewClient();
        // Starting a page injects window.agentData; the part before agentData.apn is written to
        // agentdata.js, and the file must equal that prefix exactly.
        client.onPageStarted(page.view, "http://api.example/superapp/index.html", null);
        String js = page.await("window.agentData");
        assertTrue(js.contains("agentData.channelId='sdk-id';") && js.endsWith("void(0);"));
        File file = new File(StorageUtil.getDataPath(), "agentdata.js");
        assertEquals(js.substring(0, js.indexOf("agentData.apn")), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Overwriting the file with a marker and starting again shows that the next injection
        // reuses the file's content instead of rebuilding it, while appKey is still added after
        // it.
        Files.write(file.toPath(), "javascript:window.agentData = {mark: 1};".getBytes(StandardCharsets.UTF_8));
        client.onPageStarted(page.view, "http://api.example/superapp/index.html", null);
        assertTrue(page.await("mark: 1").contains("agentData.appKey='secret';"));
    }
}
