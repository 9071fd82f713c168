/*
 * Queues the sprite images for the terrorist enemies by building image paths and handing each to
 * AssetRegistry. loadAll is the entry point the stage loaders call: it runs the bomb throw, body,
 * upper body, arm, head and upper body death loaders, then adds gun set 2, the grenade and the
 * headshot messages. The arm and head loaders take a type number that is concatenated into the
 * folder name, so one method serves both variants, while body and upper body fix their type to 1.
 * No method keeps state, and paths are passed on with no check for repeats or ranges.
 */
package app.assets;

import app.core2.AssetRegistry;

/** Assets for the terrorist enemies. */

public class TerroristAssets {

    /**
     * In all this queues 6 bomb throw, 28 body and 16 upper body paths, 64 arm paths from two
     * loadArms calls, 48 head paths from two loadHead calls, and 10 upper body death paths, before
     * the gun set and grenade.
     */
    public static void loadAll() {

        loadBombThrow();
        loadBody();
        loadUpperBody();

        loadArms(1);
        loadArms(2);

        loadHead(1);
        loadHead(2);

        loadUpperBodyDie();

        // Gun set 2 is queued here, so a stage that calls loadAll along with
        // WeaponAssets.loadGunAssets(1) gets both sets.
        WeaponAssets.loadGunAssets(2);

        // --- projectile ---

        AssetRegistry.getInstance().queueLoad("projectiles/grenade.png");

        // The headshot messages are the only paths in this class passed to loadTexture. Every
        // other path goes through queueLoad.
        loadHeadshotMessages();
    }

    /**
     * Builds each path as enemies/terrorists/arms/ plus type plus the file name; for example, type
     * 2 gives enemies/terrorists/arms/2/front arm.png. The int is not range checked, so any value,
     * such as 0 or -1, simply becomes the folder name. Each call queues 32 paths: four arm poses,
     * twenty die 1 entries and eight die 2 entries.
     */
    public static void loadArms(int type) {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/front arm.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/front arm shoot 1.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/front arm shoot 2.png");

        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/back arm.png");

        // The die 1 list repeats some paths, such as 1.png, 2.png and 9.png. Each line is its own
        // queueLoad call with its own path.
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/1.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/1.png");

        // From here die 1 runs 1 to 8 in order, then 9 five times and 1, 2 again, so the full die
        // 1 sequence passed in is 1, 2, 2, 2, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 9, 9, 1, 2.
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/1.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/3.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/4.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/5.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/6.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/7.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/8.png");

        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/9.png");

        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/1.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 1/2.png");

        // The die 2 list passes 7.png twice at the end, giving eight calls for seven distinct
        // files.
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/1.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/2.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/3.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/4.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/5.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/6.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/7.png");
        assetRegistry.queueLoad("enemies/terrorists/arms/" + type + "/die 2/7.png");
    }

    /**
     * Fixes type to 1 in a local, so only the type 1 body folder is queued: idle, run frames 1 to
     * 3 and 5 to 7, thirteen die 1 frames and eight die 2 frames, 28 paths in all.
     * TrapAssets.loadBodyAndBarrel queues idle.png and die 1 frames 1 to 13 from this same folder.
     */
    public static void loadBody() {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        int type = 1;

        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/idle.png");

        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/run 1.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/run 2.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/run 3.png");

        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/run 5.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/run 6.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/run 7.png");

        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/1.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/3.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/4.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/5.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/6.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/7.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/8.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/9.png");

        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/10.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/11.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/12.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 1/13.png");

        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/1.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/2.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/3.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/4.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/5.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/6.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/7.png");
        assetRegistry.queueLoad("enemies/terrorists/body/" + type + "/die 2/8.png");
    }

    /**
     * Queues throw 1 to throw 6 from the bomb throw folder, whose path has no type number.
     */
    public static void loadBombThrow() {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.queueLoad("enemies/terrorists/bomb throw/throw 1.png");
        assetRegistry.queueLoad("enemies/terrorists/bomb throw/throw 2.png");
        assetRegistry.queueLoad("enemies/terrorists/bomb throw/throw 3.png");
        assetRegistry.queueLoad("enemies/terrorists/bomb throw/throw 4.png");
        assetRegistry.queueLoad("enemies/terrorists/bomb throw/throw 5.png");
        assetRegistry.queueLoad("enemies/terrorists/bomb throw/throw 6.png");
    }

    /**
     * Uses the same path scheme as loadArms, with head in place of arms, so loadHead(1) queues
     * enemies/terrorists/head/1/head.png first. Each call queues 24 paths: head.png, fifteen die 1
     * entries and eight die 2 entries.
     */
    public static void loadHead(int type) {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/head.png");

        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/1.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/3.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/4.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/5.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/6.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/7.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/8.png");
        // die 1/9.png is passed five times in a row, and 1.png and 2.png are passed again after
        // it, so die 1 gets 15 calls for nine files.
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/9.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/9.png");

        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/1.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/1.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/2.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/3.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/4.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/5.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/6.png");
        // die 2/6.png is passed three times, giving eight die 2 calls for six files.
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/6.png");
        assetRegistry.queueLoad("enemies/terrorists/head/" + type + "/die 2/6.png");
    }

    /**
     * Private, so it runs only as the last step of loadAll; it passes the fixed paths
     * messages/headshot/1.png to 7.png.
     */
    private static void loadHeadshotMessages() {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.loadTexture("messages/headshot/1.png");
        assetRegistry.loadTexture("messages/headshot/2.png");
        assetRegistry.loadTexture("messages/headshot/3.png");
        assetRegistry.loadTexture("messages/headshot/4.png");
        assetRegistry.loadTexture("messages/headshot/5.png");
        assetRegistry.loadTexture("messages/headshot/6.png");
        assetRegistry.loadTexture("messages/headshot/7.png");
    }

    /**
     * Queues upper body type 2: run.png, then die/1.png to die/9.png from the loop, ten paths.
     * Type 2 is written into each literal rather than taken as a parameter as in loadArms and
     * loadHead.
     */
    public static void loadUpperBodyDie() {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.queueLoad("enemies/terrorists/upper body/2/run.png");

        // The bound is inclusive, so i runs from 1 to 9 and the last path is upper
        // body/2/die/9.png.
        for (int i = 1; i <= 9; i++) {

            assetRegistry.queueLoad("enemies/terrorists/upper body/2/die/" + i + ".png");
        }
    }

    /**
     * Like loadBody, this fixes type to 1 and queues idle, run 1 to 3 and 5 to 7, and die 1 frames
     * 1 to 9, 16 paths. Upper body 2 comes from loadUpperBodyDie and upper body 3 from
     * TrapAssets.loadBodyAndBarrel.
     */
    public static void loadUpperBody() {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        int type = 1;

        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/idle.png");

        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/run 1.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/run 2.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/run 3.png");

        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/run 5.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/run 6.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/run 7.png");

        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/1.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/2.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/3.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/4.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/5.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/6.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/7.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/8.png");
        assetRegistry.queueLoad("enemies/terrorists/upper body/" + type + "/die 1/9.png");
    }
}
