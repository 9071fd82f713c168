/*
 * Collects stage two's preload through group calls: loadDuctTextures plus loadDuctWall queue three
 * distinct duct paths, and loadExplosionAssets is called only with 2.
 */
package app.assets;

public class PreloadStageTwo {
    public static void loadStageTwo(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        BackgroundTextures.loadDuctTextures();
        BackgroundTextures.loadDuctWall();
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadBulletImpactAssets();
        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);
        EnemyAssets2.loadRat();
        TrapAssets.loadSaw();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();
        LabItemAssets.loadPipes();
        LabItemAssets.loadValvePipe();
        LabItemAssets.loadVent();
    }
}
