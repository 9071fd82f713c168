/*
 * Queues level two's images the same way as loadLevelOne, through loaders that pass paths to the
 * shared AssetRegistry. Compared with level one it swaps office for hallway backgrounds, drops
 * loadGoAssets and the pistol, flame and revolver sets, and adds the crate, saw launcher, wheel
 * robot, three more traps and the barrel and fire lab items.
 */
package app.assets;

public class LevelTwoAssets {
    public static void loadLevelTwo() {
        //Base assets.
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        
        //Background textures.
        BackgroundTextures.loadHallwayTextures();
        BackgroundTextures.loadElevatorPlatform();
        BackgroundTextures.loadBricks();
        BackgroundTextures.loadCrate();
        
        //Explosion and particle textures.
        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();
        
        //Weapon assets.
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadSawLauncherAssets();
        
        //Enemy assets.
        TerroristAssets.loadAll();
        // The wheel robot is the only EnemyAssets2 loader called here, so no other enemy from that
        // class is queued for this level.
        EnemyAssets2.loadWheelRobot();
        
        
        //Trap assets.
        TrapAssets.loadFirestorm();
        TrapAssets.loadBodyAndBarrel();
        TrapAssets.loadTurret();
        TrapAssets.loadProximityMine();
        
        //Power up assets.
        PowerUpAssets.loadSawLauncher();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();
        
        //Lab equipment.
        LabItemAssets.loadLabObstacle();
        LabItemAssets.loadCrate();
        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();
        LabItemAssets.loadBarrel();
        LabItemAssets.loadFire();
    }
}
