/*
 * Requests this stage's assets in a fixed order: player and HUD, backgrounds, explosions, weapons
 * including the flame group, enemies, traps, power-ups, a long run of lab items, and the Monique
 * enemy with its base image.
 */
package app.assets;

public class StageThreeLoader {
    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();


        BackgroundTextures.loadLabBg3();
        // LabItemAssets.loadPipes queues backgrounds/pipes.png, so this background comes from the
        // lab item class.
        LabItemAssets.loadPipes();
        BackgroundTextures.loadEndAndMiddlePlatforms();

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();

        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadRocketAssets();

        // loadFlameAssets queues 258 paths, and 216 of them are flame frames.
        WeaponAssets.loadFlameAssets();

        TerroristAssets.loadAll();
        EnemyAssets2.loadRat();
        EnemyAssets2.loadHornet();
        EnemyAssets2.loadSnail();
        TrapAssets.loadFirestorm();
        TrapAssets.loadMortarAndBomb();
        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadHealthPack();
        PowerUpAssets.loadAmmo();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        LabItemAssets.loadBarrel();
        LabItemAssets.loadLockerOpenClosed();
        LabItemAssets.loadScreensTable();
        LabItemAssets.loadCommandPost();
        LabItemAssets.loadLabMachine();
        // loadRedChair queues only the red chair, without the front and back chairs of loadChairs.
        LabItemAssets.loadRedChair();
        LabItemAssets.loadChamber();
        LabItemAssets.loadLocker();
        LabItemAssets.loadLabTable();
        LabItemAssets.loadTable1();
        LabItemAssets.loadLabItems();
        LabItemAssets.loadAirduct();
        // loadMorphtechLogoItem requests the same path as loadMorphtechLogo, so only this one is
        // needed.
        LabItemAssets.loadMorphtechLogoItem();
        LabItemAssets.loadSupport();
        LabItemAssets.loadShelf();
        LabItemAssets.loadLabObstacle();
        LabItemAssets.loadCrate();



        // The same Monique group the diving stage loads.
        EnemyAssets.loadMonique();
        // Adds gui/monique base.png, which loadMonique leaves out.
        EnemyAssets.loadMoniqueBase();


    }
}
