/*
 * Holds a Method supplied by code in this package and invokes it. Each checked reflection
 * exception is converted into a ReflectException whose message carries the method name.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectMethod {
  private final Method method;

  ReflectMethod(Method method) {
    this.method = method;
  }

  public String getMethodName() {
    return method.getName();
  }

  /**
   * Method.invoke ignores the target for a static method. A failure thrown inside the invoked
   * method surfaces as InvocationTargetException.
   */
  public Object invokeMethod(Object target, Object... args) throws ReflectException {
    try {
      return method.invoke(target, args);
    } catch (IllegalArgumentException e) {
      throw new ReflectException("Illegal argument(s) supplied to method: " + getMethodName(), e);
    } catch (IllegalAccessException  e) {
      throw new ReflectException("Illegal access to method: " + getMethodName(), e);
    } catch (InvocationTargetException e) {
      throw new ReflectException("Exception occurred in method: " + getMethodName(), e);
    }
  }
}
