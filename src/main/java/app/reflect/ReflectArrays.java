/*
 * Static pass-throughs to java.lang.reflect.Array, so callers can read, size, create and write
 * arrays of any component type held only as Object.
 */
package app.reflect;

import java.lang.reflect.Array;

public final class ReflectArrays {
  public static Object getElement(Object array, int index) {
    return Array.get(array, index);
  }

  public static int getLength(Object array) {
    return Array.getLength(array);
  }

  public static Object newArray(Class componentType, int length) {
    return Array.newInstance(componentType, length);
  }

  public static void setElement(Object array, int index, Object value) {
    Array.set(array, index, value);
  }
}
