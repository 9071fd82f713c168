/*
 * Queues stage 10's textures by calling the category loaders: player, explosions, a weapon list
 * that adds the revolver, the last hallway background, the mutated Chrysler boss, power-ups
 * including the revolver pick-up, a few lab props and EnemyAssets.loadChrysler. No enemy or trap
 * loader is called, so the terrorist assets and gun set 2 are not queued here.
 */
package app.assets;

/** Assets for stage 10. */

public class StageTenAssets {
	
	public static void loadStageTen() {
		
		// --- PLAYER ---
		
		PlayerAssets.loadWatchmanAssets();
		PlayerAssets.loadBaseAssets();
		
		// --- EXPLOSIONS ---
		
		ExplosionAssets.loadExplosionAssets(0);
		ExplosionAssets.loadExplosionAssets(1);
		ExplosionAssets.loadExplosionAssets(2);
		ExplosionAssets.loadSplatterAssets();
		ExplosionAssets.loadSmokeAssets();
		ExplosionAssets.loadBulletImpactAssets();
		
		// --- WEAPONS ---
		
		WeaponAssets.loadPistolAssets();
		// Gun set 1 is the only gun set requested in this stage.
		WeaponAssets.loadGunAssets(1);
		

		WeaponAssets.loadProjectileAssets();
		WeaponAssets.loadShotgunAssets();
		WeaponAssets.loadRocketAssets();
		WeaponAssets.loadRevolverAssets();
		
		// --- BACKGROUND ---
		
		BackgroundTextures.loadLastHallway();
		
		// --- BOSS ---

		EnemyAndBossTextures.loadMutatedChryslerTextures();
		
		// --- POWERUPS ---
		
		PowerUpAssets.loadBazooka();
		PowerUpAssets.loadShotgun();
		PowerUpAssets.loadMachineGun();
		PowerUpAssets.loadRevolver();
		
		PowerUpAssets.loadShine();
		PowerUpAssets.loadPickUpAnimation();
		
		// --- LAB ---
		
		LabItemAssets.loadBarrel();
		LabItemAssets.loadFire();
		
		LabItemAssets.loadSupport();
		LabItemAssets.loadAirduct();
		
		// --- ENEMY BASE ---
		
		EnemyAssets.loadChrysler();
	}
}
