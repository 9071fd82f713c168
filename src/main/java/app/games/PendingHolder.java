package app.games;

final class PendingHolder extends p2.t_2 {
  /**
   * Set once at construction and never reassigned.
   */
  final RequestOwner owner;
  
  PendingHolder(RequestOwner owner) {
    this.owner = owner;
  }
}
