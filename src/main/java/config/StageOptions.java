/*
 * Holds four power-up flags, fixed at construction, for the power-ups a stage can offer. Each flag
 * is read back through its own has… getter, and nothing changes them afterwards.
 */
package config;

/**
 * Which power-ups a stage offers.
 */
public class StageOptions {
	private final boolean strength;
	private final boolean ammo;
	private final boolean impact;
	private final boolean stormer;

	public StageOptions(boolean strength, boolean ammo, boolean impact, boolean stormer) {
		this.strength = strength;
		this.ammo = ammo;
		this.impact = impact;
		this.stormer = stormer;
	}

	public boolean hasStrength() {
		return strength;
	}

	public boolean hasAmmo() {
		return ammo;
	}

	public boolean hasImpact() {
		return impact;
	}

	public boolean hasStormer() {
		return stormer;
	}
}
