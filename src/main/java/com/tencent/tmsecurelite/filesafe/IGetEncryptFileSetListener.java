/*
 * Declares the callbacks for delivering an encrypted-file set in start, progress and finish calls,
 * along with the transaction codes and descriptor that GetEncryptFileSetListenerProxy and the
 * receiving side share.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IGetEncryptFileSetListener extends IInterface {
    /**
     * Codes 1, 2 and 3 are sent by onGetEncryptStart, onGetEncryptProgress and onGetEncryptFinish
     * respectively. The receiving side must switch on the same values.
     */
    static final int T_onDecryptStart = 1;
    static final int T_onDecryptProgress = 2;
    static final int T_onDecryptFinish = 3;

    public static final String DESCRIPTOR = "com.tencent.tmsecurelite.IGetEncryptFileSetListener";

    public abstract void onGetEncryptStart(int totalCount) throws RemoteException;

    public abstract void onGetEncryptProgress(int totalCount, ArrayList fileSet)
            throws RemoteException;

    public abstract void onGetEncryptFinish(int totalCount, int errorCode) throws RemoteException;
}
