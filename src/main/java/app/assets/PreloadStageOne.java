/*
 * Assembles stage one's preload by calling group methods in order: player sets with loadGoAssets,
 * four BackgroundTextures groups, explosions and weapons, terrorist, enemy and trap groups, four
 * power-ups, then nine LabItemAssets groups. Nothing is returned or stored.
 */
package app.assets;

public class PreloadStageOne {
    public static void loadStageOne(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        PlayerAssets.loadGoAssets();

        // These four queue seven distinct paths: brick wall, shade, metal, bricks, the hanging
        // platform and its cables, and crate.png.
        BackgroundTextures.loadBrickAndMetalWalls();
        BackgroundTextures.loadBricks();
        BackgroundTextures.loadHangingPlatform();
        BackgroundTextures.loadCrate();

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadFlameAssets();
        WeaponAssets.loadRocketAssets();

        TerroristAssets.loadAll();
        EnemyAssets2.loadRat();
        EnemyAssets2.loadSnail();
        TrapAssets.loadFirestorm();
        TrapAssets.loadTurret();

        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadCoins();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        LabItemAssets.loadLabItems();
        LabItemAssets.loadCabinet();
        LabItemAssets.loadBoiler();
        LabItemAssets.loadBarrels1();
        LabItemAssets.loadMorphtechLogoItem();
        LabItemAssets.loadFan();
        LabItemAssets.loadVent();
        LabItemAssets.loadBarrels2();
        LabItemAssets.loadGear();
    }
}
