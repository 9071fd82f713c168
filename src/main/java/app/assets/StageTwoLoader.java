/*
 * Requests this stage's assets in a fixed order: player and HUD, explosions, weapons, backgrounds,
 * seven EnemyAssets2 groups, a turret, power-ups, two crates from BackgroundTextures, and lab
 * items. The method only makes requests; it returns nothing and keeps no state.
 */
package app.assets;

public class StageTwoLoader {

    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();
        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();

        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);
        // loadPistolAssets just above already queued projectiles/projectile 1.png, so this call
        // requests it again.
        WeaponAssets.loadProjectileAssets();
        WeaponAssets.loadFlameAssets();
        WeaponAssets.loadRocketAssets();
        // The saw launcher group queues two saw images, projectiles/saw.png and guns/saw
        // launcher/saw.png, in addition to its three gun frames.
        WeaponAssets.loadSawLauncherAssets();

        BackgroundTextures.loadOldPlatform();
        BackgroundTextures.loadAnotherWall();
        BackgroundTextures.loadStairsPlatform();

        BackgroundTextures.loadLabRails();

        EnemyAssets2.loadGhoul();
        EnemyAssets2.loadThing();
        EnemyAssets2.loadMonsterShooter();
        EnemyAssets2.loadBullRunner();
        EnemyAssets2.loadRat();
        EnemyAssets2.loadHornet();
        EnemyAssets2.loadComplexInsect();

        TrapAssets.loadTurret();

        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadBazooka();
        PowerUpAssets.loadSawLauncher();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        BackgroundTextures.loadCrate();
        BackgroundTextures.loadCrate2();

        LabItemAssets.loadFallingCrateAndRope();
        LabItemAssets.loadLabMachine();
        LabItemAssets.loadShelf();
        // loadCrane also queues items/lab/standing screen.png; this stage does not call
        // loadStandingScreen.
        LabItemAssets.loadCrane();
        LabItemAssets.loadSupportShaded();
        LabItemAssets.loadLightFan();
        LabItemAssets.loadLabMachine2();
        LabItemAssets.loadLabMachine3();
        LabItemAssets.loadCommandPost();
        // This is LabItemAssets.loadCrate, with its nine explosion frames, and it is separate from
        // the BackgroundTextures crate calls above.
        LabItemAssets.loadCrate();
        LabItemAssets.loadBarrel();
        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();
        LabItemAssets.loadFire();



    }


}
