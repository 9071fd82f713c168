/*
 * Requests this stage's assets by calling the player, background, explosion, weapon, trap, lab
 * item and enemy group loaders in a fixed order.
 */
package app.assets;

public class StageFiveLoader {

    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        EnemyAssets.loadDestroy();
        LabItemAssets.loadPipes();
        BackgroundTextures.loadLabRails();
        BackgroundTextures.loadFactoryPlatform3();
        BackgroundTextures.loadEndAndMiddlePlatforms();
        BackgroundTextures.loadFactoryStairs();

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadBulletImpactAssets();
        ExplosionAssets.loadSplatterAssets();

        WeaponAssets.loadPistolAssets();


        WeaponAssets.loadGunAssets(1);

        TrapAssets.loadFirestorm();
        TrapAssets.loadAcidVat();
        TrapAssets.loadSaw();

        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();
        // loadPipes was already called near the top of this method, so its path is requested a
        // second time here.
        LabItemAssets.loadPipes();
        LabItemAssets.loadSteam();
        LabItemAssets.loadFan();


        // loadEscape queues gui/escape.png and five arrow frames; this stage does not call
        // loadGoAssets.
        EnemyAssets.loadEscape();
    }
}
