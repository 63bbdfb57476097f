/*
 * Robolectric tests of the catalog screen, fed by a local server whose data folder holds the reply
 * at apps/index and the APK file. Each test writes its replies first, then start() builds the
 * activity and waits so the loaded rows exist before the view tree is read. The tests cover
 * sections listed with size labels, a download that goes through RootService and ends in an
 * install intent, opening an installed package with a StatsUtils log entry, and an empty list when
 * the reply code is not 200 or the reply is missing.
 */
package com.zenvanix.activity;

import static com.zenvanix.TestSupport.find;
import static com.zenvanix.TestSupport.install;
import static com.zenvanix.TestSupport.settle;
import static com.zenvanix.TestSupport.texts;
import static com.zenvanix.TestSupport.waitFor;
import static com.zenvanix.TestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zenvanix.TestSupport;
import com.zenvanix.service.RootService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AmazonWarriorActivityTest {

    /**
     * The reply has code 200 and a json array of two sections with no section names, so the
     * headers Recommended and Popular come from the screen in order. Sizes trace to labels as 2048
     * gives 2.0KB, 3145728 (3 × 1048576) gives 3.0MB and 10 gives 10B.
     */
    private static final String CATALOG = "{\"code\":200,\"json\":["
            + "[{\"name\":\"Alpha\",\"packname\":\"org.alpha\",\"icon\":\"http://api.example/i.png\","
            + "\"downloadurl\":\"http://api.example/apk/alpha.apk\",\"size\":2048},"
            + "{\"name\":\"Beta\",\"packname\":\"org.beta\",\"size\":3145728}],"
            + "[{\"name\":\"Gamma\",\"packname\":\"org.gamma\",\"size\":10}]]}";

    /**
     * A fresh server per test; each test writes its replies into server.data under the request
     * path.
     */
    @Rule
    public TestSupport.Server server = new TestSupport.Server();
    private final Application app = RuntimeEnvironment.getApplication();

    private View start() throws Exception {
        AmazonWarriorActivity activity = Robolectric.buildActivity(AmazonWarriorActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Lets the asynchronous catalog load finish, because every test reads rows right after
        // start() returns.
        settle(500);
        return root;
    }

    @Test
    public void listsSectionsAndDownloadsThroughRootService() throws Exception {
        write(server.data, "apps/index", CATALOG);
        write(server.data, "apk/alpha.apk", new byte[] {1, 2, 3});
        View root = start();
        List<String> texts = texts(root);
        // Anchors on the first section header because the decor view holds other text too; the 11
        // texts after it are two headers and three rows of name, size and button.
        int at = texts.indexOf("Recommended");
        assertEquals(Arrays.asList("Recommended", "Alpha", "2.0KB", "Download", "Beta", "3.0MB", "Download",
                "Popular", "Gamma", "10B", "Download"), texts.subList(at, at + 11));

        View button = find(root, "Download");
        button.performClick();
        assertEquals("Downloading…", ((android.widget.TextView) button).getText().toString());
        // The click hands the download to a service; getNextStartedService removes the intent from
        // the queue, so each start is read once.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("http://api.example/apk/alpha.apk", service.getStringExtra("DOWNLOAD_URL"));
        // Robolectric does not run started services, so the test builds RootService with the
        // captured intent and calls onStartCommand itself to perform the download.
        Robolectric.buildService(RootService.class, service).create().startCommand(0, 1);
        // The download finishes off the test thread, so this polls; peek leaves the intent queued
        // for the next line to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points at must hold the same three bytes the server sent, so
        // the APK was saved whole.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void installedPackageOpensAndLogsEvent() throws Exception {
        // With org.beta installed its button reads Open, while Alpha and Gamma keep Download, so
        // find picks Beta's row.
        install(app, "org.beta");
        write(server.data, "apps/index", CATALOG);
        View root = start();

        find(root, "Open").performClick();
        assertEquals("org.beta", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The first StatsUtils entry names the opened package followed by a pipe.
        assertTrue(ShadowLog.getLogsForTag("StatsUtils").get(0).msg.contains("org.beta|"));
    }

    @Test
    public void badReplyOrHttpErrorLeavesListEmpty() throws Exception {
        // The only "200" in CATALOG is the code, because neither 2048 nor 3145728 contains it, so
        // this yields a code of 500 with the same sections.
        write(server.data, "apps/index", CATALOG.replace("200", "500"));
        assertFalse(texts(start()).contains("Recommended"));
        // Without the file the server has nothing to send for apps/index, so the load fails at the
        // HTTP level instead.
        new File(server.data, "apps/index").delete();
        assertFalse(texts(start()).contains("Recommended"));
    }
}
