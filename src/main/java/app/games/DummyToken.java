/*
 * Public token type whose constructor takes a Sentinel and keeps nothing.
 */
package app.games;

public final class DummyToken {
  DummyToken(Sentinel sentinel) {}
}
