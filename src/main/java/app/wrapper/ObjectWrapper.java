/*
 * Binder interface for wrapped objects under the IObjectWrapper descriptor. Stub.asInterface
 * returns the local implementation when the binder is in the same process and otherwise wraps the
 * binder in ObjectWrapperProxy for remote calls.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import app.binder.BaseBinder;

public interface ObjectWrapper extends IInterface {
    public static abstract class Stub extends BaseBinder implements ObjectWrapper {
        public static ObjectWrapper asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return queryLocalInterface instanceof ObjectWrapper ? (ObjectWrapper) queryLocalInterface : new ObjectWrapperProxy(iBinder);
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
