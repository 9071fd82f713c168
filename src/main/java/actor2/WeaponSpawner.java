/*
 * A slot that lends and takes back attached weapons from its own pool of prototype copies, so the
 * prototype must be an AttachedWeapon. spawn resets the target, frame and state but, unlike the
 * parent, leaves the visibility and rotation as the pooled copy has them.
 */
package actor2;

import app.core2.Pool;

import config.StageIds;

/** Weapon slot that spawns attached weapons. */
public class WeaponSpawner extends WeaponSlot {
	private SpawnPool spawnPool = new SpawnPool();

	private class SpawnPool extends Pool<AttachedWeapon> {
		@Override
		protected AttachedWeapon newObject () {
			return new AttachedWeapon((AttachedWeapon)prototype);
		}
	}

	public WeaponSpawner (int slotId, AttachedWeapon prototype, long cooldown) {
		super(slotId, prototype, cooldown);
	}

	public WeaponSpawner (WeaponSlot slot) {
		super(slot);
	}

	@Override
	public void release (Weapon weapon) {
		spawnPool.free((AttachedWeapon)weapon);
	}

	@Override
	public AttachedWeapon spawn () {
		AttachedWeapon spawn = spawnPool.obtain();
		spawn.setTarget(null);
		spawn.setFrameById(StageIds.CODE_0);
		spawn.resetState();
		return spawn;
	}
}
