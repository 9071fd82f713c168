/*
 * Contract for objects that report through isComplete whether their work has finished.
 */
package app.core2;

public interface Completable {
	public boolean isComplete();
}
