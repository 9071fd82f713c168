/*
 * Requests this stage's assets by calling group loaders in a fixed order, ending with the
 * submarine and Monique groups from EnemyAssets. Each call only asks AssetRegistry to load paths,
 * and nothing is returned.
 */
package app.assets;

public class StageFourLoader {

    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();

        BackgroundTextures.loadLabTextures();
        BackgroundTextures.loadFactoryPlatform2();
        BackgroundTextures.loadLabRails();
        BackgroundTextures.loadStairsPlatform();


        // Explosion numbers 0, 1 and 2 queue 18, 34 and 36 frames, 88 in all.
        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);

        WeaponAssets.loadShotgunAssets();

        WeaponAssets.loadRocketAssets();
        WeaponAssets.loadSawLauncherAssets();

        TerroristAssets.loadAll();
        EnemyAssets2.loadRat();
        EnemyAssets2.loadMosquito();
        TrapAssets.loadFirestorm();
        TrapAssets.loadTurret();
        TrapAssets.loadMortarAndBomb();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadShotgun();
        PowerUpAssets.loadBazooka();
        PowerUpAssets.loadSawLauncher();
        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        LabItemAssets.loadBarrel();
        LabItemAssets.loadSupport();
        LabItemAssets.loadCabinet();
        LabItemAssets.loadStandingScreen();
        LabItemAssets.loadLabTable();
        LabItemAssets.loadLocker();
        LabItemAssets.loadShelf();
        // loadCrane also queues items/lab/standing screen.png, which loadStandingScreen above has
        // already requested.
        LabItemAssets.loadCrane();
        LabItemAssets.loadCommandPost();
        LabItemAssets.loadTable1();
        LabItemAssets.loadLabItems();
        LabItemAssets.loadLabObstacle();
        LabItemAssets.loadCrate();

        // The submarine group includes the torpedo projectile.
        EnemyAssets.loadSubmarine();
        EnemyAssets.loadMonique();
        // loadMoniqueBase adds the gui/monique base.png image, which loadMonique does not queue.
        EnemyAssets.loadMoniqueBase();


    }
}
