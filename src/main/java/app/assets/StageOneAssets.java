/*
 * Queues every texture group stage 1 uses, category by category, by delegating to the shared asset
 * loaders; it keeps no state and makes no AssetRegistry calls of its own. The cave background is
 * paired with rat and insect enemies, turret and tentacle traps, a flamethrower pick-up and a long
 * list of lab props.
 */
package app.assets;

/** Assets for stage 1. */

public class StageOneAssets {

    public static void loadStageOne() {

        // --- player ---

        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();

        // --- background ---

        BackgroundTextures.loadCaveTextures();
        BackgroundTextures.loadHangingPlatform();
        BackgroundTextures.loadStairsPlatform();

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
        // Only gun set 1 is requested here; set 2 arrives through TerroristAssets.loadAll below.
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadFlameAssets();

        // --- enemy ---

        TerroristAssets.loadAll();

        EnemyAssets2.loadRat();
        EnemyAssets2.loadHornet();
        EnemyAssets2.loadComplexInsect();
        EnemyAssets2.loadMosquito();

        // --- trap ---

        TrapAssets.loadBodyAndBarrel();
        // loadTurret also queues projectiles/rocket/rocket.png and three rocket/2 exhaust frames,
        // the same paths VehicleAssets.loadHelicopter queues.
        TrapAssets.loadTurret();
        TrapAssets.loadTentacle();

        // --- power-up ---

        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        // --- lab items ---

        LabItemAssets.loadLamps();
        LabItemAssets.loadPipes();
        LabItemAssets.loadSteam();
        LabItemAssets.loadLockerOpenClosed();
        LabItemAssets.loadSupport();

        LabItemAssets.loadLightFan();
        LabItemAssets.loadAirduct();
        LabItemAssets.loadVent();

        LabItemAssets.loadCrate();

        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();
        LabItemAssets.loadBarrel();
        LabItemAssets.loadPropaneTank();
        LabItemAssets.loadFire();
    }
}
