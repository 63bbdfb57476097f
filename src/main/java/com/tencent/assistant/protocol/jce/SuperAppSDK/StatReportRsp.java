/*
 * Jce response struct holding one int result code, ret, which is written and read under tag 0 as a
 * required field. A fresh instance reports 0 until readFrom, setRet or the int constructor changes
 * it. equals compares ret through JceUtil, and the display methods render it for debugging output.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatReportRsp
  extends JceStruct
  implements Cloneable
{
  /**
   * Result code from the peer; the no-argument constructor leaves it at 0.
   */
  public int ret = 0;
  
  public StatReportRsp() {}
  
  public StatReportRsp(int paramInt)
  {
    this.ret = paramInt;
  }
  
  public String className()
  {
    return "SuperAppSDK.StatReportRsp";
  }
  
  public Object clone()
  {
    try
    {
      Object localObject = super.clone();
      return localObject;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert (false);
    }
    return null;
  }
  
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    new JceDisplayer(paramStringBuilder, paramInt).display(this.ret, "ret");
  }
  
  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    new JceDisplayer(paramStringBuilder, paramInt).displaySimple(this.ret, false);
  }
  
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    return JceUtil.equals(this.ret, ((StatReportRsp)paramObject).ret);
  }
  
  public String fullClassName()
  {
    return "com.tencent.assistant.protocol.jce.SuperAppSDK.StatReportRsp";
  }
  
  public int getRet()
  {
    return this.ret;
  }
  
  public int hashCode()
  {
    try
    {
      Exception localException = new Exception("Need define key first!");
      throw localException;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return 0;
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // The current ret is passed as the type and default value, and the true flag marks tag 0 as
    // required.
    this.ret = paramJceInputStream.read(this.ret, 0, true);
  }
  
  public void setRet(int paramInt)
  {
    this.ret = paramInt;
  }
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // The tag matches readFrom, so a written value round-trips.
    paramJceOutputStream.write(this.ret, 0);
  }
}
