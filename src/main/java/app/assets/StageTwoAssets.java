/*
 * Queues stage 2's textures through the category loaders: factory walls and platforms, a weapon
 * set with the saw launcher, eight enemy types, four traps, power-ups and lab props. No terrorist
 * loader is called, so only gun set 1 is queued, and the method keeps no state.
 */
package app.assets;

/** Assets for stage 2. */

public class StageTwoAssets {

	public static void loadStageTwo() {
		
		// --- player ---
		
		PlayerAssets.loadWatchmanAssets();
		PlayerAssets.loadBaseAssets();
		
		// --- background ---
		
		BackgroundTextures.loadFactoryWallTextures();
		BackgroundTextures.loadElevatorPlatform();
		BackgroundTextures.loadBricks();
		// loadStairsPlatform is also called by stage 1, and loadFactoryPlatform3 by stage 7.
		BackgroundTextures.loadStairsPlatform();
		BackgroundTextures.loadFactoryPlatform3();
		
		// --- explosion ---
		
		ExplosionAssets.loadExplosionAssets(0);
		ExplosionAssets.loadExplosionAssets(1);
		ExplosionAssets.loadExplosionAssets(2);
		ExplosionAssets.loadSplatterAssets();
		ExplosionAssets.loadGlassAssets();
		ExplosionAssets.loadSmokeAssets();
		ExplosionAssets.loadBulletImpactAssets();
		
		// --- weapon ---
		
		WeaponAssets.loadPistolAssets();
		WeaponAssets.loadGunAssets(1);
		WeaponAssets.loadFlameAssets();
		WeaponAssets.loadRocketAssets();
		WeaponAssets.loadSawLauncherAssets();
		
		// --- enemy ---
		
		EnemyAssets2.loadHornet();
		EnemyAssets2.loadRat();
		EnemyAssets2.loadGhoul();
		EnemyAssets2.loadMonsterShooter();
		EnemyAssets2.loadComplexInsect();
		EnemyAssets2.loadSpider();
		EnemyAssets2.loadTarantula();
		EnemyAssets2.loadThing();
		
		// --- trap ---
		
		TrapAssets.loadTentacle();
		TrapAssets.loadSaw();
		TrapAssets.loadProximityMine();
		TrapAssets.loadTurret();
		
		// --- power-up ---
		
		PowerUpAssets.loadHealthPack();
		PowerUpAssets.loadAmmo();
		PowerUpAssets.loadMachineGun();
		PowerUpAssets.loadFlameThrower();
		PowerUpAssets.loadBazooka();
		PowerUpAssets.loadSawLauncher();
		PowerUpAssets.loadCoins();
		PowerUpAssets.loadShine();
		PowerUpAssets.loadPickUpAnimation();
		
		// --- lab items ---
		
		LabItemAssets.loadLamps();
		LabItemAssets.loadPipes();
		LabItemAssets.loadSteam();
		
		LabItemAssets.loadFallingCrateAndRope();
		
		LabItemAssets.loadBarrel();
		LabItemAssets.loadBarrels1();
		LabItemAssets.loadBarrels2();
		
		LabItemAssets.loadPropaneTank();
		LabItemAssets.loadFire();
		
		LabItemAssets.loadLabObstacle();
		LabItemAssets.loadFan();
		
		LabItemAssets.loadCrate();
	}
}
