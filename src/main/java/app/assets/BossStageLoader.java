/*
 * Requests the boss stage's assets by calling group loaders in a fixed order; explosions 1 and 2
 * are requested here, but not explosion 0 as in the numbered stage loaders.
 */
package app.assets;

public class BossStageLoader {

    public static void loadAll(){
        PlayerAssets.loadBaseAssets();
        EnemyAssets.loadDiver();
        BackgroundTextures.loadCaveTextures();
        BackgroundTextures.loadUnderwaterLabItem();
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadWaterTrailAssets();
        ExplosionAssets.loadWaterAssets();
        EnemyAssets.loadMonique();
        TrapAssets.loadNavalMine();

    }
}
