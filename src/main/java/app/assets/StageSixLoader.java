/*
 * Requests this stage's assets: player, sky backgrounds, a destroyed radio tower image,
 * explosions, the gun, revolver and rocket weapons, power-ups and two helicopter groups.
 */
package app.assets;

import app.core2.AssetRegistry;

public class StageSixLoader {
    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();
        BackgroundTextures.loadSkyAndMoonTextures();
        AssetRegistry.getInstance().queueLoad("items/radio tower destroyed.png");

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();
        ExplosionAssets.loadBulletImpactAssets();

        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadRevolverAssets();
        WeaponAssets.loadRocketAssets();

        TerroristAssets.loadAll();
        VehicleAssets.loadHelicopter();
        PowerUpAssets.loadRevolver();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadBazooka();
        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        // EnemyAssets.loadHelicopter is a different group from VehicleAssets.loadHelicopter above;
        // it loads gui/enemy base.png and gui/bosses/helicopter.png through loadTexture.
        EnemyAssets.loadHelicopter();
    }
}
