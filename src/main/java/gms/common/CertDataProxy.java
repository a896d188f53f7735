/*
 * Client side of the ICertData binder interface: each method obtains a request parcel, sends it
 * with transact under a fixed code, reads one value from the reply and recycles the reply.
 */
package gms.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;
import app.wrapper.ObjectWrapper;

/**
 * ICertData binder proxy.
 */
public final class CertDataProxy extends BinderProxy implements CertData {

    /**
     * Create new proxy object.
     * @param remote Binder remote.
     */
    CertDataProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getCertType() throws RemoteException {
        Parcel in = obtainParcel();
        // Code 2 must match the getCertType case in CertDataStub.dispatchTransaction.
        Parcel out = transact(2, in);
        int res = out.readInt();
        out.recycle();
        return res;
    }

    @Override
    public final ObjectWrapper getCertificate() throws RemoteException {
        Parcel in = obtainParcel();
        Parcel out = transact(1, in);
        // Code 1 returns a binder, which is wrapped through ObjectWrapper.Stub.asInterface.
        ObjectWrapper objectWrapper = ObjectWrapper.Stub.asInterface(out.readStrongBinder());
        out.recycle();
        return objectWrapper;
    }
}
