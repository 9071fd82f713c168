/*
 * Checks that ReflectMethod and ReflectConstructor turn each kind of reflection failure into a
 * ReflectException. Each exception carries a message naming the method or class and keeps the
 * underlying exception as its cause. Thrower supplies public members that throw and private
 * members that cannot be reached without setAccessible, and Abstract cannot be instantiated.
 * ReflectArrays is checked on an int array, where values are boxed on the way in and out.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

public class ReflectTest {
  public static class Thrower {
    public Thrower() {
      throw new IllegalStateException("boom");
    }

    /**
     * Only reachable through getDeclaredConstructor; calling it from outside fails on access,
     * which the wrapper reports as "Could not instantiate".
     */
    private Thrower(int unused) {}

    public static void fail() {
      throw new IllegalStateException("boom");
    }

    private static void hidden() {}
  }

  public abstract static class Abstract {
    public Abstract() {}
  }

  @Test
  public void methodFailuresComeOutAsReflectExceptionWithTheirCause() throws Exception {
    ReflectMethod fail = new ReflectMethod(Thrower.class.getMethod("fail"));
    ReflectException e = assertThrows(ReflectException.class, () -> fail.invokeMethod(null));
    assertEquals("Exception occurred in method: fail", e.getMessage());
    // For a method the direct cause is the InvocationTargetException; for a constructor the test
    // reaches one level deeper to the thrown exception.
    assertTrue(e.getCause() instanceof InvocationTargetException);

    // A surplus argument takes the illegal-argument path rather than the invocation path.
    e = assertThrows(ReflectException.class, () -> fail.invokeMethod(null, "extra"));
    assertEquals("Illegal argument(s) supplied to method: fail", e.getMessage());

    ReflectMethod hidden = new ReflectMethod(Thrower.class.getDeclaredMethod("hidden"));
    e = assertThrows(ReflectException.class, () -> hidden.invokeMethod(null));
    assertEquals("Illegal access to method: hidden", e.getMessage());
  }

  @Test
  public void constructorFailuresComeOutAsReflectExceptionNamingTheClass() throws Exception {
    String name = Thrower.class.getName();
    ReflectConstructor throwing = new ReflectConstructor(Thrower.class.getConstructor());
    ReflectException e = assertThrows(ReflectException.class, throwing::newInstance);
    assertEquals("Exception occurred in constructor for class: " + name, e.getMessage());
    assertTrue(e.getCause().getCause() instanceof IllegalStateException);

    e = assertThrows(ReflectException.class, () -> throwing.newInstance("extra"));
    assertEquals("Illegal argument(s) supplied to constructor for class: " + name, e.getMessage());

    ReflectConstructor hidden = new ReflectConstructor(Thrower.class.getDeclaredConstructor(int.class));
    e = assertThrows(ReflectException.class, () -> hidden.newInstance(1));
    assertEquals("Could not instantiate instance of class: " + name, e.getMessage());

    ReflectConstructor abstractClass = new ReflectConstructor(Abstract.class.getConstructor());
    e = assertThrows(ReflectException.class, abstractClass::newInstance);
    // An abstract class cannot be built even through a public constructor; the
    // InstantiationException is kept as the cause.
    assertTrue(e.getCause() instanceof InstantiationException);
  }

  @Test
  public void arraysOfPrimitivesAreHandledThroughOneCall() {
    Object array = ReflectArrays.newArray(int.class, 2);
    // The int 5 is boxed to set the element and comes back boxed, so it compares equal to Integer
    // 5.
    ReflectArrays.setElement(array, 1, 5);
    assertEquals(2, ReflectArrays.getLength(array));
    assertEquals(5, ReflectArrays.getElement(array, 1));
  }
}
