/*
 * Queues the textures stage 8 needs by calling the category loaders of this package in a fixed
 * sequence: player, explosions, weapons, background, boss, enemies, traps, power-ups, lab items
 * and vehicles. It keeps no state and makes only one AssetRegistry call of its own, for the car
 * image.
 */
package app.assets;

import app.core2.AssetRegistry;

/** Assets for stage 8. */

public class StageEightAssets {

	/**
	 * TerroristAssets.loadAll, called below, also queues gun set 2 and the type 1 body idle and
	 * die 1 frames. With loadGunAssets(1) here, both gun sets end up queued, and
	 * TrapAssets.loadBodyAndBarrel queues those body paths a second time.
	 */
	public static void loadStageEight() {
		
		// --- WATCHMAN ---
		
		PlayerAssets.loadWatchmanAssets();
		PlayerAssets.loadBaseAssets();
		PlayerAssets.loadGoAssets();
		
		// --- EXPLOSIONS ---
		
		ExplosionAssets.loadExplosionAssets(0);
		ExplosionAssets.loadExplosionAssets(1);
		ExplosionAssets.loadExplosionAssets(2);
		ExplosionAssets.loadSplatterAssets();
		ExplosionAssets.loadGlassAssets();
		ExplosionAssets.loadSmokeAssets();
		ExplosionAssets.loadBulletImpactAssets();
		
		// --- WEAPONS ---
		
		WeaponAssets.loadPistolAssets();
		WeaponAssets.loadGunAssets(1);
		
		WeaponAssets.loadProjectileAssets();
		WeaponAssets.loadShotgunAssets();
		WeaponAssets.loadRocketAssets();
		
		// --- BACKGROUND ---
		
		BackgroundTextures.loadOldPlatform();
		BackgroundTextures.loadLastHallway();
		BackgroundTextures.loadCrate();
		
		// --- BOSS ---
		
		EnemyAndBossTextures.loadChryslerBossTextures();
		
		// --- ENEMIES ---
		
		TerroristAssets.loadAll();
		
		EnemyAssets2.loadWheelRobot();
		EnemyAssets2.loadOrb();
		
		// --- TRAPS ---
		
		TrapAssets.loadBodyAndBarrel();
		
		TrapAssets.loadMortarAndBomb();
		TrapAssets.loadFirestorm();
		
		// --- POWERUPS ---
		
		PowerUpAssets.loadHealthPack();
		PowerUpAssets.loadBazooka();
		PowerUpAssets.loadShotgun();
		PowerUpAssets.loadMachineGun();
		PowerUpAssets.loadCoins();
		
		PowerUpAssets.loadShine();
		PowerUpAssets.loadPickUpAnimation();
		
		// --- LAB ---
		
		LabItemAssets.loadFallingCrateAndRope();
		
		LabItemAssets.loadBarrel();
		LabItemAssets.loadBarrels1();
		LabItemAssets.loadBarrels2();
		
		LabItemAssets.loadPropaneTank();
		LabItemAssets.loadFire();
		
		LabItemAssets.loadCrate();
		LabItemAssets.loadSupport();
		
		LabItemAssets.loadLabObstacle();
		LabItemAssets.loadCraneHook();
				
		// --- VEHICLES ---
		
		AssetRegistry.getInstance().queueLoad("car/car.png");
		// Only car/car.png is queued above, not loadCar, which would also add chassis, wheel,
		// minigun and flash images; loadTruck still queues car/wheel.png with the truck.
		VehicleAssets.loadTruck();
	}
}
