/*
 * Requests explosion, impact, glass, smoke, splatter and water frame sequences from AssetRegistry,
 * each as a loop over numbered files from 1 up to a fixed count. Bullet impact, smoke, water and
 * water trail go through loadTexture; the rest use queueLoad.
 */
package app.assets;

import app.core2.AssetRegistry;

public class ExplosionAssets {

    public static void loadBulletImpactAssets(){
        for(int i = 1; i <= 21; i++){
            AssetRegistry.getInstance().loadTexture("explosions/bullet impact/" + i + ".png");
        }
    }

    public static void loadExplosionAssets(int explosionNo){
        // Any explosionNo other than 1 or 2 keeps this default of 18 frames: 0 gives
        // explosions/explosion 0/1.png through 18.png, while 1 gives 34 frames and 2 gives 36.
        int frames = 18;
        switch(explosionNo){
            case 1 -> frames = 34;
            case 2 -> frames = 36;
        }
        for(int i = 1; i <= frames; i++){
            AssetRegistry.getInstance().queueLoad("explosions/explosion " + explosionNo + "/" + i + ".png");
        }

    }

    public static void loadGlassAssets(){
        for(int i = 1; i <= 8; i++){
            AssetRegistry.getInstance().queueLoad("explosions/glass/" + i + ".png");
        }
    }

    public static void loadSmokeAssets(){
        for(int i = 1; i <= 22; i++){
            AssetRegistry.getInstance().loadTexture("explosions/smoke 1/" + i + ".png");
        }
    }

    public static void loadSplatterAssets(){
        for(int i = 1; i <= 10; i++){
            AssetRegistry.getInstance().queueLoad("splatter/" + i + ".png");
        }
    }

    public static void loadWaterAssets(){
        for(int i = 1; i <= 41; i++){
            AssetRegistry.getInstance().loadTexture("explosions/water/" + i + ".png");
        }
    }

    public static void loadWaterTrailAssets(){
        for(int i = 1; i <= 13; i++){
            AssetRegistry.getInstance().loadTexture("explosions/water trail/" + i + ".png");
        }
    }
}
