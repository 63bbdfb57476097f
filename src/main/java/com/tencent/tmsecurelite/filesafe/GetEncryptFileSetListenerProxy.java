/*
 * Sends the three IGetEncryptFileSetListener callbacks to a listener living in another process.
 * Each method packs its arguments into a fresh Parcel and makes a blocking transact with codes 1
 * to 3 from the interface. It then rethrows any exception the remote side reported and recycles
 * both parcels in a finally block.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;

import java.util.ArrayList;

public final class GetEncryptFileSetListenerProxy implements IGetEncryptFileSetListener {
    /**
     * The binder of the remote listener. Every callback is sent through it, and asBinder returns
     * it.
     */
    private IBinder mRemote;

    public GetEncryptFileSetListenerProxy(IBinder remote) {
        mRemote = remote;
    }

    public final IBinder asBinder() {
        return mRemote;
    }

    public final void onGetEncryptStart(int totalCount) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInt(totalCount);
            // Flags 0 make this a synchronous call: it blocks until the remote onTransact returns
            // and fills the reply.
            mRemote.transact(T_onDecryptStart, data, reply, 0);
            // Rethrows an exception the remote side recorded in the reply. Without this call a
            // remote failure would pass silently.
            reply.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            data.recycle();
            reply.recycle();
        }
    }

    public final void onGetEncryptProgress(int totalCount, ArrayList list) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInt(totalCount);
            // The count is written before the list, so the receiving side must read the int first
            // and then decode the list with DataEntity's reader.
            DataEntity.writeToParcel(list, data);
            mRemote.transact(T_onDecryptProgress, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public final void onGetEncryptFinish(int totalCount, int errorCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInt(totalCount);
            // totalCount goes first and errorCode second. The receiver reads them in that order.
            data.writeInt(errorCode);
            mRemote.transact(T_onDecryptFinish, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
