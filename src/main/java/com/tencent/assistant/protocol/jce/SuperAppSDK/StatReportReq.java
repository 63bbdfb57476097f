/*
 * Wraps a list of StatItem records as a Jce struct so it can be written to and read from a Jce
 * stream under field tag 0. writeTo and readFrom both use tag 0, so they must stay in step with
 * the peer's schema. readFrom treats the field as required and, on first use, builds a shared
 * one-element prototype list that tells the stream which element type to decode. The display
 * methods render the list through JceDisplayer for debugging output.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StatReportReq
  extends JceStruct
  implements Cloneable
{
  /**
   * Shared prototype list, built lazily by readFrom; its single StatItem serves as the
   * element-type hint for the decoder.
   */
  static ArrayList<StatItem> itemTemplate;
  /**
   * Null until a constructor, setData or readFrom assigns it; writeTo hands it to the stream as-is
   * under tag 0.
   */
  public ArrayList<StatItem> data = null;
  
  public StatReportReq() {}
  
  public StatReportReq(ArrayList<StatItem> paramArrayList)
  {
    this.data = paramArrayList;
  }
  
  public String className()
  {
    return "SuperAppSDK.StatReportReq";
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
    // Labels the field "data" in the multi-line output, while displaySimple below prints the list
    // without a label.
    new JceDisplayer(paramStringBuilder, paramInt).display(this.data, "data");
  }
  
  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    new JceDisplayer(paramStringBuilder, paramInt).displaySimple(this.data, false);
  }
  
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    return JceUtil.equals(this.data, ((StatReportReq)paramObject).data);
  }
  
  public String fullClassName()
  {
    return "com.tencent.assistant.protocol.jce.SuperAppSDK.StatReportReq";
  }
  
  public ArrayList<StatItem> getData()
  {
    return this.data;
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
    // Prototype list that tells the stream which element type to decode
    if (itemTemplate == null)
    {
      itemTemplate = new ArrayList();
      StatItem localStatItem = new StatItem();
      itemTemplate.add(localStatItem);
    }
    // The true flag marks tag 0 as required, and the prototype decides how each element is
    // decoded.
    this.data = ((ArrayList)paramJceInputStream.read(itemTemplate, 0, true));
  }
  
  public void setData(ArrayList<StatItem> paramArrayList)
  {
    this.data = paramArrayList;
  }
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Uses the same tag, 0, as readFrom so that a written request decodes back into data.
    paramJceOutputStream.write(this.data, 0);
  }
}
