/*
 * Requests this stage's assets: player and HUD, a wall and a gradient queued directly, explosions,
 * weapons, power-ups, traps, and then enemies from EnemyAssets2 and EnemyAssets. It calls
 * loadWatchmanAssets and loadBaseAssets but not loadGoAssets.
 */
package app.assets;

import app.core2.AssetRegistry;

public class StageSevenLoader {
    public static void loadAll(){
        PlayerAssets.loadWatchmanAssets();
        PlayerAssets.loadBaseAssets();

        // These two paths are queued directly rather than through a group method.
        AssetRegistry.getInstance().queueLoad("backgrounds/lab wall.png");
        AssetRegistry.getInstance().queueLoad("misc/gradient.png");

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadSmokeAssets();

        WeaponAssets.loadPistolAssets();
        WeaponAssets.loadRevolverAssets();
        WeaponAssets.loadGunAssets(1);
        WeaponAssets.loadShotgunAssets();
        WeaponAssets.loadRocketAssets();

        PowerUpAssets.loadRevolver();
        PowerUpAssets.loadMachineGun();
        PowerUpAssets.loadShotgun();

        PowerUpAssets.loadBazooka();


        PowerUpAssets.loadShine();
        PowerUpAssets.loadPickUpAnimation();

        TrapAssets.loadFirestorm();
        TrapAssets.loadSaw();
        TrapAssets.loadRocketAndKacusa();

        EnemyAssets2.loadWheelRobot();
        EnemyAssets2.loadFish();
        // The orb comes from EnemyAssets2, while the henchman below comes from EnemyAssets.
        EnemyAssets2.loadOrb();

        // loadHenchman uses loadTexture and also requests gui/enemy base.png.
        EnemyAssets.loadHenchman();
    }
}
