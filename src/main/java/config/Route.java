package config;

import actor2.Weapon;
import actor2.WeaponSlot;
import app.scene.PathSprite;

/**
 * A gun mount: the sprite the gun hangs on, the weapon it fires and the speed it moves at.
 */
public class Route {
	private final PathSprite mount;
	private final WeaponSlot<Weapon> weapon;
	private final float speed;

	public Route(PathSprite mount, WeaponSlot<Weapon> weapon, float speed) {
		this.mount = mount;
		this.weapon = weapon;
		this.speed = speed;
	}

	public PathSprite getMount() {
		return mount;
	}

	public WeaponSlot<Weapon> getWeapon() {
		return weapon;
	}

	public float getSpeed() {
		return speed;
	}
}
