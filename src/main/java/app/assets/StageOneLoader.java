/*
 * Requests this stage's assets in a fixed order: player and HUD, explosion and smoke effects,
 * weapons, backgrounds, enemies, traps, power-ups and lab items, and finally a crate from
 * BackgroundTextures.
 */
package app.assets;

public class StageOneLoader {
    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();
        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadGlassAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();

        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);
        // projectiles/projectile 1.png was already queued by loadPistolAssets, so this call
        // requests it a second time.
        WeaponAssets.loadProjectileAssets();
        // loadFlameAssets alone makes 258 requests, and 216 of them are flame frames.
        WeaponAssets.loadFlameAssets();
        WeaponAssets.loadRocketAssets();

        BackgroundTextures.loadFactoryPlatforms();
        BackgroundTextures.loadStairsPlatform();
        BackgroundTextures.loadLabRails();

        TerroristAssets.loadAll();

        TrapAssets.loadBodyAndBarrel();
        TrapAssets.loadTurret();

        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadBazooka();
        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        LabItemAssets.loadCraneHook();
        LabItemAssets.loadFallingCrateAndRope();
        LabItemAssets.loadBarrel();
        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();
        LabItemAssets.loadFire();
        LabItemAssets.loadLamps();
        LabItemAssets.loadPipes();
        LabItemAssets.loadSteam();

        BackgroundTextures.loadCrate();

    }
}
