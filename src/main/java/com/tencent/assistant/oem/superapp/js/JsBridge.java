package com.tencent.assistant.oem.superapp.js;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.net.NetworkInfo;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.utils.AppLogger;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.TimeSync;
import com.tencent.assistant.oem.superapp.appstate.AppState;
import com.tencent.assistant.oem.superapp.appstate.AppStateManager;
import com.tencent.assistant.oem.superapp.download.DownloadFlagParser;
import com.tencent.assistant.oem.superapp.download.DownloadInfo;
import com.tencent.assistant.oem.superapp.download.DownloadManager;
import com.tencent.assistant.oem.superapp.event.ui.UIEventHandler;
import com.tencent.assistant.oem.superapp.install.DownloadTask;
import com.tencent.assistant.oem.superapp.install.DownloadTaskManager;
import com.tencent.assistant.oem.superapp.report.ReportManager;
import com.tencent.assistant.oem.superapp.util.PackageUtils;
import com.tencent.assistant.oem.superapp.util.ParamParser;
import com.tencent.assistant.oem.superapp.localres.LocalAppInfo;
import com.tencent.assistant.oem.superapp.localres.LocalResManager;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method the page may call must keep the exact parameter list (Uri, int, String, String),
 * because callAMethod finds handlers only by that signature.
 */
public class JsBridge implements UIEventHandler {

	private static final String TAG = JsBridge.class.getSimpleName();
	/**
	 * Host name that marks a batched request, whose "param" query value is a JSON array of single
	 * calls.
	 */
	private static final String CALL_BATCH_NAME = "callBatch";

	public static final int JSBRIDGE_VERSION = 1;

	/**
	 * Prefix that invoke uses to rebuild one URL per batched call, so that each call is parsed and
	 * dispatched like a single request.
	 */
	public static final String JS_BRIDGE_SCHEME = "jsb://";

	/**
	 * Page-side global function that receives every state push from handleUIEvent; these pushes
	 * carry seqid 0 and no method field.
	 */
	public static final String STATE_CALLBACK_FUNCTION_NAME = "stateCallback";
	public static final String ACTIVITY_STATE_CALLBACK_FUNCTION_NAME = "activityStateCallback";
	public static final String IS_INTERFACE_READY_NAME = "isInterfaceReady";

	/**
	 * Held weakly so the bridge does not keep the hosting Activity alive; finish does nothing once
	 * the Activity has been collected.
	 */
	private WeakReference mActivityReference;
	private WebView mWebView;
	/**
	 * Application context, used for toasts so that they do not depend on the Activity.
	 */
	private Context mContext = AppContextHolder.getInstance().getContext();

