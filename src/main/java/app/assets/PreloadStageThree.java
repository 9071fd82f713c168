/*
 * Assembles stage three's preload through group calls in a fixed order, returning nothing; with
 * six BackgroundTextures groups it uses more of that class than any other stage.
 */
package app.assets;

public class PreloadStageThree {
    public static void loadStageThree(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();
        BackgroundTextures.loadSkyAndMoonTextures();
        BackgroundTextures.loadRPlatforms();
        BackgroundTextures.loadTowerPlatform();
        BackgroundTextures.loadLabRails();
        // Platforms 2 and 3 are requested one by one rather than through loadFactoryPlatforms,
        // which would also queue platform 1, factory stairs and window.png.
        BackgroundTextures.loadFactoryPlatform2();
        BackgroundTextures.loadFactoryPlatform3();

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();
        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadRocketAssets();
        TerroristAssets.loadAll();
        TrapAssets.loadFirestorm();
        TrapAssets.loadProximityMine();
        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadBazooka();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();
        LabItemAssets.loadCabinet();
        LabItemAssets.loadBoiler();
        LabItemAssets.loadBarrel();
        LabItemAssets.loadBarrels1();
    }
}
