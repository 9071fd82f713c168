package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of an AIDL interface: a Binder that registers itself under its descriptor, so
 * queryLocalInterface hands a caller in the same process this object instead of a proxy.
 */
public class BaseStub extends Binder implements IInterface {
  protected BaseStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
