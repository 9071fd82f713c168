/*
 * An actor that takes attached weapons from its own copy of a spawner slot and adds them to the
 * caller's list. spawnItems fires only once the slot's cooldown has passed since the last spawn.
 * It gives each weapon a vertical velocity of 3 × Scale.scale and places it at one of four spots
 * across its width. Shots come 100 ms apart, with 2000 ms after every fourth.
 */
package actor2;

import actor.BaseActor;

import display.Scale;

import java.util.List;

public class Spawner extends BaseActor {
	private int spawnCount = 0;
	private WeaponSpawner spawnSource;

	public Spawner (float positionX, float positionY, float width, float height) {
		super(positionX, positionY, width, height);
	}

	public Spawner (Spawner spawner) {
		super(spawner);
		setSpawnSource(spawner.getSpawnSource());
	}

	public int getSpawnCount () {
		return spawnCount;
	}

	public WeaponSpawner getSpawnSource () {
		return spawnSource;
	}

	public void setSpawnSource (WeaponSpawner spawnSource) {
		// The copy keeps this spawner's cooldown and spawn time apart from the given slot's.
		this.spawnSource = new WeaponSpawner(spawnSource);
	}

	public void spawnItems (long delta, List<AttachedWeapon> spawnedItems) {
		if (!spawnSource.isReady(delta))
			return;
		spawnCount += 1;
		spawnSource.setSpawnTime(delta);
		AttachedWeapon missile = spawnSource.spawn();
		spawnSource.setCooldown(100);
		missile.setVelocity(0, 3 * Scale.scale);
		missile.setFlipY(false);
		missile.setOwner(spawnSource);
		spawnedItems.add(missile);
		// Alternate the position to spread the missile trails.
		switch (spawnCount % 4) {
		case 1:
			missile.setPosition(positionX + width / 2 - missile.getWidth() / 2, positionY);
			break;
		case 2:
			missile.setPosition(positionX + width / 4, positionY);
			break;
		case 3:
			missile.setPosition(positionX + width * 3 / 4 - missile.getWidth(), positionY);
			break;
		default:
			missile.setPosition(positionX + width / 2, positionY);
			spawnSource.setCooldown(2000); // Longer pause after every fourth spawn.
		}
	}
}
