/*
 * Queues the player character's body, arm and head images, plus the shared HUD and go-arrow
 * images, all through AssetRegistry.queueLoad. Each stage loader shown starts with
 * loadWatchmanAssets, except the boss stage, which starts with loadBaseAssets.
 */
package app.assets;

import app.core2.AssetRegistry;

public class PlayerAssets {

    /**
     * The five arrow paths match the ones EnemyAssets.loadEscape queues, so a stage calling both
     * requests them twice.
     */
    public static void loadGoAssets(){
        AssetRegistry.getInstance().queueLoad("gui/go/go.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 1.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 2.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 3.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 4.png");
        AssetRegistry.getInstance().queueLoad("gui/go/arrow 5.png");
    }

    public static void loadBaseAssets(){
        AssetRegistry.getInstance().queueLoad("gui/base.png");
        AssetRegistry.getInstance().queueLoad("gui/bar.png");
    }

    public static void loadWatchmanAssets(){
        AssetRegistry.getInstance().queueLoad("watchman/idle.png");
        AssetRegistry.getInstance().queueLoad("watchman/jump.png");
        // Run frames are queued in the order 1, 2, 3, 2, 5, 6, 7, 6, so run 2 and run 6 are each
        // requested twice per call.
        AssetRegistry.getInstance().queueLoad("watchman/run 1.png");
        AssetRegistry.getInstance().queueLoad("watchman/run 2.png");
        AssetRegistry.getInstance().queueLoad("watchman/run 3.png");
        AssetRegistry.getInstance().queueLoad("watchman/run 2.png");
        AssetRegistry.getInstance().queueLoad("watchman/run 5.png");
        AssetRegistry.getInstance().queueLoad("watchman/run 6.png");
        AssetRegistry.getInstance().queueLoad("watchman/run 7.png");
        AssetRegistry.getInstance().queueLoad("watchman/run 6.png");

        AssetRegistry.getInstance().queueLoad("watchman/crouch/crouch 1.png");
        AssetRegistry.getInstance().queueLoad("watchman/crouch/crouch 2.png");
        AssetRegistry.getInstance().queueLoad("watchman/crouch/crouch idle.png");
        AssetRegistry.getInstance().queueLoad("watchman/crouch/crouch walk.png");

        AssetRegistry.getInstance().queueLoad("watchman/head.png");

        // The front arm has an idle image and two shooting images, while the back arm has one
        // image.
        AssetRegistry.getInstance().queueLoad("watchman/front arm.png");
        AssetRegistry.getInstance().queueLoad("watchman/front arm shoot 1.png");
        AssetRegistry.getInstance().queueLoad("watchman/front arm shoot 2.png");
        AssetRegistry.getInstance().queueLoad("watchman/back arm.png");



    }
}
