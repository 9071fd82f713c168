/*
 * Builds the stage-four preload by calling asset group methods in a fixed sequence: player sets,
 * explosion, splatter, smoke and impact sets, seven weapon groups, six EnemyAssets2 groups, the
 * spiker boss, power-ups, lab items and the submarine group. It returns nothing, holds no state
 * and calls no BackgroundTextures group.
 */
package app.assets;

public class PreloadStageFour {
    public static void loadStageFour(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();

        // loadExplosionAssets is called with 0, 1 and 2 here, as in stages one and three; stage
        // two passes only 2 and stage zero does not call it.
        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();
        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadShotgunAssets();
        WeaponAssets.loadRevolverAssets();
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadProjectileAssets();
        WeaponAssets.loadFlameAssets();
        WeaponAssets.loadRocketAssets();

        EnemyAssets2.loadRat();
        EnemyAssets2.loadFish();
        EnemyAssets2.loadTarantula();
        EnemyAssets2.loadSpider();
        EnemyAssets2.loadMonsterShooter();
        EnemyAssets2.loadMosquito();
        EnemyAndBossTextures.loadSpikerTextures();
        PowerUpAssets.loadBazooka();
        PowerUpAssets.loadShotgun();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadFlameThrower();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();
        LabItemAssets.loadLamps();
        LabItemAssets.loadAirConditioners();
        LabItemAssets.loadBrokenChamber();
        EnemyAssets.loadSubmarine();
    }
}
