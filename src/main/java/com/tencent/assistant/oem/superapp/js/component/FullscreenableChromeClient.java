/*
 * Adds the page's full-screen view over the activity's decor view when the web view asks, and
 * removes it on the hide request, holding the view and its callback in between.
 */
package com.tencent.assistant.oem.superapp.js.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A chrome client that shows a page's full-screen view (a video, say) over the activity and takes
 * it away again.
 */
public class FullscreenableChromeClient extends TxWebChromeClient {

    private View customView;
    private CustomViewCallback customViewCallback;

    public FullscreenableChromeClient(TxWebView.WebChromeClientListener listener) {
        super(listener);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is shown at a time; a second request is refused by reporting it
        // hidden at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = listener.getActivity();
        ((FrameLayout) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView = view;
        customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        // Tells the web view the custom view is gone so it can go back to its own content.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
