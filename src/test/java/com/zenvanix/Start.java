/*
 * Runs one screen under Robolectric and reports what it shows. A stub API server on stubs/data is
 * made the HTTP proxy, the chosen activity is started with extras from the command line, and once
 * background work settles its visible texts are printed and the whole window is drawn to a PNG
 * under target/. The system property screen picks the activity, while "sdk" goes through the SDK
 * init and launch path and opens whatever activity that starts.
 */
package com.zenvanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.ApiServer;

/**
 * Starts one screen under Robolectric, as the README says:
 * mvn -q test -Dtest=Start [-Dscreen=HummingbirdActivity] [-Dextras="TITLE=Games;TYPE=2"]
 * The stub API server serves stubs/data; the screen's texts are printed and a PNG of it is
 * written under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/data"));
        server.useAsProxy();
        // An ads.inventory given on the command line wins; otherwise the stub ads file is used.
        if (System.getProperty("ads.inventory") == null) {
            System.setProperty("ads.inventory", "stubs/data/ads.json");
        }
        String screen = System.getProperty("screen", "AmazonWarriorActivity");
        Intent intent;
        // The SDK path starts nothing directly: the intent is whichever activity SdkExample caused
        // to start during the wait.
        if (screen.equals("sdk")) {
            SdkExample.open(RuntimeEnvironment.getApplication());
            TestSupport.settle(Long.getLong("wait", 3000));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } else {
            // A name without a dot is taken as a class in com.zenvanix.activity.
            String name = screen.contains(".") ? screen : "com.zenvanix.activity." + screen;
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        }
        String extras = System.getProperty("extras", "");
        // Extras are name=value pairs split on ";". The limit of 2 keeps any further "=" in the
        // value, and whole-number values become int extras while others stay strings, so
        // "TITLE=Games;TYPE=2" gives TITLE "Games" and TYPE 2. Pairs without "=" are skipped,
        // including the empty string when no extras are given.
        for (String pair : extras.split(";")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The wait property, 3000 ms by default, gives network loads and the main looper time
        // before the screen is read.
        TestSupport.settle(Long.getLong("wait", 3000));
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view again at its current size, so the texts and the
        // drawing reflect the settled content.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        System.out.println("== " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        print(root);
        // The bitmap has the window's size; PNG is lossless, so the quality value of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getPath());
        server.stop();
    }

    /**
     * Walks the tree depth first, skipping invisible views and everything under them; a web view
     * prints its last loaded URL, and a text view prints its text when it isn't empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("[web view; last loaded] " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
