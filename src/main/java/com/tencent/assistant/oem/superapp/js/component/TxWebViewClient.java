package com.tencent.assistant.oem.superapp.js.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.net.NetworkInfo;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.utils.AppLogger;
import com.tencent.assistant.utils.BackgroundExecutor;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.StorageUtil;
import com.tencent.assistant.oem.superapp.js.JsBridge;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class TxWebViewClient extends WebViewClient {

	private JsBridge jsBridge;
	public TxWebViewClient(Context context,JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}
	/**
	 * Uses agentdata.js under the data path when readFile succeeds; otherwise it builds the device
	 * part from DeviceInfo and writes it out. Network and app fields are appended on every call,
	 * so they are current for each injection.
	 */
	final void injectAgentData(WebView view) {
        ByteArrayOutputStream agentDataStream = new ByteArrayOutputStream();
        try {
            String jsFilePath = StorageUtil.getDataPath() + File.separator + "agentdata.js";
            AppLogger.info("TxWebViewClient", "agentData jsfilepath = "+ jsFilePath);
            String agentDataJS = null;
            if (StorageUtil.readFile(jsFilePath, agentDataStream)) {
                AppLogger.info("TxWebViewClient", "js File exist.. read it!");
                agentDataJS = agentDataStream.toString();
                agentDataStream.close();
            } else {
                StringBuilder agentJSBuilder = new StringBuilder();
                // The string starts with the javascript: prefix so the whole script can be run as
                // a URL.
                agentJSBuilder.append("javascript:window.agentData = {};");
                agentJSBuilder.append("agentData.windowWidth='" + DeviceInfo.screenWidth + "';");
                agentJSBuilder.append("agentData.windowHeight='" + DeviceInfo.screenHeight + "';");
                agentJSBuilder.append("agentData.androidId='" + DeviceInfo.getAndroidId() + "';");
                agentJSBuilder.append("agentData.androidIdSdCard='" + DeviceInfo.getAndroidIdSdCard() + "';");
                agentJSBuilder.append("agentData.imei='" + DeviceInfo.getImei() + "';");
                agentJSBuilder.append("agentData.imsi='" + DeviceInfo.getImsi() + "';");
                agentJSBuilder.append("agentData.macAdress='" + DeviceInfo.getMacAddress() + "';");
                agentDataJS = agentJSBuilder.toString();
                StorageUtil.writeFile("agentdata.js", agentDataJS, 0);
            }
            NetworkInfo ninfo = NetworkManager.getNetworkInfo();
            // Starts network detection when the apn state has not been detected yet.
            if (ninfo.apn == NetworkState.UN_DETECT) {
                NetworkManager.detectNetwork();
            }
            SDKInfo sdkInfo = AppConfig.getSdkInfo();
            StringBuilder agengDataBuilder = new StringBuilder();
            agengDataBuilder.append("agentData.apn='" + ninfo.apn + "';");
            agengDataBuilder.append( "agentData.isWap='" + ninfo.isWap + "';");
            agengDataBuilder.append( "agentData.networkOperator='" + ninfo.networkOperator + "';");
            agengDataBuilder.append( "agentData.networkType='" + ninfo.networkType + "';");
            agengDataBuilder.append( "agentData.channelId='" + AppConfig.getChannelId() + "';");
            agengDataBuilder.append( "agentData.appKey='" + AppConfig.getAppKey() + "';");
            agengDataBuilder.append( "agentData.mid='" +AppConfig.getMid() + "';");
            agengDataBuilder.append( "agentData.versionName='" +sdkInfo.getVersionName() + "';");
            agengDataBuilder.append( "agentData.versionCode='" + sdkInfo.getVersionCode() + "';");
            agentDataJS += agengDataBuilder.toString();
            // Ending with void(0) makes the javascript: URL evaluate to undefined, so the page is
            // not replaced by the script's result.
            String js = agentDataJS + "void(0);";
            AppLogger.info("TxWebViewClient", "js code length = " + js.length());
            MainThreadHandler.getInstance().post(new InjectAgentDataTask(this, js, view));
            agentDataStream.close();
        } catch (Exception e) {
        	AppLogger.info("TxWebViewClient", "initLocalStorage exception.." + e.getMessage());
            try {
                agentDataStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }
	
	private void setZoomSupport(WebView view,boolean support){
		view.getSettings().setSupportZoom(support);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// Zoom support is switched on for every finished page. The bridge updates its loaded time
		// before running its page-loaded logic.
		setZoomSupport(view, true);
		if (jsBridge != null) {
            jsBridge.updateLoadedTime();
            jsBridge.doPageLoadFinished();
        }
		             
	}
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
         // The task is queued for every URL. The authorization step runs only for URLs that start
         // with "http", which also covers https.
         BackgroundExecutor.getInstance().execute(new PageStartTask(this, view));
        if((url.startsWith("http") || url.startsWith("https")) && jsBridge!=null){
       
        	jsBridge.loadAuthorization(url);
        
        }
        
    }
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		final String ABOUT_BLANK = "about:blank";
		final String ABOUT_BLANK_SEMICOLON = "about:blank;";
		
		boolean hasOverride = false;
		if(!TextUtils.isEmpty(url)){
			/*H5向java层传递数据*/
			if(url.startsWith("http") || url.startsWith("https")){
				hasOverride =  super.shouldOverrideUrlLoading(view, url);
				
			}else if (url.startsWith("jsb://")) {
				hasOverride = true;
				if(jsBridge != null){
					jsBridge.invoke(url);
				}
			}
			else if (url.equals(ABOUT_BLANK_SEMICOLON) || url.equals(ABOUT_BLANK)) {
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
					hasOverride = true;
				}
			}
			else{
				hasOverride =  super.shouldOverrideUrlLoading(view, url);
			}
		}
		return hasOverride;
	}

}
