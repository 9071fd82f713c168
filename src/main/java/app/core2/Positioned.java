/*
 * Minimal contract for anything whose horizontal position can be read and set.
 */
package app.core2;

public interface Positioned {
	public float getX();

	public void setX(float value);
}
