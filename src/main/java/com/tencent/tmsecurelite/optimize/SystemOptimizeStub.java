/*
 * Receives binder transactions for a system-optimization service and turns each numbered
 * transaction code into a call on the abstract ISystemOptimize methods that a concrete subclass
 * implements. The constructor registers the object under a descriptor string, and asInterface uses
 * that same string either to return the in-process object or to wrap a remote binder in
 * SystemOptimizeProxy. onTransact reads the arguments from the incoming parcel in a fixed order
 * and calls the matching method. It then writes an exception-free header followed by any result.
 * Synchronous codes return their data in the reply, while most asynchronous codes pass a callback
 * or listener binder and send back only the header.
 */
package com.tencent.tmsecurelite.optimize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

public abstract class SystemOptimizeStub extends Binder
  implements ISystemOptimize
{
  public SystemOptimizeStub()
  {
    // Registering this object under the descriptor lets queryLocalInterface in asInterface find it
    // within the same process, so local callers get the object itself and skip parceling.
    attachInterface(this, "com.tencent.tmsecurelite.ISecureService");
  }

  public static ISystemOptimize asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    // A non-null result means the binder lives in this process. The instanceof check keeps some
    // other interface registered under the same descriptor from being cast to ISystemOptimize.
    IInterface localInterface = binder.queryLocalInterface("com.tencent.tmsecurelite.ISecureService");
    if ((localInterface != null) && ((localInterface instanceof ISystemOptimize)))
      return (ISystemOptimize)localInterface;
    // In any other case, calls are marshalled across processes through a proxy that writes parcels
    // in the order onTransact reads them.
    return new SystemOptimizeProxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean checkVersion(int version)
  {
    // Accepts any client version up to 3. For example, 2 and 3 yield true, and 4 yields false.
    return 3 >= version;
  }

  // Boolean results and flags travel inverted here: 0 stands for true (except checkPermission).
  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Stays true for every code handled below; only the default branch can change it, by taking
    // the superclass answer.
    boolean handled = true;
    switch (code)
    {
    case 1:
    {
      // Each case checks the descriptor before reading anything. enforceInterface throws
      // SecurityException when the parcel was written for another interface, so the method never
      // runs on such input.
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      ArrayList appsWithCache = findAppsWithCache();
      // The header must come before the payload because the reading side checks it for a
      // marshalled exception before it reads the result.
      reply.writeNoException();
      DataEntity.writeToParcel(appsWithCache, reply);
      break;
    }
    case 2:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      boolean cleared = clearAppsCache();
      reply.writeNoException();
      // Example: a successful clear is sent as 0, and a failed one as 1.
      reply.writeInt(!cleared ? 1 : 0);
      break;
    }
    case 3:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // The incoming flag is inverted the same way, so a sent 0 becomes true.
      ArrayList appsWithAutoboot = findAppsWithAutoboot(data.readInt() == 0);
      reply.writeNoException();
      DataEntity.writeToParcel(appsWithAutoboot, reply);
      break;
    }
    case 4:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // The string is read before the flag int, so the sender must write them in that order.
      boolean stateSet = setAutobootState(data.readString(), data.readInt() == 0);
      reply.writeNoException();
      reply.writeInt(!stateSet ? 1 : 0);
      break;
    }
    case 5:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // createStringArrayList reads a list written with writeStringList. A null list sent by the
      // caller arrives here as null.
      boolean statesSet = setAutobootStates(data.createStringArrayList(), data.readInt() == 0);
      reply.writeNoException();
      reply.writeInt(!statesSet ? 1 : 0);
      break;
    }
    case 6:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      ArrayList runningTasks = getAllRuningTask(data.readInt() == 0);
      reply.writeNoException();
      DataEntity.writeToParcel(runningTasks, reply);
      break;
    }
    case 7:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      boolean killed = killTask(data.readString());
      reply.writeNoException();
      reply.writeInt(!killed ? 1 : 0);
      break;
    }
    case 8:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      boolean allKilled = killTasks(data.createStringArrayList());
      reply.writeNoException();
      reply.writeInt(!allKilled ? 1 : 0);
      break;
    }
    case 9:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // Example: a client sending 3 gets true, which is written as 0, while a client sending 5
      // gets 1.
      boolean supported = checkVersion(data.readInt());
      reply.writeNoException();
      reply.writeInt(!supported ? 1 : 0);
      break;
    }
    case 10:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      boolean rooted = hasRoot();
      reply.writeNoException();
      reply.writeInt(!rooted ? 1 : 0);
      break;
    }
    case 11:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      boolean rootGranted = askForRoot();
      reply.writeNoException();
      reply.writeInt(!rootGranted ? 1 : 0);
      break;
    }
    case 12:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      int memoryUsage = getMemoryUsage();
      reply.writeNoException();
      // The memory figure is an int and is written as is, with no inversion.
      reply.writeInt(memoryUsage);
      break;
    }
    case 13:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      boolean reachWarning = isMemoryReachWarning();
      reply.writeNoException();
      reply.writeInt(!reachWarning ? 1 : 0);
      break;
    }
    case 14:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // The binder is wrapped as a memory listener rather than a TmsCallback. Only the header is
      // written, so the size has to reach the caller through that listener.
      getSysRubbishSize(MemoryListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 15:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      cleanSysRubbish();
      reply.writeNoException();
      break;
    case 16:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // The asynchronous variants wrap the sent binder with TmsCallbackStub and reply with the
      // header alone. Any result is delivered later through the callback.
      findAppsWithCacheAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 17:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      clearAppsCacheAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 18:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // The flag is read before the callback binder, which is the reverse of case 34.
      findAppsWithAutobootAsync(data.readInt() == 0, TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 19:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      setAutobootStateAsync(data.readString(), data.readInt() == 0, TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 20:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      setAutobootStatesAsync(data.createStringArrayList(), data.readInt() == 0, TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 21:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      getAllRuningTaskAsync(data.readInt() == 0, TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 22:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      killTaskAsync(data.readString(), TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 23:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      killTasksAsync(data.createStringArrayList(), TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 25:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      hasRootAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 26:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      askForRootAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 27:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      getMemoryUsageAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 28:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      isMemoryReachWarningAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 29:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // Unlike the other listener-based code, 14, this one also writes the int that the method
      // returns.
      int rubbishSizeResult = getSysRubbishSizeAsync(MemoryListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      reply.writeInt(rubbishSizeResult);
      break;
    }
    case 30:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      cleanSysRubbishAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 31:
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      updateTmsConfigAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 32:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // The scan reports progress through a separate listener type, and the int it returns is sent
      // straight back to the caller.
      int scanResult = startScanRubbish(RubbishScanListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      reply.writeInt(scanResult);
      break;
    }
    case 33:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      int cancelResult = cancelScanRubbish();
      reply.writeNoException();
      reply.writeInt(cancelResult);
      break;
    }
    case 34:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      ITmsCallback callback = TmsCallbackStub.asInterface(data.readStrongBinder());
      // readStringList fills an existing list, so an empty one is created first. Here the callback
      // binder is read before the list, so the sender must write them in that order.
      ArrayList<String> rubbishKeys = new ArrayList<>();
      data.readStringList(rubbishKeys);
      cleanRubbishAsync(callback, rubbishKeys);
      reply.writeNoException();
      break;
    }
    case 35:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      boolean permitted = checkPermission(data.readString());
      reply.writeNoException();
      // The mapping here is direct: permitted writes 1 and refused writes 0.
      reply.writeInt(permitted ? 1 : 0);
      break;
    }
    case 36:
    {
      data.enforceInterface("com.tencent.tmsecurelite.ISecureService");
      // As in case 34, the list is filled in place, but there is no callback: the clean runs
      // during the transaction.
      ArrayList<String> rubbishKeys = new ArrayList<>();
      data.readStringList(rubbishKeys);
      long cleanedSize = cleanRubbishSync(rubbishKeys);
      reply.writeNoException();
      // The cleaned size is a long, so the reader must use readLong. Reading an int would take
      // only part of the value.
      reply.writeLong(cleanedSize);
      break;
    }
    default:
      // Unknown codes go to Binder.onTransact, which answers the platform's own transactions, such
      // as the descriptor query, and returns false for anything else.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
