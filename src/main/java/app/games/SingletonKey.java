/*
 * One shared key built from a DummyToken; equals holds for any two SingletonKey objects and
 * hashCode is always 0, so the two agree.
 */
package app.games;

public final class SingletonKey {

  public static final SingletonKey INSTANCE
    = new SingletonKey(new DummyToken(null));
  
  private SingletonKey(DummyToken token) {}
  
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SingletonKey other = (SingletonKey) obj;
    return true;
  }
  
  @Override
  public final int hashCode() {
    return 0;
  }
}
