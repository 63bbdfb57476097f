/*
 * Sends delete callbacks to a remote listener over Binder. Each method packs its arguments into an
 * obtained Parcel and makes a blocking transact with a code from 1 to 6. It then rethrows any
 * remote exception from the reply and recycles both parcels in finally. Start, progress and finish
 * events use codes 1–2, 3–5 and 6, the same numbering as the decrypt proxy, so a receiver must
 * dispatch on exactly these codes.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/* Binder proxy for IDeleteListener */
public final class DeleteListenerProxy implements IDeleteListener {
	/**
	 * Set once by the constructor and returned by asBinder; all six callbacks transact on it.
	 */
	private IBinder mRemote;

	public DeleteListenerProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void onDeleteFinished(int taskId, int errorCode, int totalCount)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInt(taskId);
			_data.writeInt(errorCode);
			_data.writeInt(totalCount);
			// Unlike the decrypt finished call, no done count is sent: only three ints go out, in
			// the order task id, error code, total count.
			mRemote.transact(6, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}

	@Override
	public void onDeleteProgress(int doneCount) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInt(doneCount);
			mRemote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}

	@Override
	public void onDeleteProgressError(int errorCode, int doneCount,
			String encryptedPath) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInt(errorCode);
			_data.writeInt(doneCount);
			// The path follows the two ints, so the receiver must read errorCode, then doneCount,
			// then the string.
			_data.writeString(encryptedPath);
			mRemote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}

	@Override
	public void onDeleteProgressOk(int doneCount, String encryptedPath)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInt(doneCount);
			_data.writeString(encryptedPath);
			mRemote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}

	@Override
	public void onDeleteStartedError(int errorCode) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInt(errorCode);
			mRemote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}

	@Override
	public void onDeleteStartedOk(int taskId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInt(taskId);
			mRemote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}

}
