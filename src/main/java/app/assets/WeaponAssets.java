/*
 * Queues weapon sprites and their projectiles through AssetRegistry.queueLoad, with one static
 * method per weapon. Most weapons follow the same pattern of an idle image plus two shoot frames.
 * loadFlameAssets instead builds hundreds of paths in loops, and loadPistolAssets also calls
 * loadProjectileAssets.
 */
package app.assets;

import app.core2.AssetRegistry;

public class WeaponAssets {

    public static void loadRocketAssets(){
        AssetRegistry.getInstance().queueLoad("guns/bazooka/idle.png");
        AssetRegistry.getInstance().queueLoad("guns/bazooka/shoot 1.png");
        AssetRegistry.getInstance().queueLoad("guns/bazooka/shoot 2.png");
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/2/rocket.png");
        // Exhaust frames are queued in the order 1, 2, 3, 2, so exhaust 2 is requested twice per
        // call.
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/2/exhaust 1.png");
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/2/exhaust 2.png");
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/2/exhaust 3.png");
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/2/exhaust 2.png");
    }

    public static void loadFlameAssets(){
        AssetRegistry.getInstance().queueLoad("guns/3/flame thrower.png");
        // The outer loop runs i from 2 to 19 and the inner loop runs j from 1 to 12, giving 18 ×
        // 12 = 216 paths. For example, i = 2 and j = 1 yields flame/flame frame 1/2.png, and all
        // twelve frame folders are visited for each i before i advances.
        for(int i = 2; i <= 19; i++){
            for(int j = 1; j <= 12; j++){
                AssetRegistry.getInstance().queueLoad("flame/flame frame " + j + "/" + i + ".png");
            }
        }
        // With the two collision fire sequences, the starting fire, and the thrower and backpack
        // images, one call makes 258 requests.
        for(int i = 1; i <= 12; i++){
            AssetRegistry.getInstance().queueLoad("collision fire/1/" + i + ".png");
        }
        for(int i = 1; i <= 6; i++){
            AssetRegistry.getInstance().queueLoad("starting fire/" + i + ".png");
        }
        for(int i = 1; i <= 22; i++){
            AssetRegistry.getInstance().queueLoad("collision fire/2/" + i + ".png");
        }
        AssetRegistry.getInstance().queueLoad("misc/flamethrower backpack.png");
    }

    /**
     * gunNo goes straight into the folder name; 1 gives guns/1/gun.png, guns/1/gun shoot 1.png and
     * guns/1/gun shoot 2.png.
     */
    public static void loadGunAssets(int gunNo){
        AssetRegistry.getInstance().queueLoad("guns/" + gunNo + "/gun.png");
        AssetRegistry.getInstance().queueLoad("guns/" + gunNo + "/gun shoot 1.png");
        AssetRegistry.getInstance().queueLoad("guns/" + gunNo + "/gun shoot 2.png");
    }

    public static void loadProjectileAssets(){
        AssetRegistry.getInstance().queueLoad("projectiles/projectile 1.png");
    }

    public static void loadPistolAssets(){
        AssetRegistry.getInstance().queueLoad("guns/pistol/idle.png");
        AssetRegistry.getInstance().queueLoad("guns/pistol/shoot 1.png");
        AssetRegistry.getInstance().queueLoad("guns/pistol/shoot 2.png");
        // Calling loadProjectileAssets here means every stage that loads the pistol also gets
        // projectiles/projectile 1.png.
        loadProjectileAssets();
    }
    public static void loadRevolverAssets(){
        AssetRegistry.getInstance().queueLoad("guns/revolver/idle.png");
        AssetRegistry.getInstance().queueLoad("guns/revolver/shoot 1.png");
        AssetRegistry.getInstance().queueLoad("guns/revolver/shoot 2.png");
    }

    public static void loadSawLauncherAssets(){
        AssetRegistry.getInstance().queueLoad("guns/saw launcher/idle.png");
        AssetRegistry.getInstance().queueLoad("guns/saw launcher/shoot 1.png");
        AssetRegistry.getInstance().queueLoad("guns/saw launcher/shoot 2.png");
        AssetRegistry.getInstance().queueLoad("projectiles/saw.png");
        AssetRegistry.getInstance().queueLoad("guns/saw launcher/saw.png");
    }

    public static void loadShotgunAssets(){
        AssetRegistry.getInstance().queueLoad("guns/shotgun/idle.png");
        AssetRegistry.getInstance().queueLoad("guns/shotgun/shoot 1.png");
        AssetRegistry.getInstance().queueLoad("guns/shotgun/shoot 2.png");
    }
}
