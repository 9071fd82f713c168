package actor2;

/**
 * A decoy built from the weapon it carries, as the pool template of thrown decoys.
 */
public class WeaponHolder extends Decoy {

	public WeaponHolder (Weapon weapon) {
		super(weapon);
	}
}
