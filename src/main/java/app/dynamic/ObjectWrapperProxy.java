/*
 * Remote-side ObjectWrapper that passes its binder and the stub's descriptor to BaseProxy.
 */
package app.dynamic;

import android.os.IBinder;

import binder.BaseProxy;

public final class ObjectWrapperProxy
        extends BaseProxy
        implements ObjectWrapper {
    ObjectWrapperProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
