/*
 * Singleton entry point that initializes the download SDK and opens its home page. initSDK
 * dispatches on mInitState. The first call stores the context and callback, sets up
 * AppContextHolder and the SDK id and key, and registers the UI listener for events 1025 and 1026
 * along with the network listener. It then runs SdkInitializer unless ScuManager is already ready,
 * and moves to INITING. A call made while INITING only replaces the pending callback, and one made
 * after INITED reports success at once. initOthers creates or initializes the download, report and
 * local-resource singletons.
 */
package com.tencent.assistant.supersdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.init.SdkInitializer;
import com.tencent.assistant.net.NetworkEvents.NetworkListener;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.net.NetworkMonitor;
import com.tencent.assistant.oem.superapp.activity.HomeActivity;
import com.tencent.assistant.oem.superapp.download.DownloadManager;
import com.tencent.assistant.oem.superapp.event.ui.UIEventHandler;
import com.tencent.assistant.oem.superapp.install.DownloadTaskManager;
import com.tencent.assistant.oem.superapp.localres.LocalResManager;
import com.tencent.assistant.oem.superapp.report.ReportCache;
import com.tencent.assistant.oem.superapp.report.ReportManager;
import com.tencent.assistant.oem.superapp.report.ReportSettings;
import com.tencent.assistant.protocol.scu.ScuManager;

public class TADownloadSdkManager
{
  protected static TADownloadSdkManager sInstance = null;
  private Context mContext;
  /**
   * Callback for the pending initialization; a later initSDK call during INITING overwrites it, so
   * only the last caller is kept.
   */
  SDKInitCallback mInitCallback;
  /**
   * Package-visible so other classes in this package can advance it; isInit is true only for
   * INITED.
   */
  SdkState mInitState = SdkState.UNINIT;
  /**
   * Created once per manager and registered by _initSDKOnUninit for events 1025 and 1026.
   */
  private UIEventHandler mUIEventListener = new UIEventListener(this);
  private NetworkListener mNetworkListener = new NetworkChangeListener(this);
  
  private TADownloadSdkManager() {}
  
  /**
   * Already initialized: reports success to the callback immediately, and the other arguments are
   * ignored.
   */
  private final synchronized void _initSDKOnInited(Context context, String sdkId, String sdkKey, SDKInitCallback callback)
  {
    if (callback != null) {
      callback.onInitFinished(true);
    }
  }
  
  /**
   * Initialization is in progress, so only the callback is swapped and this call's context, id and
   * key are dropped.
   */
  private final synchronized void _initSDKOnIniting(Context context, String sdkId, String sdkKey, SDKInitCallback callback)
  {
    this.mInitCallback = callback;
  }
  
  private final synchronized void _initSDKOnUninit(Context context, String sdkId, String sdkKey, SDKInitCallback callback)
  {
    this.mContext = context;
    this.mInitCallback = callback;
    // AppContextHolder and AppConfig must be set before anything touches CsCommManager, whose
    // static block reads both.
    new AppContextHolder().init(context);
    AppConfig.setSdkParams(sdkId, sdkKey);
    AppContextHolder.getInstance().getEventDispatcher().addListener(1025, this.mUIEventListener);
    AppContextHolder.getInstance().getEventDispatcher().addListener(1026, this.mUIEventListener);
    NetworkMonitor.getInstance().addListener(this.mNetworkListener);
    // If ScuManager is already ready, SdkInitializer is not run here.
    if (!ScuManager.getInstance().isReady()) {
      initialize();
    }
    // INITING is set only after initialize() returns, and nothing in this class sets INITED.
    this.mInitState = SdkState.INITING;
  }
  
  public static synchronized TADownloadSdkManager getInstance()
  {
    if (sInstance == null) {
      sInstance = new TADownloadSdkManager();
    }
    return sInstance;
  }
  
  private void initialize()
  {
    new SdkInitializer().run();
  }
  
  final void initOthers()
  {
    // Calling getInstance forces each singleton to be created; DownloadTaskManager and
    // LocalResManager also need an explicit init().
    DownloadManager.getInstance();
    ReportManager.getInstance();
    ReportCache.getInstance();
    ReportSettings.getInstance();
    DownloadTaskManager.getInstance().init();
    LocalResManager.getInstance().init();
  }
  
  /**
   * Shares the manager's lock with the _initSDK helpers, so concurrent calls run one at a time and
   * each sees the state the previous one left.
   */
  public synchronized void initSDK(Context context, String sdkId, String sdkKey, SDKInitCallback callback)
  {
    switch (this.mInitState)
    {
    case UNINIT:
      _initSDKOnUninit(context, sdkId, sdkKey, callback);
      break;
    case INITING:
      _initSDKOnIniting(context, sdkId, sdkKey, callback);
      break;
    case INITED:
      _initSDKOnInited(context, sdkId, sdkKey, callback);
      break;
    default:
      break;
    }
  }
  
  public boolean isInit()
  {
    return this.mInitState == SdkState.INITED;
  }
  
  final void reInitialize()
  {
    new SdkInitializer().retry(0);
  }
  
  /**
   * Only argument 0, the home page, is supported. Anything else, no network, or an uninitialized
   * SDK shows a toast instead. mContext is null until initSDK has run, so before that no toast can
   * be shown.
   */
  public void showSDKView(int page)
  {
    // Checks run in order: initialized, then network, then page. For example, page 1 with the
    // network up shows the unsupported-argument toast.
    if (isInit())
    {
      if (!NetworkManager.isNetworkAvailable())
      {
        Toast.makeText(this.mContext, "请确认网络是否畅通", Toast.LENGTH_SHORT).show();
      }
      else if (page == 0)
      {
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), HomeActivity.class);
        // The home URL is fetched with index 0, matching the only page that is accepted.
        intent.putExtra("extra_url", AppContextHolder.getInstance().getUrl(0));
        Context context = AppContextHolder.getInstance().getContext();
        // Starting an activity from a non-activity context needs a new task
        if (context instanceof Application) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
      }
      else
      {
        Toast.makeText(this.mContext, "暂时不支持除0以外的参数传入", Toast.LENGTH_SHORT).show();
      }
    }
    else if (this.mContext != null)
    {
      Toast.makeText(this.mContext, "SDK尚未进行初始化或者初始化失败，无法启动应用墙", Toast.LENGTH_SHORT).show();
    }
  }
}
