/*
 * Queues stage 6's textures, including the centipede boss textures, by calling the category
 * loaders; it has no state of its own. No terrorist loader is called, so only gun set 1 is
 * requested, and the list ends with EnemyAssets.loadEnemyBases.
 */
package app.assets;

/** Assets for stage 6. */

public class StageSixAssets {

    public static void loadStageSix() {

        // --- player ---

        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();

        // --- background ---

        BackgroundTextures.loadBrickWall();

        BackgroundTextures.loadTopShade();

        // --- explosion ---

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();

        // --- weapon ---

        WeaponAssets.loadPistolAssets();

        WeaponAssets.loadFlameAssets();
        WeaponAssets.loadRocketAssets();

        WeaponAssets.loadGunAssets(1);

        WeaponAssets.loadProjectileAssets();

        // --- enemy ---

        EnemyAndBossTextures.loadCentipedeBossTextures();

        // --- power-up ---

        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadShotgun();

        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        // --- lab items ---

        LabItemAssets.loadBarrel();
        LabItemAssets.loadBarrels1();

        LabItemAssets.loadFire();

        LabItemAssets.loadAirduct();
        LabItemAssets.loadPipes();

        LabItemAssets.loadValvePipe();

        // --- enemy base ---

        EnemyAssets.loadEnemyBases();
    }
}
