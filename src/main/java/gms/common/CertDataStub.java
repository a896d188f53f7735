/*
 * Server side of the ICertData binder interface: a subclass supplies getCertificate and
 * getCertType, and dispatchTransaction maps incoming codes to them. asInterface gives callers
 * either the local object or a CertDataProxy, whose codes 1 and 2 match the cases here.
 */
package gms.common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStub;
import binder.ParcelUtils;
import app.wrapper.ObjectWrapper;

/**
 * ICertData binder service.
 */
public abstract class CertDataStub extends BinderStub implements CertData {

    /**
     * New binder stub instance.
     */
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    /**
     * Create service binder wrapper.
     * @param binder Binder instance wrapper.
     * @return Service wrapper.
     */
    public static CertData asInterface(IBinder binder) {
        // Returns the local object when the binder lives in this process, otherwise wraps it in a
        // CertDataProxy; binder must be non-null.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (iInterface instanceof CertData) {
            return (CertData) iInterface;
        } else {
            return new CertDataProxy(binder);
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                ObjectWrapper wrapper0 = this.getCertificate();
                // writeNoException goes before the result, so the reply holds a no-error status
                // followed by the value.
                reply.writeNoException();
                ParcelUtils.writeObjectWrapper(reply, wrapper0);
                return true;
            case 2:
                int res1 = this.getCertType();
                reply.writeNoException();
                reply.writeInt(res1);
                return true;
            // Any other code returns false, reporting the transaction as not handled here.
            default:
                return false;
        }
    }
}
