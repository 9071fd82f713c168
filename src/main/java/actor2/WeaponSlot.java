package actor2;

import app.core2.Pool;

import config.StageIds;

/** Weapon prototype with a pool of copies and a spawn cooldown. */
public class WeaponSlot<T extends Weapon> {
	// Cooldown and time of the last spawn.
	public long cooldown;
	public long spawnTime;
	// Type of weapon associated to the slot and pool of weapons.
	private int slotId;
	public T prototype;
	public SlotPool pool;
	// Shots left; -1 never runs dry.
	private int ammo = -1;

	private class SlotPool extends Pool<T> {
		@Override
		protected T newObject () {
			// Copies take the prototype's concrete type only for the types listed. Any other
			// prototype, such as a Grenade, is copied as a plain Weapon.
			if (prototype instanceof Missile) {
				return (T)new Missile((Missile)prototype);
			} else if (prototype instanceof Mine) {
				return (T)new Mine(prototype);
			} else if (prototype instanceof CircularSaw) {
				return (T)new CircularSaw(prototype);
			} else {
				return (T)new Weapon(prototype);
			}
		}
	}

	/**
	 * Leaves prototype and pool unset, so spawn and release need one of the other constructors.
	 */
	public WeaponSlot (int slotId) {
		this.slotId = slotId;
	}

	/**
	 * @param slotId
	 * The slot id to assign
	 * @param prototype
	 * The prototype to create copies from.
	 * @param cooldown
	 * Time between each attack.
	 */
	public WeaponSlot (int slotId, T prototype, long cooldown) {
		this.slotId = slotId;
		this.prototype = prototype;
		this.cooldown = cooldown;
		pool = new SlotPool();
	}

	@SuppressWarnings("unchecked")
	public WeaponSlot (WeaponSlot slot) {
		this.slotId = slot.getSlotId();
		this.prototype = (T)slot.getPrototype();
		this.cooldown = slot.getCooldown();
		this.ammo = slot.getAmmo();
		// Shares the prototype but gets its own empty pool. spawnTime starts at 0.
		pool = new SlotPool();
	}

	public T getPrototype () {
		return prototype;
	}

	public long getCooldown () {
		return cooldown;
	}

	public int getSlotId () {
		return slotId;
	}

	/** Obtain a reset, visible copy of the prototype weapon from the slot's pool. */
	public T spawn () {
		T weapon = pool.obtain();
		weapon.setTarget(null);
		weapon.resetState();
		weapon.setFrameById(StageIds.CODE_0);
		// For a CircularSaw this also cancels a pending disappearance.
		weapon.setVisible(true);
		weapon.setRotation(0);
		return weapon;
	}

	public boolean isReady (long delta) {
		// With spawnTime 0, the slot is ready once delta reaches the cooldown. A dry slot is never
		// ready.
		return ammo != 0 && spawnTime + cooldown <= delta;
	}

	public void reset () {
		// Clears only the spawn time; the cooldown keeps its last value.
		spawnTime = 0;
	}

	public void release (T weapon) {
		pool.free(weapon);
	}

	public void setSpawnTime (long spawnTime) {
		this.spawnTime = spawnTime;
	}

	/** Set the time after the last spawn until this slot can spawn a weapon again. */
	public void setCooldown (long cooldown) {
		this.cooldown = cooldown;
	}

	public int getKind () {
		return slotId;
	}

	public void recycle (T weapon) {
		release(weapon);
	}

	public void removeItem (T weapon) {
		release(weapon);
	}

	public int getAmmo () {
		return ammo;
	}

	/** A negative count never runs dry. */
	public void setAmmo (int ammo) {
		this.ammo = ammo;
	}

	/** Adds shots to a limited slot; an unlimited one stays unlimited. */
	public void addAmmo (int shots) {
		if (ammo >= 0)
			ammo += shots;
	}

	/** Takes one shot from a limited slot. */
	public void spend () {
		if (ammo > 0)
			ammo--;
	}

	public boolean isEmpty () {
		return ammo == 0;
	}
}
