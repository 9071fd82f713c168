/*
 * Queues every image level one needs by calling the per-category loaders in a fixed order: player,
 * backgrounds, explosions and particles, weapons, terrorist enemies, the turret trap, power-ups
 * and lab items. Each loader only hands paths to the shared AssetRegistry, and nothing is returned
 * here.
 */
package app.assets;

public class LevelOneAssets {
    public static void loadLevelOne() {
        //Base assets.
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();
        
        //Background textures.
        BackgroundTextures.loadOfficeTextures();
        BackgroundTextures.loadElevatorPlatform();
        BackgroundTextures.loadBricks();
        
        //Explosion and particle textures.
        ExplosionAssets.loadExplosionAssets(0);
        // Explosion sets 0, 1 and 2 are each queued by passing the index through to
        // loadExplosionAssets; a set not listed is not queued for this level.
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();
        
        //Weapon assets.
        WeaponAssets.loadPistolAssets();
        // Only gun variant 1 is passed to loadGunAssets.
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadFlameAssets();
        WeaponAssets.loadRevolverAssets();
        
        //Enemy assets.
        TerroristAssets.loadAll();
        
        //Trap assets.
        TrapAssets.loadTurret();
        
        //Power up assets.
        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadRevolver();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();
        
        //Lab equipment.
        LabItemAssets.loadMorphtechLogo();
        LabItemAssets.loadChairs();
        LabItemAssets.loadTable1();
    }
}
