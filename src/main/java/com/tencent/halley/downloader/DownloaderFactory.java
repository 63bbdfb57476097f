/*
 * Holds the process-wide Downloader, which init creates and getDownloader hands out. init must run
 * first, because until then getDownloader throws HalleyException. Each init call replaces the
 * configuration, using the default when given null, and registers the stat sink again, but it
 * keeps any DownloaderImpl already made.
 */
package com.tencent.halley.downloader;

import com.tencent.halley.DownloaderConfig;
import com.tencent.halley.common.HalleyException;
import com.tencent.halley.downloader.config.DownloaderConfigManager;
import com.tencent.halley.downloader.impl.DownloaderImpl;
import com.tencent.halley.downloader.stat.DownloaderStatManager;
import com.tencent.halley.downloader.stat.DownloaderStatSink;

public class DownloaderFactory
{
  private static Downloader downloader;
  
  static
  {
    downloader = null;
  }
  
  public static Downloader getDownloader()
    throws HalleyException
  {
    if (downloader == null) {
      throw new HalleyException("Downloader is not inited, call HalleyAgent#init and make sure Class DownloaderFactory was not obfused.");
    }
    return downloader;
  }
  
  public static void init(DownloaderConfig paramDownloaderConfig)
  {
    DownloaderConfigManager.setConfig(paramDownloaderConfig == null ? DownloaderConfig.DEFAULT_DOWNLOADERCONFIG : paramDownloaderConfig);
    if (downloader == null) {
      downloader = new DownloaderImpl();
    }
    DownloaderStatManager.registerStatSink(DownloaderStatSink.getInstance());
  }
}
