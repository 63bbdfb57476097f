/*
 * Robolectric tests of a list screen started with TITLE and TYPE extras, backed by a server reply
 * at appsCateAd/ad that is written before each test. The screen lists only the apps of the group
 * whose type equals TYPE, with a size label and Install or Open. Clicking a row opens a dialog
 * showing a bitmap snapshot of that row and its own Install button, which starts a download
 * service. A type absent from the reply leaves the list empty.
 */
package com.zenvanix.activity;

import static com.zenvanix.TestSupport.find;
import static com.zenvanix.TestSupport.install;
import static com.zenvanix.TestSupport.settle;
import static com.zenvanix.TestSupport.texts;
import static com.zenvanix.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvanix.R;
import com.zenvanix.TestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HummingbirdActivityTest {

    /**
     * Type 1 holds One, and type 2 holds Two and Three. Two's size 1536 is 1.5 × 1024, shown as
     * 1.5KB, and size 0 shows as 0B. Only Two has an akp_url, which the download intent must
     * carry.
     */
    private static final String ADS = "{\"code\":200,\"items\":["
            + "{\"type\":1,\"apps\":[{\"appname\":\"One\",\"des\":\"first\",\"packname\":\"org.one\",\"size\":1}]},"
            + "{\"type\":2,\"apps\":[{\"appname\":\"Two\",\"des\":\"second\",\"packname\":\"org.two\","
            + "\"akp_url\":\"http://api.example/two.apk\",\"size\":1536},"
            + "{\"appname\":\"Three\",\"des\":\"third\",\"packname\":\"org.three\",\"size\":0}]}]}";

    @Rule
    public TestSupport.Server server = new TestSupport.Server();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every started screen finds the same reply.
     */
    @Before
    public void serveAds() throws Exception {
        write(server.data, "appsCateAd/ad", ADS);
    }

    /**
     * The title Picks anchors the text search, and type chooses the group of apps shown.
     */
    private HummingbirdActivity start(int type) throws Exception {
        Intent intent = new Intent(app, HummingbirdActivity.class).putExtra("TITLE", "Picks").putExtra("TYPE", type);
        HummingbirdActivity activity = Robolectric.buildActivity(HummingbirdActivity.class, intent).setup().get();
        settle(500);
        return activity;
    }

    /**
     * Reads the image of the most recent dialog, and the cast fails if that image holds no bitmap
     * drawable.
     */
    private static Bitmap snapshot() {
        ImageView image = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_snapshot);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Native graphics mode draws real pixels, so snapshots of different rows can differ and sameAs
     * means something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsAppsOfItsTypeAndInstallsFromDialogAndButton() throws Exception {
        // Installed org.three gets Open while org.two keeps Install.
        install(app, "org.three");
        HummingbirdActivity activity = start(2);
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        int at = texts.indexOf("Picks");
        // Nine texts, the title and then each app's name, description, size and button; One is
        // absent because it belongs to type 1.
        assertEquals(Arrays.asList("Picks", "Two", "second", "1.5KB", "Install", "Three", "third", "0B", "Open"),
                texts.subList(at, at + 9));

        ListView list = (ListView) activity.findViewById(R.id.lv_hummingbird);
        // Clicks Three's row first, so its snapshot can later be compared with Two's.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Bitmap third = snapshot();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Two", "second", "Install")));
        // The snapshot is as tall as the clicked row and differs from Three's, so it is drawn from
        // the row that was clicked.
        assertEquals(list.getChildAt(0).getHeight(), snapshot().getHeight());
        assertFalse(snapshot().sameAs(third));
        // The dialog's Install starts a service with Two's akp_url as DOWNLOAD_URL.
        find(dialog.getWindow().getDecorView(), "Install").performClick();
        assertEquals("http://api.example/two.apk", shadowOf(app).getNextStartedService().getStringExtra("DOWNLOAD_URL"));

        // The dialog has its own window, so searching the activity root finds the row's Install
        // button and not the dialog's.
        TextView button = find(root, "Install");
        button.performClick();
        assertEquals("Installing…", button.getText().toString());
        // The row button starts a service carrying the package name as PNAME.
        assertEquals("org.two", shadowOf(app).getNextStartedService().getStringExtra("PNAME"));

        find(root, "Open").performClick();
        assertEquals("org.three", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The first StatsUtils entry names the opened package followed by a pipe.
        assertTrue(ShadowLog.getLogsForTag("StatsUtils").get(0).msg.contains("org.three|"));
    }

    @Test
    public void typeAbsentFromReplyLeavesListEmpty() throws Exception {
        // 7 matches neither group, so the adapter exists but holds no rows.
        HummingbirdActivity activity = start(7);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_hummingbird)).getAdapter().getCount());
    }
}
