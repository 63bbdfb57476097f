/*
 * Forwards one change notification across processes: onEncryptDataChanged writes the change type
 * into a Parcel and sends it with transaction code 1. The call blocks until the receiver replies
 * and rethrows any exception the receiver reported.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EncryptDataChangeListenerProxy implements IEncryptDataChangeListener {
	private IBinder mRemote;

	public EncryptDataChangeListenerProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void onEncryptDataChanged(int changeType) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInt(changeType);
			mRemote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}
}
