package app.reflect;

/**
 * Wrapper for the exceptions that the reflection of java.lang.reflect can throw.
 */
@SuppressWarnings("serial")
public class ReflectException extends Exception {

  /**
   * The cause is kept, so the original reflection failure can still be inspected.
   */
  public ReflectException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
