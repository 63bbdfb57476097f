/*
 * A WebView subclass that a caller configures once through initSetting, passing the JS bridge, a
 * chrome-client listener and optional ExtraSettings. initSetting builds the user agent from a
 * fresh system WebView's string plus a suffix, and enables JavaScript, storage and caching under
 * the storage cache path. It applies overview-mode and zoom-control tweaks only on models that
 * pass isCompatibleDevice, then installs the chrome and view clients last. The upload-callback
 * accessors delegate to whichever chrome client was installed, so they need initSetting to have
 * run first. onNewPause, onNewResume and onNewDetachedFromWindow wrap lifecycle calls and tolerate
 * platform methods that are missing.
 */
package com.tencent.assistant.oem.superapp.js.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.tencent.assistant.utils.AppLogger;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.StorageUtil;
import com.tencent.assistant.oem.superapp.utils.DeviceSdk;
import com.tencent.assistant.oem.superapp.utils.WebViewInitializer;
import com.tencent.assistant.oem.superapp.js.JsBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class TxWebView extends WebView {
    /**
     * Holds exact Build.MODEL values for which isCompatibleDevice returns false, which skips the
     * overview-mode and zoom-control tweaks.
     */
    private static ArrayList unsupportedModels;
    private static ArrayList secondaryModels;
    /**
     * Read once in the static block. It chooses the chrome client class and the path used to hide
     * the zoom controls.
     */
    private static final int sdkLevel;
    private JsBridge jsBridge;
    private Context context;
    private WebChromeClientListener chromeClientListener;
    /**
     * Appended to the system user agent when ExtraSettings is null or has an empty userAgent.
     */
    private String userAgentSuffix = "/qqdownloader/1";
    private WebChromeClient chromeClient;
    private static final String TAG = "TxWebView";
    public final static String PARAMS_PRE_ACTIVITY_TAG_NAME = "preActivityTagName";
    
    public static interface WebChromeClientListener {

        public void onProgressChanged(WebView view, int newProgress);

        public void onReceivedTitle(WebView view, String title);
        
        public Activity getActivity();

    }
    
    public static interface WebViewClientListener {

        public void onPageStarted();

        public void onPageFinished();
        
		 public int getActivityPageId();

		 public void onReceivedError();
		        
    }

    /**
     * shouldHardwareAccelerate: 1 calls openHardware, 2 forces a software layer, and any other
     * value does nothing. cacheMode is passed straight to setCacheMode whenever ExtraSettings is
     * non-null, and -1 equals WebSettings.LOAD_DEFAULT. userAgent is appended to the system string
     * rather than replacing it. shouldSupportZoom goes to setBuiltInZoomControls.
     */
    public static class ExtraSettings {
        public int shouldHardwareAccelerate = 0;// 0表示不设置，1表示开启，2表示关闭,下同
        public int cacheMode = -1;// 表示不设置
        public String userAgent;
        public boolean shouldSupportZoom = false;
    }

    public TxWebView(Context context) {
        this(context, null);
    }

    public TxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        removeSearchBoxBridge();
        // Color 0 is fully transparent, so the parent's background shows through until the page
        // paints.
        setBackgroundColor(0);
    }
    
    /**
     * The method is looked up by reflection because removeJavascriptInterface is absent on older
     * APIs. There getMethod throws, and the catch skips the removal.
     */
    private void removeSearchBoxBridge() {
        // 移除系统注入的 searchBoxJavaBridge_ 接口
        try {
            Method removeJsMethod;
            removeJsMethod = this.getClass().getMethod("removeJavascriptInterface", String.class);
            if (removeJsMethod != null) {
                removeJsMethod.invoke(this, "searchBoxJavaBridge_");
            }
        } catch (Exception e) {
            // 3.0 以下不做此操作
        }
    }

    /**
     * Values of zero or less skip the switch, so the layer type stays as it is.
     */
    private void setHardwareAcceleration(int shouldHardwareAccelerate) {
        if (shouldHardwareAccelerate > 0) {
            switch (shouldHardwareAccelerate) {
                case 1:
                    openHardware();
                    break;
                case 2:
                    closeHardWare();
                    break;
                default:
                    break;
            }
        }
    }

    private void setupClients(ExtraSettings extraSettings) {
        // Below API 14 the plain TxWebChromeClient is used, otherwise FullscreenableChromeClient.
        // The chromeClient field records the choice for the upload-message accessors.
        if (sdkLevel < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setWebChromeClient(chromeClient = new TxWebChromeClient(chromeClientListener));
        } else {
            setWebChromeClient(chromeClient = new FullscreenableChromeClient(chromeClientListener));
        }
        // The view client shares the JsBridge that initSetting stored.
        setWebViewClient(new TxWebViewClient(context, jsBridge));
    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it on this view. If the
     * method is absent, inaccessible or throws, the failure is ignored.
     */
    private void invokeWebViewMethod(String methodName) {
        try {
            WebView.class.getMethod(methodName).invoke(this);
        } catch (NoSuchMethodException | java.lang.IllegalAccessException | InvocationTargetException e) {
        }
    }

    
    /**
     * Returns false when the model contains a fixed substring or appears exactly in
     * unsupportedModels. For example, a model of "XT910" gives false and "XT911" gives true.
     */
    private boolean isCompatibleDevice() {
        String model = Build.MODEL;
        if (model.contains("vivo")) {
            return false;
        }
        if (unsupportedModels.contains(model)) {
            return false;
        }
        return true;
    }
    
    static {
        unsupportedModels = new ArrayList();
        unsupportedModels.add("MT870");
        unsupportedModels.add("XT910");
        unsupportedModels.add("XT928");
        unsupportedModels.add("MT917");
        unsupportedModels.add("Lenovo A60");
        secondaryModels = new ArrayList();
        secondaryModels.add("GT-N7100");
        secondaryModels.add("GT-N7102");
        secondaryModels.add("GT-N7105");
        secondaryModels.add("GT-N7108");
        secondaryModels.add("GT-N7108D");
        secondaryModels.add("GT-N7109");
        sdkLevel = DeviceSdk.getSdkLevel();
    }

    /**
     * Any client that is not a TxWebChromeClient is cast to FullscreenableChromeClient, so
     * setupClients must have run first.
     */
    public void clearUploadMessage() {
        if (chromeClient instanceof TxWebChromeClient) {
            ((TxWebChromeClient) chromeClient).clearUploadMessage();
        } else
            ((FullscreenableChromeClient) chromeClient).clearUploadMessage();
    }

    public void closeHardWare() {
        AppLogger.debug(TAG, "closeHardWare");
        // Goes through the reflective setLayerType below, so the call does nothing on API 10 and
        // earlier.
        setLayerType(this,View.LAYER_TYPE_SOFTWARE);
    }

    public ValueCallback getUploadMessage() {
        if (chromeClient instanceof TxWebChromeClient)
            return ((TxWebChromeClient) chromeClient).getUploadMessage();
        else
            return ((FullscreenableChromeClient) chromeClient).getUploadMessage();
    }

    @SuppressLint({ "NewApi", "JavascriptInterface" })
    public void initSetting(JsBridge jsBridge,
            TxWebView.WebChromeClientListener listener, ExtraSettings extraSettings) {
        this.jsBridge = jsBridge;
        this.chromeClientListener = listener;
        this.requestFocus();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = getSettings();
        // A throwaway WebView supplies the system's default user agent string and is destroyed
        // right away. The result is that default string followed by either the caller's suffix or
        // userAgentSuffix.
        WebView agentView = new WebView(this.context);
        String sysAgent = agentView.getSettings().getUserAgentString();
        agentView.destroy();
        if (extraSettings != null && !TextUtils.isEmpty(extraSettings.userAgent)) {
            webSettings.setUserAgentString(sysAgent + extraSettings.userAgent);
        } else {
            webSettings.setUserAgentString(sysAgent + userAgentSuffix);
        }
        if (extraSettings != null) {
            webSettings.setBuiltInZoomControls(extraSettings.shouldSupportZoom);
        }

        webSettings.setJavaScriptEnabled(true);
        if (extraSettings != null)
            webSettings.setCacheMode(extraSettings.cacheMode);
        webSettings.setSavePassword(false);
        /*
         * 由于webkit在api18及以上的版本不支持该设置，所以需要判断SDK版本 如果高于V18则不调用该代码
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Plugin state is set only from API 8 up to API 17.
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }
        webSettings.setAppCacheEnabled(true);
        // The app cache, the web databases and the geolocation database all share the StorageUtil
        // cache path.
        webSettings.setAppCachePath(StorageUtil.getCachePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(StorageUtil.getCachePath());
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(StorageUtil.getCachePath());

        // A null ExtraSettings maps to 0, which leaves the layer type unchanged.
        int hardwareFlag = extraSettings != null ? extraSettings.shouldHardwareAccelerate : 0;
        setHardwareAcceleration(hardwareFlag);

        if (isCompatibleDevice()) {
            if (sdkLevel >= Build.VERSION_CODES.ECLAIR_MR1) {
                try {
                    // Called reflectively, and any failure is ignored, so a missing setter just
                    // skips overview mode.
                    webSettings.getClass().getMethod("setLoadWithOverviewMode", boolean.class)
                            .invoke(webSettings, true);
                } catch (Exception e) {
                }
            }
            if (DeviceInfo.hideZoomControls) {
                // Below Honeycomb, the private mZoomButtonsController field is replaced with a
                // controller whose zoom controls are GONE. Later versions call
                // setDisplayZoomControls(false) instead. Failures on either path are ignored.
                if (sdkLevel < Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Field zoomControlsController_m = WebView.class
                                .getDeclaredField("mZoomButtonsController");
                        zoomControlsController_m.setAccessible(true);
                        ZoomButtonsController zoomPanel = new ZoomButtonsController(this);
                        zoomPanel.getZoomControls().setVisibility(View.GONE);
                        zoomControlsController_m.set(this, zoomPanel);
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        webSettings.getClass().getMethod("setDisplayZoomControls", boolean.class)
                                .invoke(webSettings, false);
                    } catch (Exception e) {
                    }
                }
            }
        }

        // The clients are installed after all settings and use the bridge and listener stored at
        // the start of this method.
        setupClients(extraSettings);
        
       
        WebViewInitializer.init();
    }
    
    
    
    
    
    

    /**
     * Tears the view down: it clears the download listener, removes children, hides the view,
     * stops loading, clears history and destroys it. The view cannot be used afterwards.
     * Exceptions from these calls are only printed.
     */
    public void onNewDetachedFromWindow() {
        setDownloadListener(null);
        removeAllViews();
        try {
            setVisibility(View.GONE);
            stopLoading();
            clearHistory();
            destroy();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * disablePlatformNotifications is static, so it is invoked with a null receiver. If the method
     * is missing, the Throwable catch absorbs the error. WebView.onPause is then called
     * reflectively either way.
     */
    public void onNewPause() {
        try {
            Method disablePlatformNotificationsMethod = WebView.class
                    .getMethod("disablePlatformNotifications");
            if (disablePlatformNotificationsMethod != null) {
                disablePlatformNotificationsMethod.invoke(null);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        invokeWebViewMethod("onPause");
    }

    /**
     * Mirrors onNewPause: it re-enables platform notifications if that method exists, then calls
     * onResume reflectively.
     */
    public void onNewResume() {
        try {
            Method enablePlatformNotificationsMethod = WebView.class
                    .getMethod("enablePlatformNotifications");
            if (enablePlatformNotificationsMethod != null) {
                enablePlatformNotificationsMethod.invoke(null);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        invokeWebViewMethod("onResume");
    }

    /**
     * Only logs, so mode 1 in ExtraSettings changes no layer type.
     */
    public void openHardware() {
        AppLogger.debug(TAG, "openHardware");
    }
    
    
    /**
     * Works on any view. Above API 10 it calls setLayerType(type, null paint) reflectively; with a
     * null view or an older API it does nothing.
     */
    public void setLayerType(View view, int type){
		if(view != null){
			if ( android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ){
				try{
					Method m = view.getClass().getMethod("setLayerType", new Class[]{int.class,Paint.class});
					m.invoke(view, type, null);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
    
    
    
}
