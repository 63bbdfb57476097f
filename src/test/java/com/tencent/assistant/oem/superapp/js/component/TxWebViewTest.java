/*
 * Checks the SDK's web view and its error page inside a plain activity under native graphics. The
 * first test covers the extra settings, the chrome client's title and full-screen view handling,
 * and the pause, resume and detach hooks. The second waits for the error page's images to load,
 * then checks that the retry button swaps backgrounds on touch and reports the click.
 */
package com.tencent.assistant.oem.superapp.js.component;

import static com.zenvanix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.tencent.assistant.Page;
import com.tencent.assistant.oem.superapp.activity.WebViewCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxWebViewTest {

    private Activity activity;

    @Before
    public void initSdk() throws Exception {
        Page.initSdk("key");
        // setup takes the activity to resumed, so its window and decor view exist for the
        // full-screen view checks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void settingsClientsAndLifecycleCalls() {
        TxWebView view = new TxWebView(activity);
        TxWebView.ExtraSettings settings = new TxWebView.ExtraSettings();
        // A shouldHardwareAccelerate of 2 gives a software layer.
        settings.shouldHardwareAccelerate = 2;
        view.initSetting(null, new WebViewCallback(activity), settings);
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        view.clearUploadMessage();
        assertNull(view.getUploadMessage());

        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // A received title becomes the activity's title.
        chrome.onReceivedTitle(view, "Wall");
        assertEquals("Wall", activity.getTitle().toString());
        View video = new View(activity);
        AtomicBoolean hidden = new AtomicBoolean();
        // The full-screen view is added to the decor view; hiding it removes it and runs the
        // callback given when it was shown.
        chrome.onShowCustomView(video, () -> hidden.set(true));
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden.get());

        view.onNewPause();
        assertTrue(shadowOf(view).wasOnPauseCalled());
        view.onNewResume();
        assertTrue(shadowOf(view).wasOnResumeCalled());
        // Detaching hides the view and destroys it.
        view.onNewDetachedFromWindow();
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void errorPageShowsItsImagesAndItsRetryButtonFollowsTheTouch() throws Exception {
        SDKErrorPage2 page = new SDKErrorPage2(activity);
        activity.setContentView(page);
        // The images appear some time after the page is built, so the test waits for them instead
        // of reading them at once.
        waitFor(() -> page.errorImage.getDrawable() != null && page.normalDrawable != null && page.pressedDrawable != null);
        AtomicBoolean retried = new AtomicBoolean();
        page.setOnRetryClickListener(v -> retried.set(true));
        long now = SystemClock.uptimeMillis();
        // Pressing shows the pressed drawable and releasing restores the normal one; the click
        // itself is awaited because it may arrive later.
        page.retryButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(page.pressedDrawable, page.retryButton.getBackground());
        page.retryButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertSame(page.normalDrawable, page.retryButton.getBackground());
        waitFor(retried::get);
    }
}
