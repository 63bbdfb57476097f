/*
 * Exercises the bridge methods that touch other apps, downloads and reports, calling them through
 * a Page opened after initSdk("key"). Installed packages are faked in Robolectric's package
 * manager, APKs come from the stub API server in the Server rule, and events the bridge pushes to
 * the page are awaited by their action codes (1002 onward for downloads, 1011 and 1012 for package
 * changes). Background work and the main looper are advanced with waitFor and settle, so download
 * and report threads must finish within those limits.
 */
package com.tencent.assistant.oem.superapp.js;

import static com.tencent.assistant.Page.answer;
import static com.zenvanix.TestSupport.install;
import static com.zenvanix.TestSupport.settle;
import static com.zenvanix.TestSupport.waitFor;
import static com.zenvanix.TestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.tencent.assistant.Page;
import com.tencent.assistant.oem.superapp.download.DownloadManager;
import com.zenvanix.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Rule
    public TestSupport.Server server = new TestSupport.Server();
    private final Application app = RuntimeEnvironment.getApplication();
    private Page page;

    @Before
    public void openHomePage() throws Exception {
        Page.initSdk("key");
        page = new Page();
    }

    /**
     * Registers a package labelled "App <versionCode>" with versionName "<versionCode>.0"; for
     * example, 3 gives "App 3" and "3.0".
     */
    private void installApp(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "App " + versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Bridge answers carry their payload as a JSON string in data; this parses that inner object.
     */
    private JSONObject data(String js) throws Exception {
        return new JSONObject(answer(js).getString("data"));
    }

    @Test
    public void appInfoStateAndOpenFollowTheInstalledApps() throws Exception {
        installApp("org.app", 3);
        // Names are comma-separated: an installed one reports install 1 with its label and
        // versions, an absent one install 0.
        JSONObject apps = data(page.call("jsb://getAppInfo/1/cb?packageNames=org.app,org.none"));
        JSONObject app3 = apps.getJSONObject("org.app");
        assertEquals(1, app3.getInt("install"));
        assertEquals("App 3", app3.getString("appName"));
        assertEquals(3, app3.getInt("verCode"));
        assertEquals("3.0", app3.getString("verName"));
        assertEquals(0, apps.getJSONObject("org.none").getInt("install"));

        installApp("org.old", 1);
        // org.app installed at the asked 3 reads INSTALLED; org.old is installed at 1 but asked at
        // 2 and reads UNINSTALLED, like the absent org.none.
        String query = "[{\"packageName\":\"org.app\",\"versionCode\":3},{\"packageName\":\"org.old\",\"versionCode\":2},"
                + "{\"packageName\":\"org.none\",\"versionCode\":1}]";
        assertEquals("{\"org.app\":\"INSTALLED\",\"org.old\":\"UNINSTALLED\",\"org.none\":\"UNINSTALLED\"}",
                data(page.call("jsb://queryAppState/2/cb?params=" + Uri.encode(query))).toString());

        // open answers result 0 and starts the launcher activity for a package that has one, code
        // -1 for an installed package without a launcher, and -2 without packageName.
        install(app, "org.launchable");
        assertEquals(0, answer(page.call("jsb://open/3/cb?packageName=org.launchable")).getInt("result"));
        assertEquals("org.launchable", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(-1, answer(page.call("jsb://open/4/cb?packageName=org.app")).getInt("code"));
        assertEquals(-2, answer(page.call("jsb://open/5/cb")).getInt("code"));

        installApp("org.added", 7);
        // A package-added broadcast pushes a stateCallback with action 1011 and the installed
        // versionCode; removal pushes 1012 with UNINSTALLED.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.added")));
        assertEquals("{\"appstate\":\"INSTALLED\",\"packageName\":\"org.added\",\"versionCode\":7,\"action\":1011}",
                data(page.await("stateCallback")).toString());
        shadowOf(app.getPackageManager()).removePackage("org.added");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.added")));
        assertEquals("UNINSTALLED", data(page.await("1012")).getString("appstate"));
    }

    @Test
    public void downloadsMoveOnToCompleteAndInstallOrCancel() throws Exception {
        // A fixed seed gives the same 100000 bytes on every run, so the downloaded file can be
        // compared byte for byte.
        byte[] apk = new byte[100000];
        new Random(1).nextBytes(apk);
        write(server.data, "dl.apk", apk);
        // The first URL is absent from the stub, so a matching file proves the download moved on
        // to the second.
        String urls = Uri.encode("[\"http://api.example/missing.apk\",\"http://api.example/dl.apk\"]");
        assertEquals(11, data(page.call("jsb://startDownload/1/cb?appid=5&apkid=11&packageName=org.dl&versionCode=2"
                + "&oplist=1&downloadUrls=" + urls)).getInt("apkid"));
        // Events are nested JSON strings inside the script, hence the escaped quotes; 1007 marks
        // completion, and the first two events pushed must be 1002 and 1003.
        page.await("\"action\\\":1007");
        assertTrue(page.told.get(0).contains("\"action\\\":1002"));
        assertTrue(page.told.get(1).contains("\"action\\\":1003"));
        String file = DownloadManager.getInstance().getDownloadInfo("11").getFilePath();
        assertArrayEquals(apk, Files.readAllBytes(new File(file).toPath()));

        // A finished download reads COMPLETE at 100 percent; an unknown apkid answers -2.
        JSONObject state = data(page.call("jsb://queryDownload/2/cb?apkid=11&packageName=org.dl&versioncode=2"));
        assertEquals("COMPLETE", state.getString("appstate"));
        assertEquals(100, state.getInt("downpercent"));
        assertEquals(-2, answer(page.call("jsb://queryDownload/3/cb?apkid=99")).getInt("code"));

        // install starts an activity with the downloaded file's URI and pushes 1009.
        page.call("jsb://install/4/cb?apkid=11");
        assertEquals(Uri.fromFile(new File(file)), shadowOf(app).getNextStartedActivity().getData());
        page.await("\"action\\\":1009");

        // cancelDownload deletes the file, pushes 1005 and forgets the record, so a later query
        // answers -2.
        page.call("jsb://cancelDownload/5/cb?apkid=11");
        assertFalse(new File(file).exists());
        page.await("\"action\\\":1005");
        assertEquals(-2, answer(page.call("jsb://queryDownload/6/cb?apkid=11")).getInt("code"));

        // With oplist 1;2 the finished download is installed without a separate install call, and
        // the started activity's URI ends in 12.apk.
        page.call("jsb://startDownload/7/cb?apkid=12&oplist=1;2&downloadUrls=" + urls);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("12.apk", shadowOf(app).getNextStartedActivity().getData().getLastPathSegment());

        // A download whose only URL fails pushes 1008 with FAIL.
        page.call("jsb://startDownload/8/cb?apkid=14&oplist=1&downloadUrls=" + Uri.encode("[\"http://api.example/none\"]"));
        assertEquals("FAIL", data(page.await("\"action\\\":1008")).getString("appstate"));

        // A missing apkid or downloadUrls answers -4; downloadUrls that isn't a JSON list answers
        // -3.
        assertEquals(-4, answer(page.call("jsb://startDownload/8/cb?downloadUrls=" + urls)).getInt("code"));
        assertEquals(-4, answer(page.call("jsb://startDownload/9/cb?apkid=13")).getInt("code"));
        assertEquals(-3, answer(page.call("jsb://startDownload/10/cb?apkid=13&downloadUrls=notalist")).getInt("code"));
    }

    @Test
    public void aCancelledOrReplacedDownloadLeavesTheNextOneItsFile() throws Exception {
        byte[] apk = new byte[40000];
        new Random(2).nextBytes(apk);
        write(server.data, "slow.apk", apk);
        // The 100 ms pause on each response keeps the first download running when it is cancelled
        // or started again.
        server.api.pauseMillis = 100;
        String start = "jsb://startDownload/1/cb?apkid=21&oplist=1&downloadUrls="
                + Uri.encode("[\"http://api.example/slow.apk\"]");
        // The first pass cancels after 1003 and restarts; the second restarts over the running
        // download. Either way the file that completes must be whole and must be the one install
        // opens.
        for (String cancel : new String[] {"jsb://cancelDownload/2/cb?apkid=21", null}) {
            page.call(start);
            page.await("\"action\\\":1003");
            if (cancel != null) {
                page.call(cancel);
            }
            page.call(start);
            page.await("\"action\\\":1007");
            String file = DownloadManager.getInstance().getDownloadInfo("21").getFilePath();
            assertArrayEquals(apk, Files.readAllBytes(new File(file).toPath()));
            page.call("jsb://install/3/cb?apkid=21");
            assertEquals(Uri.fromFile(new File(file)), shadowOf(app).getNextStartedActivity().getData());
        }
    }

    @Test
    public void reportsGoAtOnceOrInBatchesAndAFailedSendKeepsThem() throws Exception {
        // reportType 1 posts at once.
        page.call("jsb://report/1/cb?type=1&msg=now&reportType=1");
        waitFor(() -> server.api.posts.size() == 1);
        assertTrue(server.api.posts.get(0).contains("\"msg\":\"now\""));

        // Proxy port 1 makes the next immediate post fail, and that report must be kept and sent
        // later; useAsProxy then points the proxy back at the stub.
        System.setProperty("http.proxyPort", "1");
        page.call("jsb://report/2/cb?type=1&msg=lost&reportType=1");
        settle(500);
        server.api.useAsProxy();
        // Type 2 reports are batched: three post nothing within 300 ms, and the fourth brings one
        // post carrying five reports, the four plus the kept failed one.
        for (int i = 1; i <= 3; i++) {
            page.call("jsb://report/3/cb?type=2&msg=batch" + i);
        }
        settle(300);
        assertEquals(1, server.api.posts.size());
        page.call("jsb://report/4/cb?type=2&msg=batch4");
        waitFor(() -> server.api.posts.size() == 2);
        assertEquals(5, new JSONObject(server.api.posts.get(1)).getJSONArray("reports").length());
        assertTrue(server.api.posts.get(1).contains("lost"));
    }
}
