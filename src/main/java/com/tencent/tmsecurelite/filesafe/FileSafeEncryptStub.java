/*
 * Receives Binder transactions for the IFileSafeEncrypt interface and routes each one to an
 * abstract method that a subclass implements. For every code, onTransact first checks the
 * interface token, then reads the arguments in the order the caller wrote them, calls the method
 * and writes a no-exception status followed by any result. Listener and callback binders in the
 * request are turned into interface objects through the matching stub's asInterface, so the
 * implementation can call back into the caller. asInterface gives callers in the same process the
 * local object and wraps a remote binder in FileSafeEncryptProxy. Boolean results go back
 * inverted: true is written as 0 and false as 1.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

public abstract class FileSafeEncryptStub extends Binder implements IFileSafeEncrypt {

    /**
     * Registers this object as the local implementation under the descriptor, so that
     * queryLocalInterface in asInterface finds it when caller and service share a process.
     */
    public FileSafeEncryptStub() {
        attachInterface(this, "com.tencent.tmsecurelite.IFileSafeEncrypt");
    }

    /**
     * A null binder yields null. A binder whose local interface is an IFileSafeEncrypt is returned
     * as is, which skips parcel marshalling. Any other binder is wrapped in a proxy that sends
     * transactions across processes.
     */
    public static IFileSafeEncrypt asInterface(IBinder obj) {
        if (obj == null)
            return null;
        IInterface localInterface = obj.queryLocalInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
        if ((localInterface != null) && (localInterface instanceof IFileSafeEncrypt))
            return (IFileSafeEncrypt) localInterface;
        return new FileSafeEncryptProxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Accepts versions up to and including 1. For example, 0 and 1 give true and 2 gives false.
     * Code 4 answers through this method, and a subclass may override it because it is public and
     * not final.
     */
    public boolean checkVersion(int version) {
        return version <= 1;
    }

    /**
     * Each case must read fields in exactly the order the caller wrote them, because a Parcel is
     * read sequentially. A mismatch would shift every later read. A handled code returns true, and
     * the rest fall through to the superclass.
     */
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                // enforceInterface consumes the interface token the caller wrote first and throws
                // SecurityException if it does not match the descriptor. For that reason it has to
                // come before any argument read.
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                int iRet = getPrivacySpaceStatus();
                reply.writeNoException();
                reply.writeInt(iRet);
                return true;
            }
            case 5: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The list is written with the static DataEntity.writeToParcel helper, so the
                // caller must decode it with the matching DataEntity reader.
                ArrayList<DataEntity> res = getEncryptFileSet(data.readInt());
                reply.writeNoException();
                DataEntity.writeToParcel(res, reply);
                return true;
            }
            case 3: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The listener binder is read before the string list, matching the caller's write
                // order. asInterface gives the implementation a callable listener for reporting
                // progress.
                IEncryptListener listener = EncryptListenerStub.asInterface(data.readStrongBinder());
                ArrayList<String> set = new ArrayList<String>();
                // readStringList fills the list passed in, which is why an empty list is created
                // first.
                data.readStringList(set);
                encryptFiles(listener, set);
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                IDecryptListener listener = DecryptListenerStub.asInterface(data.readStrongBinder());
                ArrayList<String> set = new ArrayList<String>();
                data.readStringList(set);
                decryptFiles(listener, set);
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                IDeleteListener listener = DeleteListenerStub.asInterface(data.readStrongBinder());
                ArrayList<String> set = new ArrayList<String>();
                data.readStringList(set);
                deleteFiles(listener, set);
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                enterPrivacySpace(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Any nonzero int is treated as true. For example, 1 or 5 turns the switch on and
                // 0 turns it off.
                boolean bOn = data.readInt() != 0;
                setCameraAssistantSwitch(bOn);
                reply.writeNoException();
                return true;
            }
            case 11: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                boolean bRet = getCameraAssistantSwitchStatus();
                reply.writeNoException();
                // Inverted encoding: if the switch status is true the reply carries 0, and if
                // false it carries 1. The caller must decode with the same convention.
                reply.writeInt(!bRet ? 1 : 0);
                return true;
            }
            case 6: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The registration result uses the same inverted encoding: a successful
                // registration (true) writes 0.
                boolean res = registerEncryptDataChangeListener(EncryptDataChangeListenerStub.asInterface(data
                        .readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(!res ? 1 : 0);
                return true;
            }
            case 7: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                boolean res = unregisterEncryptDataChangeListener(EncryptDataChangeListenerStub.asInterface(data
                        .readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(!res ? 1 : 0);
                return true;
            }
            case 4: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // A request carrying version 1 makes checkVersion return true, so 0 is written.
                // Version 2 returns false, so 1 is written.
                boolean bUpper = checkVersion(data.readInt());
                reply.writeNoException();
                reply.writeInt(!bUpper ? 1 : 0);
                return true;
            }
            case 12: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Inverted as in the other boolean replies: true from deleteOldData becomes 0 in
                // the reply.
                boolean bRet = deleteOldData();
                reply.writeNoException();
                reply.writeInt(!bRet ? 1 : 0);
                return true;
            }
            case 13: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                boolean bRet = restoreOldData();
                reply.writeNoException();
                reply.writeInt(!bRet ? 1 : 0);
                return true;
            }
            case 14: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                int count = getEncrptFileCount(data.readInt());
                reply.writeNoException();
                reply.writeInt(count);
                return true;
            }
            case 15: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The two ints are read in sequence and passed as the first and second arguments,
                // so the caller must write them in that same order.
                ArrayList<String> list = getLatestEncryptFileDestPathSet(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeStringList(list);
                return true;
            }
            case 16: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The implementation must return a non-null entity, because writeToParcel is
                // called on it directly with flags 0.
                DataEntity entity = partialDecrypt(data.readString());
                reply.writeNoException();
                entity.writeToParcel(reply, 0);
                return true;
            }
            case 18: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Reads two strings and then an int. The int result goes back unchanged, unlike
                // the inverted booleans.
                int iRet = decryptInTemp(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(iRet);
                return true;
            }
            case 17: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The argument layout is the same as code 18: string, string, int. Only the method
                // called differs.
                int iRet = encryptForTempDecrypt(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(iRet);
                return true;
            }
            case 19: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Here the listener binder comes before the int, even though the method takes the
                // int first. The reads follow the caller's write order, not the parameter order.
                IGetEncryptFileSetListener listener = GetEncryptFileSetListenerStub.asInterface(data.readStrongBinder());
                getEncryptFileSet(data.readInt(), listener);
                reply.writeNoException();
                return true;
            }
            case 20: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Only the no-exception status is written for this call, so whatever it produces
                // can reach the caller only through the callback binder passed in.
                getPrivacySpaceStatusAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 21: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The int is read before the callback binder, which is the order the caller must
                // use when writing.
                enterPrivacySpaceAsync(data.readInt(), TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 22: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                IEncryptListener listener = EncryptListenerStub.asInterface(data.readStrongBinder());
                ArrayList<String> set = new ArrayList<String>();
                data.readStringList(set);
                // Unlike code 3, this variant sends back the int the implementation returns.
                int n = encryptFilesAsync(listener, set);
                reply.writeNoException();
                reply.writeInt(n);
                return true;
            }

            case 24: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                getEncryptFileSetAsync(data.readInt(), TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 25: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // The int from the implementation is written as is, with no inversion, unlike the
                // boolean result of code 6.
                int n = registerEncryptDataChangeListenerAsync(EncryptDataChangeListenerStub.asInterface(data
                        .readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(n);
                return true;
            }

            case 26: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                int n = unregisterEncryptDataChangeListenerAsync(EncryptDataChangeListenerStub.asInterface(data
                        .readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(n);
                return true;
            }

            case 27: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                IDecryptListener listener = DecryptListenerStub.asInterface(data.readStrongBinder());
                ArrayList<String> set = new ArrayList<String>();
                data.readStringList(set);
                int n = decryptFilesAsync(listener, set);
                reply.writeNoException();
                reply.writeInt(n);
                return true;
            }

            case 28: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                IDeleteListener listener = DeleteListenerStub.asInterface(data.readStrongBinder());
                ArrayList<String> set = new ArrayList<String>();
                data.readStringList(set);
                int n = deleteFilesAsync(listener, set);
                reply.writeNoException();
                reply.writeInt(n);
                return true;
            }

            case 29: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Decodes the switch flag the same way as code 10, with nonzero meaning on, and
                // then reads the callback binder.
                boolean bOn = data.readInt() != 0;
                setCameraAssistantSwitchAsync(bOn, TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 30: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                getCameraAssistantSwitchStatusAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 31: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                deleteOldDataAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 32: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                restoreOldDataAsync(TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 33: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                getEncrptFileCountAsync(data.readInt(), TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 34: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Layout: two ints in argument order, then the callback binder last.
                getLatestEncryptFileDestPathSetAsync(data.readInt(), data.readInt(),
                        TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 35: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                partialDecryptAsync(data.readString(), TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 36: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                // Layout: string, string, int, then the callback binder. Code 37 below uses the
                // identical layout.
                encryptForTempDecryptAsync(data.readString(), data.readString(), data.readInt(),
                        TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            case 37: {
                data.enforceInterface("com.tencent.tmsecurelite.IFileSafeEncrypt");
                decryptInTempAsync(data.readString(), data.readString(), data.readInt(),
                        TmsCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }
        // An unknown code goes to Binder's default handling, which answers the interface
        // descriptor and dump requests.
        return super.onTransact(code, data, reply, flags);
    }
}
