/*
 * Bridges to the native superapp_base library, which the static initializer loads once when the
 * class loads. It then starts authentication with the context from AppContextHolder and the SDK id
 * and key from AppConfig. Every other member is native: two instance methods take a Request and
 * PkgReq, or a PkgRsp and Response, and return an int status. Because this setup runs at class
 * load, AppContextHolder and the SDK parameters must already be set before any member is first
 * touched.
 */
package com.tencent.assistant.protocol.scu.cscomm;

import android.content.Context;
import android.util.Log;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;

public class CsCommManager
{
  private static final String TAG = "superapp_cscomm";
  private static CsCommManager instance = null;
  private boolean isIniting = false;
  
  // Loads the native library and starts authentication with the configured SDK parameters
  static
  {
    Log.i("superapp_cscomm", "load superapp_base lib");
    try
    {
      System.loadLibrary("superapp_base");
      Context localContext = AppContextHolder.getInstance().getContext();
      String str1 = AppConfig.getSdkId();
      String str2 = AppConfig.getSdkKey();
      // The return code is only logged and never checked.
      int i = startAuthComm(localContext, str1, str2);
      Log.i("superapp_cscomm", "startAuthComm ret = " + i);
    }
    catch (Throwable localThrowable)
    {
      // Any failure, including a missing library, is only logged, so class loading still
      // completes.
      Log.e("superapp_cscomm", "load superapp_base.so failed : ", localThrowable);
    }
  }
  
  public static native void clearAuthTicket();
  
  public static synchronized CsCommManager getInstance()
  {
    if (instance == null) {
      instance = new CsCommManager();
    }
    return instance;
  }
  
  public static native int startAuthComm(Context paramContext, String paramString1, String paramString2);
  
  public static native void stopAuthComm();
  
  public native int decryptResponse(PkgRsp paramPkgRsp, Response paramResponse);
  
  public native int encryptRequest(Request paramRequest, PkgReq paramPkgReq);
}
