/*
 * Queues the underwater cave stage's textures through the category loaders, plus one direct
 * queueLoad for the cave terrain image. Explosion sets 1 and 2 are requested but not 0, and the
 * naval mine is the only trap.
 */
package app.assets;

import app.core2.AssetRegistry;

/** Assets for the underwater cave stage. */

public class UnderwaterCaveAssets {

	public static void loadUnderwaterCave() {
		
		// --- player ---
		
		PlayerAssets.loadBaseAssets();
		
		// --- enemy ---
		
		EnemyAssets.loadSubmarine();
		
		// --- background ---
		
		BackgroundTextures.loadUnderwaterCaveTextures();
		BackgroundTextures.loadCaveSpikes();
		
		AssetRegistry.getInstance().queueLoad("backgrounds/underwater/cave terrain.png");
		
		// --- explosion ---
		
		ExplosionAssets.loadExplosionAssets(1);
		ExplosionAssets.loadExplosionAssets(2);
		
		ExplosionAssets.loadWaterTrailAssets();
		ExplosionAssets.loadWaterAssets();
		
		EnemyAndBossTextures.loadSharkTextures();
		
		// --- trap ---
		
		TrapAssets.loadNavalMine();
	}
}
