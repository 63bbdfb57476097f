package com.zenvanix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import stub.ApiServer;

/**
 * Waits for background work and the main looper, writes the stub server's data and reads screens.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stub API server on a data folder of the test's own, made the JVM's HTTP proxy. */
    public static class Server extends ExternalResource {

        private final TemporaryFolder folder = new TemporaryFolder();
        public File data;
        public ApiServer api;

        @Override
        protected void before() throws Throwable {
            // The folder is made by hand rather than as a rule of its own, so it exists before the
            // server reads from it.
            folder.create();
            data = folder.getRoot();
            api = new ApiServer(data);
            // This sets JVM-wide properties that stay set after stop; each test's before() points
            // them at its own new server.
            api.useAsProxy();
        }

        @Override
        protected void after() {
            // The server stops before its folder goes, so no request reads a folder that is being
            // deleted.
            api.stop();
            folder.delete();
        }
    }

    public static void write(File root, String path, String content) throws IOException {
        write(root, path, content.getBytes(StandardCharsets.UTF_8));
    }

    public static void write(File root, String path, byte[] content) throws IOException {
        File file = new File(root, path);
        // This makes any missing folders for nested paths such as apps/index; an existing file is
        // replaced.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /** Installs a package with a launcher activity. */
    public static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), resolve);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // This is a wall-clock limit. A condition that is already true returns at once without
        // running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling moves the paused looper's clock on 20 ms so delayed posts run; the sleep
            // gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Lets background work run for a while, with the main looper going. */
    public static void settle(long millis) throws Exception {
        // This lasts at least millis. Above 10000 it fails, because waitFor times out first.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the visible text views under the view, laid out afresh. */
    public static List<String> texts(View root) {
        // The layout is a fixed 480 by 1600 pixels, so list views make rows only for what fits.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(root, texts, new ArrayList<TextView>());
        return texts;
    }

    /** The visible text view under the view that shows the text. */
    public static TextView find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        // This runs only for its layout; its list is dropped.
        texts(root);
        collect(root, null, views);
        for (TextView view : views) {
            // The first match in depth-first order wins, so among several equal texts the one met
            // first is returned.
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            views.add((TextView) view);
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
