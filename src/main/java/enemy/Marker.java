/*
 * Declares an empty interface with no methods or constants to implement.
 */
package enemy;

public interface Marker {
}
