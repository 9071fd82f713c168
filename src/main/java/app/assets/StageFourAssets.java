/*
 * Queues stage 4's textures through the category loaders: player base, explosions, the car, truck
 * and helicopter, the body-and-barrel trap, sky, moon, mountain, pine tree and cloud layers, and
 * two barrel sets. No Watchman or terrorist loader is called.
 */
package app.assets;

/** Assets for stage 4. */

public class StageFourAssets {

    public static void loadStageFour() {

        // --- player ---

        PlayerAssets.loadBaseAssets();

        // --- explosion ---

        ExplosionAssets.loadExplosionAssets(0);
        ExplosionAssets.loadExplosionAssets(1);
        ExplosionAssets.loadExplosionAssets(2);
        ExplosionAssets.loadSplatterAssets();
        ExplosionAssets.loadBulletImpactAssets();

        // --- vehicle ---

        VehicleAssets.loadCar();
        VehicleAssets.loadTruck();
        VehicleAssets.loadHelicopter();

        // --- trap ---

        TrapAssets.loadBodyAndBarrel();

        // --- background ---

        BackgroundTextures.loadSkyTexture();
        BackgroundTextures.loadMoon();
        BackgroundTextures.loadMountains();
        BackgroundTextures.loadPineTrees();
        BackgroundTextures.loadCloudTextures();

        // --- lab items ---

        LabItemAssets.loadBarrels1();
        LabItemAssets.loadBarrels2();
    }
}
