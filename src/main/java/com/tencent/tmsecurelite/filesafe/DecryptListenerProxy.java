/*
 * Forwards decrypt callbacks to another process through a Binder. Each method writes its arguments
 * into a pooled Parcel in declaration order. It then calls transact on the held IBinder with its
 * own code from 1 to 6 and flags 0, so the caller blocks until the receiver replies. Finally it
 * rethrows any exception the receiver wrote into the reply. The receiving side must use the same
 * codes and read the arguments in the same order, or values land in the wrong parameters.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DecryptListenerProxy
  implements IDecryptListener
{
  /**
   * The Binder passed to the constructor. Every callback transacts on it, and asBinder returns it
   * unchanged.
   */
  private IBinder mRemote;
  
  public DecryptListenerProxy(IBinder remote)
  {
    this.mRemote = remote;
  }
  
  @Override
  public IBinder asBinder()
  {
    return this.mRemote;
  }
  
  @Override
  public void onDecryptFinished(int taskId, int errorCode, int doneCount, int totalCount)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInt(taskId);
      data.writeInt(errorCode);
      data.writeInt(doneCount);
      data.writeInt(totalCount);
      // Code 6 is the finished event. The receiver reads the four ints back as task id, error
      // code, done count and total count, in that order.
      this.mRemote.transact(6, data, reply, 0);
      // Throws here if the receiver reported a failure, so a remote error surfaces in the caller
      // instead of being dropped.
      reply.readException();
      return;
    }
    finally
    {
      // Recycling in finally returns both parcels to the pool even when transact or readException
      // throws.
      data.recycle();
      reply.recycle();
    }
  }
  
  @Override
  public void onDecryptProgress(int doneCount)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInt(doneCount);
      this.mRemote.transact(3, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      data.recycle();
      reply.recycle();
    }
  }
  
  @Override
  public void onDecryptProgressError(int errorCode, int doneCount, String path)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInt(errorCode);
      data.writeInt(doneCount);
      data.writeString(path);
      this.mRemote.transact(5, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      data.recycle();
      reply.recycle();
    }
  }
  
  @Override
  public void onDecryptProgressOk(int doneCount, String path)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInt(doneCount);
      data.writeString(path);
      this.mRemote.transact(4, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      data.recycle();
      reply.recycle();
    }
  }
  
  @Override
  public void onDecryptStartedError(int errorCode)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInt(errorCode);
      this.mRemote.transact(2, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      data.recycle();
      reply.recycle();
    }
  }
  
  @Override
  public void onDecryptStartedOk(int taskId)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInt(taskId);
      // Codes 1 and 2 are start success and start error; the progress calls use codes 3 to 5.
      this.mRemote.transact(1, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      data.recycle();
      reply.recycle();
    }
  }
}