	public JsBridge(Activity activity, WebView webview) {
		super();
		mActivityReference = new WeakReference(activity);
		// The matching removal is in unRegisterUIEvent, reached through recycle, so each instance
		// needs recycle when its page goes away.
		this.registerUIEvent();
		this.mWebView = webview;

		// 移除系统搜索插件
		if (this.mWebView != null) {
			// The method is looked up by reflection so the code still runs where it is missing; a
			// failed lookup leaves null and skips the removal.
			Method removeSearchBoxImpl = null;
			try {
				removeSearchBoxImpl = mWebView.getClass().getMethod(
						"removeJavascriptInterface", new Class[] { String.class });

			} catch (Exception e) {
				removeSearchBoxImpl = null;
			}
			if (removeSearchBoxImpl != null) {
				try {
					// Exceptions thrown by the reflective invoke are swallowed, so construction
					// never fails here.
					Object[] args = { "searchBoxJavaBridge_" };
					removeSearchBoxImpl.invoke(mWebView, args);
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Resolves the handler among the methods declared on JsBridge with the (Uri, int, String,
	 * String) signature and passes the method name as the third argument. Any failure ends in
	 * responseFail code -3 when a callback was given: no such method, a wrong signature, or an
	 * exception thrown inside the handler, which reflection wraps.
	 */
	private void callAMethod(Uri uri, String method, int seqid, String callback) {
		AppLogger.debug(TAG, ">>callAMethod name = " + method);
		Class[] paramType = { android.net.Uri.class, int.class, String.class,
				String.class };
		
		try {
			java.lang.reflect.Method methodObject = JsBridge.class.getDeclaredMethod(method, paramType);
			methodObject.invoke(this, new Object[]{uri, seqid, method, callback});
		} catch (Exception e) {
			e.printStackTrace();
			// 如果有回调函数
			if (!TextUtils.isEmpty(callback)) {
				responseFail(callback, seqid, method, -3);
			}
		}
	}

	/**
	 * Builds "javascript:if(!!window.fn){fn(response)}" so that a page without the function is not
	 * broken. For example, function cb1 and response {"result":0} give
	 * javascript:if(!!window.cb1){cb1({"result":0})}. The response goes in as raw JSON text, which
	 * JS reads as an object literal.
	 */
	private void callback(String function, String response) {
		AppLogger.info(TAG, ">>callback function = " + function + " result = " + response);
		if (mWebView != null) {
			StringBuffer url = new StringBuffer();
			url.append("javascript:");
			url.append("if(!!").append("window." + function).append("){");
			url.append(function);
			url.append("(");
			url.append(response);
			url.append(")}");

			if (AppConfig.isDebug()) {
				AppLogger.debug(TAG, "Interface response:" + url.toString());
			}
			
			mWebView.loadUrl(url.toString());

		}
	}

	/**
	 * Payload for stateCallback. "down_percent" appears only while DOWNLOADING, "speed" falls back
	 * to 0 when there is no speed info, and "action" carries the event code that caused the push.
	 */
	private String getAppStateJsString(DownloadInfo donwloadInfo, int action,
			AppState downloadState) {
		AppLogger.debug(TAG, ">>getAppStateJsString downloadState = " + downloadState);
		JSONObject json = new JSONObject();
		try {
			json.put("apkid", donwloadInfo.apkId);
			json.put("appstate", downloadState);
			json.put("packageName", donwloadInfo.packageName);
			json.put("speed", donwloadInfo.speedInfo == null ? 0 : donwloadInfo.speedInfo.speed);
			if (downloadState == AppState.DOWNLOADING) {
				json.put("down_percent", donwloadInfo.percent);
			}
			json.put("action", action);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Same shape for install and uninstall pushes, but without apkid, speed or percent, and with
	 * the package's versionCode.
	 */
	private String getAppStateJsString(LocalAppInfo info, int action, AppState downloadState) {
		JSONObject json = new JSONObject();
		try {
			json.put("appstate", downloadState);
			json.put("packageName", info.packageName);
			json.put("versionCode", info.versionCode);
			json.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Success payload of startDownload, echoing the ids back; the key is "versioncode" in lower
	 * case, unlike the request's "versionCode".
	 */
	private String getCreateDownloadSuccResString(long apkId, long appId, String packageName,
			long versionCode) {
		JSONObject succResJson = new JSONObject();
		try {
			succResJson.put("appid", appId);
			succResJson.put("apkid", apkId);
			succResJson.put("packageName", packageName);
			succResJson.put("versioncode", versionCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return succResJson.toString();
	}

	/**
	 * The codes here must stay in step with both the cases in handleUIEvent and the removals in
	 * unRegisterUIEvent.
	 */
	private void registerUIEvent() {
		AppContextHolder.getInstance().getEventDispatcher().addListener(1008, this);
		AppContextHolder.getInstance().getEventDispatcher().addListener(1002, this);
		AppContextHolder.getInstance().getEventDispatcher().addListener(1003, this);
		AppContextHolder.getInstance().getEventDispatcher().addListener(1005, this);
		AppContextHolder.getInstance().getEventDispatcher().addListener(1007, this);
		AppContextHolder.getInstance().getEventDispatcher().addListener(1008, this);
		
		AppContextHolder.getInstance().getEventDispatcher().addListener(1010, this);
		AppContextHolder.getInstance().getEventDispatcher().addListener(1009, this);
		
		AppContextHolder.getInstance().getEventDispatcher().addListener(1011, this);
		AppContextHolder.getInstance().getEventDispatcher().addListener(1012, this);
		
	}
	
	/*
	 * 不带错误返回的响应
	 */
	private void response(String callback,int seqid, String method, String data) {
		response(callback, seqid, method, data, null);
	}
	
	/*
	 * 不带错误返回的响应，里边附带多个属性
	 */
	private void response(String callback, int seqid, String method, String data, Map otherProps) {
		// Nothing is sent when callback is empty, so a call without a callback gets no reply.
		// "data" is put as a string, so a JSON payload reaches the page escaped and must be parsed
		// again: {"a":1} arrives as "data":"{\"a\":1}".
		if (!TextUtils.isEmpty(callback)) {
			JSONObject response = new JSONObject();
			try {
				response.put("result", 0);
				response.put("data", data);
				// State pushes pass a null method, so their replies have no "method" key.
				if (!TextUtils.isEmpty(method)) {
					response.put("method", method);
				}
				response.put("seqid", seqid);
				// Keys must be Strings; any other key fails the cast, and the catch below then
				// logs it and sends nothing.
				if (otherProps != null) {
					Iterator ks = otherProps.keySet().iterator();
					while(ks.hasNext()) {
						String key = (String)ks.next();
						Object value = otherProps.get(key);
						response.put(key, value);
					}
				}
				callback(callback, response.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/*
	 * 失败响应
	 */
	private void responseFail(String callback, int seqid, String method, int errorCode) {
		// Failure shape: result -1 and the numeric code. With org.json, putting a null method
		// leaves the "method" key out.
		if (!TextUtils.isEmpty(callback)) {
			JSONObject response = new JSONObject();
			try {
				response.put("result", -1);
				response.put("code", errorCode);
				response.put("method",  method);
				response.put("seqid", seqid);
				callback(callback, response.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/* ///////////////////////////////////// */
	/* /********* UIEVent *********/
	/* ///////////////////////////////////// */
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {

		/* 应用状态变化通知回调 */
		case 1002:
		case 1003:
		case 1005:
		case 1007:
		case 1008:
		case 1009:
		case 1010: {
			DownloadInfo donwloadInfo;
			// Download events carry either a DownloadTask, which is looked up again by its apkId,
			// or a DownloadInfo itself; obj must be one of these two types.
			if (msg.obj instanceof DownloadTask) {

				DownloadTask task = (DownloadTask) msg.obj;
				String apkId = String.valueOf(task.apkId);
				donwloadInfo = DownloadManager.getInstance().getDownloadInfo(apkId);
			} else {
				donwloadInfo = (DownloadInfo) msg.obj;
			}

			// The lookup returns null when the manager holds no entry for that apkId, and then
			// nothing is pushed.
			if (donwloadInfo != null) {
				// 待执行的js
				AppState downloadState = donwloadInfo.state;
				String js = this.getAppStateJsString(donwloadInfo, msg.what, downloadState);

				this.response(STATE_CALLBACK_FUNCTION_NAME, 0, null, js);
			}
			break;
		}
		case 1011:
		case 1012: {

			LocalAppInfo info = (LocalAppInfo) msg.obj;
			// 1011 reports INSTALLED, 1012 reports UNINSTALLED.
			AppState state = AppState.INSTALLED;
			if (msg.what == 1012) {
				state = AppState.UNINSTALLED;
			}
			// 待执行js
			if (info != null) {
				String js = getAppStateJsString(info, msg.what, state);
				response(STATE_CALLBACK_FUNCTION_NAME, 0, null, js);
			}
			break;
		}
		}
	}

	/* //////////////////////////////////// */
	/* /********* JsInterface *********/
	/* ///////////////////////////////////// */

	public void finish(Uri uri, int seqid, String method, String callback) {
		Activity activity = (Activity) mActivityReference.get();
		if (activity != null)
			activity.finish();
	}

	/*
	 * message=
	 */
	public void toast(Uri uri, int seqid, String method, String callback) {
		// A missing or empty message gives responseFail -2; a shown toast sends no reply.
		String message = uri.getQueryParameter("message");
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		} else {
			this.responseFail(callback, seqid, method, -2);
		}
	}

	/*
	 * 获取设备（客户端）信息
	 */
	public void getAgentData(Uri uri, int seqid, String method, String callback) {
		JSONObject json = new JSONObject();
		// When the network is undetected, detection is requested, but the fields below are read
		// from the object fetched before that call.
		final NetworkInfo networkInfo = NetworkManager.getNetworkInfo();
		if (networkInfo.apn == NetworkState.UN_DETECT) {
			NetworkManager.detectNetwork();
		}
		try {
			json.put("windowWidth", DeviceInfo.screenWidth);
			json.put("windowHeight", DeviceInfo.screenHeight);

			json.put("androidId", DeviceInfo.getAndroidId());
			json.put("androidIdSdCard", DeviceInfo.getAndroidIdSdCard());
			json.put("imei", DeviceInfo.getImei());
			json.put("imsi", DeviceInfo.getImsi());
			json.put("macAdress", DeviceInfo.getMacAddress());

			json.put("apn", networkInfo.apn);
			json.put("isWap", networkInfo.isWap);
			json.put("networOperator", networkInfo.networkOperator);
			json.put("networtType", networkInfo.networkType);

			json.put("channelId", AppConfig.getChannelId());
			json.put("appKey", AppConfig.getAppKey());
			json.put("mid", AppConfig.getMid());

			SDKInfo sdkInfo = AppConfig.getSdkInfo();
			json.put("versionName", sdkInfo.getVersionName());
			json.put("versionCode", sdkInfo.getVersionCode());

			// The device JSON goes out as string data; a JSONException means the page gets no
			// reply at all.
			this.response(callback, seqid, method, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取签名
	 */
	public void getSignature(Uri uri, int seqid, String method, String callback) {
		// The message is signed together with a random int nonce, which may be negative, and a
		// millisecond timestamp corrected by TimeSync. The reply carries the same t and n with
		// sig, as in "sig=<sig>&t=123456&n=-42".
		String message = uri.getQueryParameter("message");
		Random rand = new Random();
		int nonce = rand.nextInt();
		long timeStamp = System.currentTimeMillis();
		AppLogger.debug("timeStamp", "校准前时间：" + new Date(timeStamp).toLocaleString());
		timeStamp = TimeSync.calibrate(timeStamp);
		AppLogger.debug("timeStamp", "校准后时间：" + new Date(timeStamp).toLocaleString());
		String sig = SignatureUtil.sign(message, timeStamp, nonce);
		StringBuilder sign = new StringBuilder();
		sign.append("sig=").append(sig).append("&t=").append(timeStamp).append("&n=").append(nonce);
		AppLogger.debug(TAG, ">>sign response = " + sign);
		this.response(callback, seqid, method, sign.toString());
	}

	/*
	 * 获取本地应用的安装状態
	 */
	public void queryAppState(Uri uri, int seqid, String method, String callback) {
		// params must be a JSON array such as [{"packageName":"a.b","versionCode":3}], which gives
		// {"a.b":<state>}. A repeated package name overwrites the earlier entry, and any JSON
		// error gives -3 with no partial result.
		String args = uri.getQueryParameter("params");
		JSONObject result = new JSONObject();
		try {
			JSONArray packageNames = new JSONArray(args);
			int size = packageNames.length();
			for (int i = 0; i < size; i++) {
				JSONObject nameVerCode = packageNames.getJSONObject(i);
				String packageName = nameVerCode.getString("packageName");
				int versionCode = nameVerCode.getInt("versionCode");
				result.put(packageName, AppStateManager.getInstance().queryAppState(packageName,
						versionCode));
			}
		} catch (JSONException e) {
			this.responseFail(callback, seqid, method, -3);
			return;
		}

		this.response(callback, seqid, method, result.toString());

	}

	/*
	 * 查询某应用的下载状态 带上 appid + apkid + packageName + versioncode
	 */
	public void queryDownload(Uri uri, int seqid, String method, String callback) {
		// Gives -2 when apkid is not positive or no download entry exists, and -3 when any step
		// throws.
		try {
			long appid = ParamParser.parseLong(uri.getQueryParameter("appid"));
			long apkid = ParamParser.parseLong(uri.getQueryParameter("apkid"));
			String packageName = uri.getQueryParameter("packageName");
			int versioncode = ParamParser.parseInt(uri.getQueryParameter("versioncode"));
			DownloadInfo info = null;
			if (apkid > 0) {
				// 获取下载任务信息信息
				info = DownloadManager.getInstance().getDownloadInfo(String.valueOf(apkid));
			}
			if (info != null) {
				// 获取应用状态
				AppState state = AppStateManager.getInstance().getAppState(packageName, versioncode,
						info);
				JSONObject result = new JSONObject();
				result.put("appid", appid);
				result.put("apkid", apkid);
				result.put("packageName", packageName);
				result.put("versioncode", versioncode);
				result.put("appstate", state);
				result.put("downpercent", info.percent);
				this.response(callback, seqid, method, result.toString());
			} else {
				this.responseFail(callback, seqid, method, -2);
			}
		} catch (Exception e) {
			this.responseFail(callback, seqid, method, -3);
		}

	}

	/*
	 * 批量查询应用的信息
	 */
	public void getAppInfo(Uri uri, int seqid, String method, String callback) {
		// 获取要查询的包名
		String packageNames = uri.getQueryParameter("packageNames");
		// Returns without any reply when packageNames or callback is empty.
		if (TextUtils.isEmpty(packageNames) || TextUtils.isEmpty(callback)) {
			return;
		}
		String noupdateinfo = uri.getQueryParameter("noupdateinfo");
		// Trailing empty strings are dropped, so "," splits into an empty array and the method
		// returns here.
		String[] vals = packageNames.split(",");
		if (vals == null || vals.length == 0) {
			return;
		}
		JSONObject response = new JSONObject();
		for (String name : vals) {
			String packageName = name.trim();
			// Installed or present local?
			LocalAppInfo info = LocalResManager.getInstance().getAppInfo(packageName);
			if (info == null) {
				info = PackageUtils.getInstalledAppInfo(packageName, true);
			}
			JSONObject value = new JSONObject();
			try {
				if (info != null) {
					value.put("install", 1);
					value.put("appName", info.appName);
					value.put("verCode", info.versionCode);
					value.put("verName", info.versionName);

					value.put("manifestMd5", "");

					// The update fields are written only when the noupdateinfo parameter is
					// absent; any value, even an empty one, leaves them out.
					if (noupdateinfo == null) {
						value.put("canUpdate", 1);
						value.put("saveByte", 0);
					}
				} else {
					value.put("install", 0);
				}
				response.put(packageName, value);
			} catch (Exception e) {
				// The loop goes on after this failure reply, and the final response is still sent
				// with the entries built so far.
				this.responseFail(callback, seqid, method, -3);
			}

		}
		this.response(callback, seqid, method, response.toString());
	}

	/*
	 * 取消某应用的下载
	 */
	public void cancelDownload(Uri uri, int seqid, String method, String callback) {

		// Gives -2 when apkid is not positive; otherwise it replies with empty data whether or not
		// a download existed.
		long apkId = ParamParser.parseLong(uri.getQueryParameter("apkid"));
		if (apkId > 0) {
			DownloadManager.getInstance().cancel(String.valueOf(apkId));
			this.response(callback, seqid, method, "");
		} else {
			this.responseFail(callback, seqid, method, -2);
		}
	}

	/*
	 * 安装某应用
	 */
	public void install(Uri uri, int seqid, String method, String callback) {
		// Only a download in COMPLETE state is handed to DownloadTaskManager; no reply is sent in
		// any case.
		long apkId = ParamParser.parseLong(uri.getQueryParameter("apkid"));

		AppLogger.debug(TAG, ">>install apkId = " + apkId);
		if (apkId > 0) {
			DownloadInfo donwloadinfo = DownloadManager.getInstance()
					.getDownloadInfo(String.valueOf(apkId));
			AppLogger.debug(TAG, ">>install donwloadInfo = " + donwloadinfo + " state = "
					+ (donwloadinfo != null ? donwloadinfo.state : null));
			if (donwloadinfo != null && donwloadinfo.state == AppState.COMPLETE) {
				// 安装应用
				DownloadTask task = new DownloadTask();
				task.apkId = apkId;
				task.appId = donwloadinfo.appId;
				task.packageName = donwloadinfo.packageName;
				task.filePath = donwloadinfo.getFilePath();
				DownloadTaskManager.getInstance().addTask(task);
				AppLogger.debug(TAG, ">>install addTask success");
			}
		}

	}

	/*
	 * 打开某应用
	 */
	public void open(Uri uri, int seqid, String method, String callback) {
		// Gives -1 when openApp returns false and -2 when packageName is missing.
		String packageName = uri.getQueryParameter("packageName");
		AppLogger.debug(TAG, ">>open packageName = " + packageName);
		if (!TextUtils.isEmpty(packageName)) {
			boolean result = PackageUtils.openApp(packageName);
			if (result) {
				this.response(callback, seqid, method, "");
				AppLogger.debug(TAG, ">>open success packageName = " + packageName);
			} else {
				this.responseFail(callback, seqid, method, -1);
			}
		} else {
			this.responseFail(callback, seqid, method, -2);
		}

	}

	/*
	 * 页面数据上报
	 */
	public void report(Uri uri, int seqid, String method, String callback) {
		// Reports only when type >= 0 and msg is non-empty; reportType 0 goes through report and
		// any other value through reportRealTime. No reply is sent.
		int type = ParamParser.parseInt(uri.getQueryParameter("type"));
		String msg = uri.getQueryParameter("msg");
		int reportType = ParamParser.parseInt(uri.getQueryParameter("reportType"));
		if (type >= 0 && !TextUtils.isEmpty(msg)) {
			if (reportType == 0) {
				ReportManager.getInstance().report(type, msg);
			} else {
				ReportManager.getInstance().reportRealTime(type, msg);
			}
		}
	}

	/*
	 * 下载
	 */
	public void startDownload(Uri uri, int seqid, String method, String callback) {
		AppLogger.info("Tobin", "JsBridge>>startDownload has be called");
		long appId = ParamParser.parseLong(uri.getQueryParameter("appid"));
		long apkId = ParamParser.parseLong(uri.getQueryParameter("apkid"));
		String packageName = uri.getQueryParameter("packageName");
		int versionCode = ParamParser.parseInt(uri.getQueryParameter("versionCode"));
		String versionName = uri.getQueryParameter("versionName");
		String downUrlsString = uri.getQueryParameter("downloadUrls");
		String channelId = uri.getQueryParameter("channelId");
		String oplist = uri.getQueryParameter("oplist");
		String scene = uri.getQueryParameter("scene");
		String sourceScene = uri.getQueryParameter("sourceScene");
		String recommendId = uri.getQueryParameter("recommendId");
		String slot = uri.getQueryParameter("slot");
		int downloadType = ParamParser.parseInt(uri.getQueryParameter("downloadType"));

		// Gives -4 when apkId is 0 or downloadUrls is missing or empty, before anything is built.
		if (apkId == 0 || TextUtils.isEmpty(downUrlsString)) {
			AppLogger.info("Tobin", "JsBridge>>startDownload apkId == 0 || TextUtils.isEmpty(downloadUrls) failed");
			this.responseFail(callback, seqid, method, -4);
			return;
		}

		boolean autoDownload = false;
		DownloadInfo info = new DownloadInfo();
		info.appId = appId;
		info.apkId = apkId;
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.versionName = versionName;
		// A downloadType of 0 is replaced by 2.
		info.downloadType = (downloadType == 0 ? 2 : downloadType);

		// 获取oplist标识
		if (oplist != null) {
			Pair<Boolean, Boolean> pair = DownloadFlagParser
					.parse(oplist);
			autoDownload = pair.first;
			info.autoInstall = pair.second;
		}

		info.statInfo.recommendId = recommendId;
		info.statInfo.channelId = channelId;
		info.statInfo.scene = scene;
		info.statInfo.sourceScene = sourceScene;
		info.statInfo.slot = slot;

		// 设置urls
		info.downloadUrls = new ArrayList();
		try {
			// downloadUrls must be a JSON array of strings. A non-string element fails the cast,
			// and callAMethod turns that into -3; bad JSON gives -3 here.
			JSONArray downUrls = new JSONArray(downUrlsString);
			for (int i = 0; i < downUrls.length(); i++) {
				String furl = (String) downUrls.get(i);
				info.downloadUrls.add(furl);
			}
		} catch (JSONException e) {
			AppLogger.info("Tobin", "JsBridge>>startDownload JsonException");
			this.responseFail(callback, seqid, method, -3);
			return;
		}

		// Without the auto-download flag the info is built but not started, yet the success
		// payload is still sent.
		if (autoDownload) {
			DownloadManager.getInstance().start(info);
		} else {
			AppLogger.info("Tobin", "JsBridge>>startDownload autoDownload = false");
		}

		String succResString = getCreateDownloadSuccResString(apkId, appId, packageName, versionCode);
		this.response(callback, seqid, method,succResString);

	}

	public void updateLoadedTime() {
	}

	public void doPageLoadFinished() {

	}

	/**
	 * Removes the event listeners; call it when the page or Activity is torn down.
	 */
	public void recycle() {
		this.unRegisterUIEvent();
	}

	/**
	 * Sends "onPause" as data to activityStateCallback, with seqid 0 and no method field.
	 */
	public void onPause() {
		this.response(ACTIVITY_STATE_CALLBACK_FUNCTION_NAME, 0, null, "onPause");
	}

	/**
	 * Sends "onResume" as data to activityStateCallback, in the same way.
	 */
	public void onResume() {
		this.response(ACTIVITY_STATE_CALLBACK_FUNCTION_NAME, 0, null, "onResume");
	}

	/**
	 * Mirrors registerUIEvent code for code.
	 */
	public void unRegisterUIEvent() {
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1008, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1002, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1003, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1005, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1007, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1008, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1010, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1009, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1011, this);
		AppContextHolder.getInstance().getEventDispatcher().removeListener(1012, this);

	}
	
	public void loadAuthorization(String fromUrl) {
	}
	
	public void invoke(String urlstr) {
		// jsb://callBatch?param=[{"args":{...},"method":"...","seqid":...}]
		Uri uri = Uri.parse(urlstr);
		String hostAsMethodName = uri.getHost();
		if (TextUtils.isEmpty(hostAsMethodName)) {
			AppLogger.info("Tobin", "JsBridge>>invoke TextUtils.isEmpty(hostAsMethodName) passed");
			return;
		}
		List<String> paths = uri.getPathSegments();
		int seqId = 0;
		String cb = null;
		// Without path segments, seqid stays 0 and the callback stays null, so the handler's reply
		// is dropped.
		if (paths != null && paths.size() > 0) {
			seqId = ParamParser.parseInt(paths.get(0));
			if (paths.size() > 1) {
				cb = paths.get(1);
			}
		}
		if (hostAsMethodName.equals(CALL_BATCH_NAME)) {
			// batch
			try {
				String param = uri.getQueryParameter("param");
				JSONArray arr = new JSONArray(param);
				int len = arr.length();
				for (int i = 0; i < len; i++) {
					JSONObject request = arr.getJSONObject(i);
					String method = request.getString("method");
					int seqid = request.getInt("seqid");
					// optString returns "" when callback is absent, so that call runs without a
					// reply.
					String callback = request.optString("callback");
					// A missing args object throws; the rest of the batch is skipped, calls
					// already made have run, and the outer callback gets -5.
					JSONObject args = request.getJSONObject("args");
					StringBuilder newUrl = new StringBuilder();
					newUrl.append(JsBridge.JS_BRIDGE_SCHEME)
							.append(method).append("/").append(seqid)
							.append("/")
							.append(!TextUtils.isEmpty(callback) ? callback : "")
							.append("?");
					if (args != null) {
						Iterator it = args.keys();
						while (it.hasNext()) {
							String key = (String) it.next();
							String val = args.getString(key);
							// Decoding and then encoding makes values match whether or not the
							// page encoded them: "a b" and "a%20b" both become "a%20b", so
							// getQueryParameter later gives back "a b".
							String decVal = Uri.decode(val);
							String encVal = Uri.encode(decVal);
							newUrl.append(key).append("=").append(encVal)
									.append("&");
						}
					}
					Uri nUri = Uri.parse(newUrl.toString());
					callAMethod(nUri, method, seqid, callback);
				}

			} catch (Exception e) {
				AppLogger.info("Tobin", "JsBridge>>invoke catched Exception " + e);
				if (!TextUtils.isEmpty(cb)) {
					this.responseFail(cb, seqId, hostAsMethodName, -5);
				}
			}

		} else {
			// Non-batch hosts are dispatched directly; an unknown host gives -3 through
			// callAMethod.
			callAMethod(uri, hostAsMethodName, seqId, cb);
		}
	}

}
