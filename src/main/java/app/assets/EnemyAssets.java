/*
 * Groups enemy and boss image paths into one static method per enemy, and each method asks the
 * AssetRegistry instance, fetched again on every call, to load its paths. Some methods go through
 * loadTexture and others through queueLoad, so a path added to a method should use the call that
 * method already uses. Stage loaders decide which groups run and in what order.
 */
package app.assets;

import app.core2.AssetRegistry;

public class EnemyAssets {
    /**
     * Uses loadTexture, like loadHelicopter, loadHenchman, loadChrysler and loadSpiker; all five
     * request gui/enemy base.png before their own boss image, so a stage calling several of them
     * requests that path more than once.
     */
    public static void loadEnemyBases(){
        AssetRegistry.getInstance().loadTexture("gui/enemy base.png");
        AssetRegistry.getInstance().loadTexture("gui/bosses/centipede.png");
    }

    public static void loadDestroy(){
        AssetRegistry.getInstance().queueLoad("gui/destroy.png");
    }

    /**
     * Queues four diver frames plus the harpoon projectile, so the harpoon always comes with the
     * diver group.
     */
    public static void loadDiver(){
        AssetRegistry.getInstance().queueLoad("watchman/diver/1.png");
        AssetRegistry.getInstance().queueLoad("watchman/diver/2.png");
        AssetRegistry.getInstance().queueLoad("watchman/diver/3.png");
        AssetRegistry.getInstance().queueLoad("watchman/diver/4.png");

        AssetRegistry.getInstance().queueLoad("projectiles/harpoon.png");
    }

    /**
     * The five arrow paths are the same ones PlayerAssets.loadGoAssets queues, so a stage calling
     * both requests them twice.
     */
    public static void loadEscape(){
        AssetRegistry.getInstance().queueLoad("gui/escape.png");

        AssetRegistry.getInstance().queueLoad("gui/go/arrow 1.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 2.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 3.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 4.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 5.png");
    }

    public static void loadHelicopter(){
        AssetRegistry.getInstance().loadTexture("gui/enemy base.png");
        AssetRegistry.getInstance().loadTexture("gui/bosses/helicopter.png");
    }

    public static void loadHenchman(){
        AssetRegistry.getInstance().loadTexture("gui/enemy base.png");
        AssetRegistry.getInstance().loadTexture("gui/bosses/henchman.png");
    }

    public static void loadMonique(){
        AssetRegistry.getInstance().queueLoad("monique/idle.png");
        AssetRegistry.getInstance().queueLoad("monique/run 1.png");
        AssetRegistry.getInstance().queueLoad("monique/run 2.png");
        AssetRegistry.getInstance().queueLoad("monique/run 3.png");
        AssetRegistry.getInstance().queueLoad("monique/run 5.png");
        AssetRegistry.getInstance().queueLoad("monique/run 6.png");
        AssetRegistry.getInstance().queueLoad("monique/run 7.png");
        // Queues the nine fall frames, monique/fall/1.png through monique/fall/9.png.
        for(int i = 1; i <= 9; i++){
            AssetRegistry.getInstance().queueLoad("monique/fall/" + i + ".png");
        }
        AssetRegistry.getInstance().queueLoad("monique/head 1.png");
        AssetRegistry.getInstance().queueLoad("monique/head 2.png");
    }

    public static void loadMoniqueBase(){
        AssetRegistry.getInstance().queueLoad("gui/monique base.png");
    }

    public static void loadChrysler(){
        AssetRegistry.getInstance().loadTexture("gui/enemy base.png");
        AssetRegistry.getInstance().loadTexture("gui/bosses/chrysler.png");
    }

    public static void loadSpiker(){
        AssetRegistry.getInstance().loadTexture("gui/enemy base.png");
        AssetRegistry.getInstance().loadTexture("gui/bosses/spiker.png");
    }

    public static void loadSubmarine(){
        AssetRegistry.getInstance().queueLoad("submarine/submarine.png");
        AssetRegistry.getInstance().queueLoad("submarine/light.png");
        AssetRegistry.getInstance().queueLoad("submarine/gun.png");

        AssetRegistry.getInstance().queueLoad("projectiles/torpedo.png");
    }
}
