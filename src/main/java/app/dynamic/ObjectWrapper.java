/*
 * Binder interface for a wrapped object, keyed by a fixed descriptor string. Stub.asInterface
 * returns null for a null binder, the local object when the binder lives in this process, and
 * otherwise a new ObjectWrapperProxy.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

public interface ObjectWrapper
        extends IInterface {
    abstract class Stub
            extends BaseStub
            implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }

            final IInterface iface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iface instanceof ObjectWrapper) {
                return (ObjectWrapper)(iface);
            }

            return new ObjectWrapperProxy(binder);
        }
    }
}
