/*
 * Holds a ResultValue fixed at construction and returns it from getResult.
 */
package app.games;

final class ClientResult extends ResultBase {
  final ResultValue result;
  
  ClientResult(ResultValue result) {
    this.result = result;
  }
  
  @Override
  public final ResultValue getResult() {
    return this.result;
  }
}
