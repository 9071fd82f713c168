package app.assets;

import app.core2.AssetRegistry;

/**
 * Weapon sprite paths for the shared AssetRegistry. Frame numbers are built into the path strings,
 * so renaming a folder means editing the string here.
 */
public class WeaponAssets {

    public static void loadRocketAssets(){
        AssetRegistry.getInstance().unload("guns/bazooka/idle.png");
        AssetRegistry.getInstance().unload("guns/bazooka/shoot 1.png");
        AssetRegistry.getInstance().unload("guns/bazooka/shoot 2.png");
        AssetRegistry.getInstance().unload("projectiles/rocket/2/rocket.png");
        AssetRegistry.getInstance().unload("projectiles/rocket/2/exhaust 1.png");
        AssetRegistry.getInstance().unload("projectiles/rocket/2/exhaust 2.png");
        AssetRegistry.getInstance().unload("projectiles/rocket/2/exhaust 3.png");
        AssetRegistry.getInstance().unload("projectiles/rocket/2/exhaust 2.png");
    }

    public static void loadFlameAssets(){
        AssetRegistry.getInstance().unload("guns/3/flame thrower.png");
        // i runs 2..19 and j runs 1..12, giving 18 × 12 = 216 paths. j picks the folder and i the
        // file, e.g. "flame/flame frame 1/2.png".
        for(int i = 2; i <= 19; i++){
            for(int j = 1; j <= 12; j++){
                AssetRegistry.getInstance().unload("flame/flame frame " + j + "/" + i + ".png");
            }
        }
        // Collision fire 1 has 12 frames, starting fire 6 and collision fire 2 has 22, so with the
        // gun and backpack this method covers 256 paths.
        for(int i = 1; i <= 12; i++){
            AssetRegistry.getInstance().unload("collision fire/1/" + i + ".png");
        }
        for(int i = 1; i <= 6; i++){
            AssetRegistry.getInstance().unload("starting fire/" + i + ".png");
        }
        for(int i = 1; i <= 22; i++){
            AssetRegistry.getInstance().unload("collision fire/2/" + i + ".png");
        }
        AssetRegistry.getInstance().unload("misc/flamethrower backpack.png");
    }

    /**
     * gunNo goes into the folder name with no range check: 1 gives "guns/1/gun.png", and any int
     * yields some path.
     */
    public static void loadGunAssets(int gunNo){
        AssetRegistry.getInstance().unload("guns/" + gunNo + "/gun.png");
        AssetRegistry.getInstance().unload("guns/" + gunNo + "/gun shoot 1.png");
        AssetRegistry.getInstance().unload("guns/" + gunNo + "/gun shoot 2.png");
    }

    public static void loadProjectileAssets(){
        AssetRegistry.getInstance().unload("projectiles/projectile 1.png");
    }

    public static void loadPistolAssets(){
        AssetRegistry.getInstance().unload("guns/pistol/idle.png");
        AssetRegistry.getInstance().unload("guns/pistol/shoot 1.png");
        AssetRegistry.getInstance().unload("guns/pistol/shoot 2.png");
        // Because this call is made here, a loader that also calls loadProjectileAssets itself
        // reaches "projectiles/projectile 1.png" twice.
        loadProjectileAssets();
    }
    public static void loadRevolverAssets(){
        AssetRegistry.getInstance().unload("guns/revolver/idle.png");
        AssetRegistry.getInstance().unload("guns/revolver/shoot 1.png");
        AssetRegistry.getInstance().unload("guns/revolver/shoot 2.png");
    }

    public static void loadSawLauncherAssets(){
        AssetRegistry.getInstance().unload("guns/saw launcher/idle.png");
        AssetRegistry.getInstance().unload("guns/saw launcher/shoot 1.png");
        AssetRegistry.getInstance().unload("guns/saw launcher/shoot 2.png");
        AssetRegistry.getInstance().unload("projectiles/saw.png");
        AssetRegistry.getInstance().unload("guns/saw launcher/saw.png");
    }

    public static void loadShotgunAssets(){
        AssetRegistry.getInstance().unload("guns/shotgun/idle.png");
        AssetRegistry.getInstance().unload("guns/shotgun/shoot 1.png");
        AssetRegistry.getInstance().unload("guns/shotgun/shoot 2.png");
    }
}
