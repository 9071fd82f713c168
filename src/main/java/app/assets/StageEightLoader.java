/*
 * Requests every asset group this stage uses by calling the group loaders in a fixed order: player
 * and HUD, backgrounds, explosions and effects, weapons, enemies, traps, power-ups and lab items.
 * The method only makes requests and returns nothing.
 */
package app.assets;

import app.core2.AssetRegistry;

public class StageEightLoader {

    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();

        BackgroundTextures.loadLastHallway();
        BackgroundTextures.loadTopShade();
        BackgroundTextures.loadLabRails();
        // The elevator image is queued directly instead of through a group method, and it is the
        // only direct request in this loader.
        AssetRegistry.getInstance().queueLoad("items/elevator.png");

        // Explosion 0 has no case in loadExplosionAssets, so it falls back to the default of 18
        // frames.
        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();

        // loadPistolAssets also queues projectiles/projectile 1.png, so no separate
        // loadProjectileAssets call is needed here.
        WeaponAssets.loadPistolAssets();
        // Gun 1 expands to guns/1/gun.png and its two shoot frames.
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadRocketAssets();

        TerroristAssets.loadAll();
        EnemyAssets2.loadThing();
        EnemyAssets2.loadMosquito();
        EnemyAssets2.loadHornet();
        EnemyAssets2.loadRat();
        EnemyAssets2.loadGhoul();
        EnemyAssets2.loadBullRunner();

        TrapAssets.loadTentacle();
        TrapAssets.loadFirestorm();
        TrapAssets.loadBodyAndBarrel();
        TrapAssets.loadProximityMine();
        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadRevolver();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        LabItemAssets.loadAirConditioners();
        LabItemAssets.loadBrokenChamber();
        LabItemAssets.loadChamber2();
        LabItemAssets.loadChamberContents();
        LabItemAssets.loadBoiler();
        LabItemAssets.loadLabDoor();
        LabItemAssets.loadScreensTable();
        LabItemAssets.loadLabMachine2();
        LabItemAssets.loadLabMachine3();
        LabItemAssets.loadMorphtechLogo();
        LabItemAssets.loadAirduct();
        LabItemAssets.loadCrate();
        LabItemAssets.loadBarrel();
        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();
        LabItemAssets.loadFire();
        LabItemAssets.loadLabObstacle();
        LabItemAssets.loadComplexMonitor();
    }
}
