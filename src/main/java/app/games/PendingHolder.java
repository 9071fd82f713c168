/*
 * A PendingBase that keeps the RequestOwner passed at construction.
 */
package app.games;

final class PendingHolder extends PendingBase {
  final RequestOwner owner;
  
  PendingHolder(RequestOwner owner) {
    this.owner = owner;
  }
}
