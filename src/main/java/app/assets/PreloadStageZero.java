/*
 * Collects stage zero's preload through group calls without loadExplosionAssets; its
 * BackgroundTextures share is loadDuctTextures, and the centipede call queues the boss's eight
 * images.
 */
package app.assets;

public class PreloadStageZero {
    public static void loadStageZero(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        BackgroundTextures.loadDuctTextures();
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadBulletImpactAssets();
        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();
        EnemyAndBossTextures.loadCentipedeBossTextures();
        EnemyAssets2.loadSpider();
        LabItemAssets.loadBarriers();
        EnemyAssets.loadEscape();
        EnemyAssets.loadDestroy();
    }
}
