package app.games;

/** A finished games request: subclasses hand out the value the service returned. */
abstract class ResultBase {
  public abstract ResultValue getResult();
}
