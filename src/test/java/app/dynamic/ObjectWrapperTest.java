/*
 * Runs under Robolectric, which supplies Binder, and checks ObjectWrapper.Stub.asInterface. For
 * the stub's own binder it returns the stub itself, for any other binder an ObjectWrapperProxy
 * holding that binder, and for null it returns null.
 */
package app.dynamic;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {
  @Test
  public void asInterfaceUnwrapsALocalStubAndWrapsAnyOtherBinder() {
    ObjectWrapper.Stub stub = new ObjectWrapper.Stub() {};
    assertSame(stub, ObjectWrapper.Stub.asInterface(stub.asBinder()));

    Binder remote = new Binder();
    ObjectWrapper wrapped = ObjectWrapper.Stub.asInterface(remote);
    assertTrue(wrapped instanceof ObjectWrapperProxy);
    assertSame(remote, wrapped.asBinder());

    assertNull(ObjectWrapper.Stub.asInterface(null));
  }
}
