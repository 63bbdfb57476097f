/*
 * Initialization states that TADownloadSdkManager.initSDK switches on.
 */
package com.tencent.assistant.supersdk;

enum SdkState
{
  UNINIT,  INITING,  INITED;
}
