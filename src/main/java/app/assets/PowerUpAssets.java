/*
 * Queues power-up images in the shared AssetRegistry, one static method per pickup, each a single
 * fixed path except the coin, pick-up and shine sets; level loaders call the ones their level
 * uses.
 */
package app.assets;

import app.core2.AssetRegistry;

public class PowerUpAssets {
    public static void loadAmmo() {
        AssetRegistry.getInstance().queueLoad("powerUps/ammo.png");
    }
    
    public static void loadBazooka() {
        AssetRegistry.getInstance().queueLoad("powerUps/bazooka.png");
    }
    
    /**
     * Three coin images, named coin 10, coin 20 and coin 50.
     */
    public static void loadCoins() {
        AssetRegistry.getInstance().queueLoad("powerUps/coin 10.png");
        AssetRegistry.getInstance().queueLoad("powerUps/coin 20.png");
        AssetRegistry.getInstance().queueLoad("powerUps/coin 50.png");
    }
    
    public static void loadFlameThrower() {
        AssetRegistry.getInstance().queueLoad("powerUps/flame thrower.png");
    }
    
    public static void loadHealthPack() {
        AssetRegistry.getInstance().queueLoad("powerUps/health pack.png");
    }
    
    public static void loadMachineGun() {
        AssetRegistry.getInstance().queueLoad("powerUps/machine gun.png");
    }
    
    public static void loadPickUpAnimation() {
        // Seven frames, powerUps/pick up/1.png to 7.png; each pass of the loop calls getInstance
        // again.
        for(int i = 1; i <= 7; i++) {
            AssetRegistry.getInstance().queueLoad("powerUps/pick up/" + i + ".png");
        }
    }
    
    public static void loadRevolver() {
        AssetRegistry.getInstance().queueLoad("powerUps/revolver.png");
    }
    
    public static void loadSawLauncher() {
        AssetRegistry.getInstance().queueLoad("powerUps/saw launcher.png");
    }
    
    public static void loadShine() {
        // Nine frames from a top-level shine folder rather than powerUps, so renaming powerUps
        // leaves these paths unchanged.
        for(int i = 1; i <= 9; i++) {
            AssetRegistry.getInstance().queueLoad("shine/" + i + ".png");
        }
    }
    
    public static void loadShotgun() {
        AssetRegistry.getInstance().queueLoad("powerUps/shotgun.png");
    }
}
