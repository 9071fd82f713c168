/*
 * Wraps a Constructor supplied by code in this package, since the constructor is package-private.
 * newInstance turns each checked reflection failure into a ReflectException whose message names
 * the declaring class.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReflectConstructor {
  private final Constructor constructor;

  ReflectConstructor(Constructor constructor) {
    this.constructor = constructor;
  }

  public Class getDeclaringClass() {
    return constructor.getDeclaringClass();
  }

  /**
   * The varargs array goes straight to Constructor.newInstance. An exception thrown inside the
   * constructor body arrives as InvocationTargetException and is rewrapped with the class name.
   */
  public Object newInstance(Object... args) throws ReflectException {
    try {
      return constructor.newInstance(args);
    } catch (IllegalArgumentException e) {
      throw new ReflectException("Illegal argument(s) supplied to constructor for class: " + getDeclaringClass().getName(), e);
    } catch (InstantiationException e) {
      throw new ReflectException("Could not instantiate instance of class: " + getDeclaringClass().getName(), e);
    } catch (IllegalAccessException e) {
      throw new ReflectException("Could not instantiate instance of class: " + getDeclaringClass().getName(), e);
    } catch (InvocationTargetException e) {
      throw new ReflectException("Exception occurred in constructor for class: " + getDeclaringClass().getName(), e);
    }
  }

  /**
   * Passing true before calling newInstance is what lets a non-public constructor get past Java
   * access checks instead of ending in the IllegalAccessException branch.
   */
  public void setAccessible(boolean accessible) {
    constructor.setAccessible(accessible);
  }
}
