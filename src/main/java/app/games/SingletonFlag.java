/*
 * Shares one instance whose volatile flag starts false; enable sets it true for all threads.
 */
package app.games;

public final class SingletonFlag {
  
  private static final SingletonFlag instance = new SingletonFlag();
  
  private volatile boolean flag = false;
  
  SingletonFlag() {}
  
  public static SingletonFlag getInstance() {
    return instance;
  }
  
  public final void enable() {
    this.flag = true;
  }
}
