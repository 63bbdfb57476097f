package com.tencent.assistant.oem.superapp.utils;

import android.webkit.CookieManager;

/**
 * Process-wide web view settings, applied once a web view is set up.
 */
public class WebViewInitializer {

    public static void init() {
        // Affects every web view in the process, since the cookie manager is shared.
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
