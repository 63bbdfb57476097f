/*
 * Robolectric tests of the discover screen of native ads. start() writes an ad inventory file and
 * points the ads.inventory system property at it, and NativeAD then answers the screen's load from
 * that file on the main looper. The first ad whose package is not installed becomes the header,
 * installed ads before it are dropped, and the ads after it fill the adapter with a button label
 * chosen by status. Header and button clicks open the ad's link and log a StatsUtils event.
 */
package com.zenvanix.activity;

import static com.zenvanix.TestSupport.find;
import static com.zenvanix.TestSupport.install;
import static com.zenvanix.TestSupport.settle;
import static com.zenvanix.TestSupport.texts;
import static com.zenvanix.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call writes a new inventory and builds a new activity, so one test can start twice with
     * different ads. settle(200) gives the load posted to the main looper time to reach the
     * listener.
     */
    private DiscoverActivity start(String inventory) throws Exception {
        write(data.getRoot(), "ads.json", inventory);
        System.setProperty("ads.inventory", new File(data.getRoot(), "ads.json").getPath());
        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        settle(200);
        return activity;
    }

    /**
     * Builds one inventory object whose desc is the title plus " ad" and whose link ends in the
     * title, so rows and opened URLs can be matched by title. The title is inserted unescaped, so
     * it must not contain quotes.
     */
    private static String ad(String title, String packageName, int status) {
        return "{\"isApp\":true,\"title\":\"" + title + "\",\"desc\":\"" + title + " ad\",\"packageName\":\""
                + packageName + "\",\"status\":" + status + ",\"link\":\"http://api.example/" + title + "\"}";
    }

    @Test
    public void headerSkipsInstalledAppsAndRowsAreLabelledByStatus() throws Exception {
        // For installed packages NativeADDataRef reports status 1, whatever status the inventory
        // gives.
        install(app, "org.a");
        install(app, "org.b");
        install(app, "org.c");
        DiscoverActivity activity = start("[" + ad("A", "org.a", 0) + "," + ad("B", "org.b", 0) + ","
                + ad("Head", "org.h", 0) + "," + ad("C", "org.c", 0) + "," + ad("Two", "org.2", 2) + ","
                + ad("Four", "org.4", 4) + "," + ad("Eight", "org.8", 8) + "," + ad("Sixteen", "org.16", 16) + ","
                + ad("Zero", "org.0", 0) + "]");
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        int at = texts.indexOf("Head");
        // Twenty texts, first the header's title and description, then each row's title,
        // description and button. Traced by status: C is installed, so 1 gives View, 2 gives
        // Upgrade, 4 gives Downloading, 8 gives Downloaded, 16 gives Start and 0 gives Details. A
        // and B, installed and ahead of Head, are absent.
        assertEquals(Arrays.asList("Head", "Head ad", "C", "C ad", "View", "Two", "Two ad", "Upgrade", "Four", "Four ad",
                "Downloading", "Eight", "Eight ad", "Downloaded", "Sixteen", "Sixteen ad", "Start", "Zero", "Zero ad",
                "Details"), texts.subList(at, at + 20));

        ((View) find(root, "Head").getParent().getParent().getParent()).performClick();
        // The header's title sits three levels below the clickable container, and that click opens
        // the header ad's link.
        assertEquals("http://api.example/Head", shadowOf(app).getNextStartedActivity().getDataString());
        // Only the status-2 row reads Upgrade, so the click opens Two's link.
        find(root, "Upgrade").performClick();
        assertEquals("http://api.example/Two", shadowOf(app).getNextStartedActivity().getDataString());
        // The indexes follow the click order above, with the header click logged first as HEADER
        // and the row button second as ITEM_BTN.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("StatsUtils");
        assertTrue(events.get(0).msg.startsWith("GDT_N {COUNT=HEADER}"));
        assertTrue(events.get(1).msg.startsWith("GDT_N {COUNT=ITEM_BTN}"));
    }

    @Test
    public void everyLeadingInstalledAppIsDropped() throws Exception {
        install(app, "org.a");
        install(app, "org.b");
        install(app, "org.c");
        DiscoverActivity activity = start("[" + ad("A", "org.a", 0) + "," + ad("B", "org.b", 0) + ","
                + ad("C", "org.c", 0) + "," + ad("Head", "org.h", 0) + "]");
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Head"));
        // All three installed ads ahead of Head are dropped and Head becomes the header, which
        // leaves no ad for rows, so the adapter is empty although the header shows.
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void noAdsLeaveTheListEmpty() throws Exception {
        // An empty inventory makes NativeAD call onNoAD, so no rows are added.
        DiscoverActivity activity = start("[]");
        assertEquals(0, activity.adapter.getCount());
        install(app, "org.a");
        // Both copies are installed ads with no uninstalled ad before them, so both are dropped
        // and no row remains.
        activity = start("[" + ad("A", "org.a", 0) + "," + ad("A", "org.a", 0) + "]");
        assertEquals(0, activity.adapter.getCount());
    }
}
