package config;

/**
 * Base sizes handed to the WeaponFactory for its player guns.
 */
public class WeaponTypes {
	/** The gun size of a standard stage. */
	public static final float STANDARD = Sizes.defaultSize;
}
