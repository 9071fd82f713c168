/*
 * Queues stage 7's textures by calling the category loaders in order: player, underwater lab
 * background, explosions, weapons, enemies, traps, power-ups, lab props and finally
 * EnemyAssets.loadMonique. It has no state and no direct AssetRegistry calls, so changing what the
 * stage loads means editing these calls or the loaders they reach.
 */
package app.assets;

/** * loadStageSeven - Loads all assets required for stage 7. */

public class StageSevenAssets {

    public static void loadStageSeven() {

        // --- player ---

        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();

        // --- background ---

        BackgroundTextures.loadUnderwaterLabTextures();
        BackgroundTextures.loadLabTiles();

        BackgroundTextures.loadCrate2();

        BackgroundTextures.loadEndAndMiddlePlatforms();
        BackgroundTextures.loadFactoryPlatform3();

        // --- explosion ---

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();

        // --- weapon ---

        WeaponAssets.loadGunAssets(1);

        WeaponAssets.loadProjectileAssets();
        WeaponAssets.loadShotgunAssets();
        WeaponAssets.loadRocketAssets();

        // --- enemy ---

        TerroristAssets.loadAll();

        EnemyAssets2.loadSnail();
        EnemyAssets2.loadMosquito();
        EnemyAssets2.loadRat();
        EnemyAssets2.loadHornet();
        EnemyAssets2.loadComplexInsect();
        EnemyAssets2.loadFish();

        // --- trap ---

        TrapAssets.loadTentacle();
        TrapAssets.loadBodyAndBarrel();
        TrapAssets.loadTurret();
        TrapAssets.loadAcidVat();

        TrapAssets.loadProximityMine();
        TrapAssets.loadMortarAndBomb();

        // --- power-up ---

        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadBazooka();
        PowerUpAssets.loadShotgun();

        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        // --- lab items ---

        LabItemAssets.loadFallingCrateAndRope();

        LabItemAssets.loadBarrel();
        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();

        LabItemAssets.loadChamber2();
        LabItemAssets.loadLabMachine();
        LabItemAssets.loadLabMachine3();
        LabItemAssets.loadCrate();
        LabItemAssets.loadScreensTable();
        LabItemAssets.loadLabItems();
        LabItemAssets.loadSupport();
        LabItemAssets.loadCabinet();
        LabItemAssets.loadLabTable();
        LabItemAssets.loadLocker();

        // --- enemy base ---

        EnemyAssets.loadMonique();
    }
}
