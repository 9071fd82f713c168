/*
 * Queues the textures for traps and trap-like hazards, with one public static method per hazard
 * that passes fixed paths or loop-built numbered paths to AssetRegistry. Stage loaders call only
 * the methods they need. Several methods share paths with other loaders, such as the
 * body-and-barrel set with TerroristAssets and the turret rocket with
 * VehicleAssets.loadHelicopter. No method keeps state.
 */
package app.assets;

import app.core2.AssetRegistry;

public class TrapAssets {

    // ---
    // loadAcidVat
    // ---

    public static void loadAcidVat() {

        // Queues two fixed images plus bubble/1.png to bubble/7.png from the inclusive loop, nine
        // paths in all; getInstance is called again for each path rather than kept in a local.
        AssetRegistry.getInstance().queueLoad("traps/acid vat/acid vat.png");
        AssetRegistry.getInstance().queueLoad("traps/acid vat/acid.png");

        for (int i = 1; i <= 7; i++) {

            AssetRegistry.getInstance().queueLoad("traps/acid vat/bubble/" + i + ".png");
        }
    }

    // ---
    // loadBodyAndBarrel
    // ---

    public static void loadBodyAndBarrel() {

        // Queues 31 paths: the type 1 body idle and die 1 frames 1 to 13, which
        // TerroristAssets.loadBody also queues, then upper body 3 throw 1 to 7 and die 1 to 9, and
        // the rolling barrel projectile.
        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.queueLoad("enemies/terrorists/body/1/idle.png");

        for (int i = 1; i <= 13; i++) {

            assetRegistry.queueLoad("enemies/terrorists/body/1/die 1/" + i + ".png");
        }

        for (int i = 1; i <= 7; i++) {

            assetRegistry.queueLoad("enemies/terrorists/upper body/3/throw/" + i + ".png");
        }

        for (int i = 1; i <= 9; i++) {

            assetRegistry.queueLoad("enemies/terrorists/upper body/3/die/" + i + ".png");
        }

        assetRegistry.queueLoad("projectiles/rolling barrel.png");
    }

    // ---
    // loadFirestorm
    // ---

    public static void loadFirestorm() {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        // Queues 24 paths: machine and destroyed machine, two rings, two laser beams, the flash,
        // impact smoke 1 to 6, and eleven entries from the electricity list.
        assetRegistry.queueLoad("traps/firestorm/machine.png");
        assetRegistry.queueLoad("traps/firestorm/machine destroyed.png");

        assetRegistry.queueLoad("traps/firestorm/ring 1.png");
        assetRegistry.queueLoad("traps/firestorm/ring 2.png");

        assetRegistry.queueLoad("traps/firestorm/laser beam 1.png");
        assetRegistry.queueLoad("traps/firestorm/laser beam 2.png");

        assetRegistry.queueLoad("traps/firestorm/flash.png");

        for (int i = 1; i <= 6; i++) {

            assetRegistry.queueLoad("traps/firestorm/impact smoke/" + i + ".png");
        }

        // These frame numbers, 1, 3, 4, 5, 8, 10, 13, 14, 16 and 19, are not consecutive, so a
        // simple loop cannot replace the list as it stands; empty.png is passed fifth, between
        // 5.png and 8.png.
        assetRegistry.queueLoad("effects/electricity 1/1.png");
        assetRegistry.queueLoad("effects/electricity 1/3.png");
        assetRegistry.queueLoad("effects/electricity 1/4.png");
        assetRegistry.queueLoad("effects/electricity 1/5.png");
        assetRegistry.queueLoad("empty.png");
        assetRegistry.queueLoad("effects/electricity 1/8.png");
        assetRegistry.queueLoad("effects/electricity 1/10.png");
        assetRegistry.queueLoad("effects/electricity 1/13.png");
        assetRegistry.queueLoad("effects/electricity 1/14.png");
        assetRegistry.queueLoad("effects/electricity 1/16.png");
        assetRegistry.queueLoad("effects/electricity 1/19.png");
    }

    // ---
    // loadRocketAndKacusa
    // ---

    public static void loadRocketAndKacusa() {

        // Uses the rocket/1 folder for both the rocket image and its three exhaust frames, whereas
        // loadTurret queues projectiles/rocket/rocket.png with rocket/2 exhaust frames; the two
        // kacusa frames follow.
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/1/rocket.png");

        AssetRegistry.getInstance().queueLoad("projectiles/rocket/1/exhaust 1.png");
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/1/exhaust 2.png");
        AssetRegistry.getInstance().queueLoad("projectiles/rocket/1/exhaust 3.png");

        AssetRegistry.getInstance().queueLoad("traps/kacusa/1.png");
        AssetRegistry.getInstance().queueLoad("traps/kacusa/2.png");
    }

    // ---
    // loadMortarAndBomb
    // ---

    public static void loadMortarAndBomb() {

        // projectiles/helicopter bomb.png is also queued by VehicleAssets.loadHelicopter.
        AssetRegistry.getInstance().queueLoad("traps/mortar.png");

        AssetRegistry.getInstance().queueLoad("projectiles/helicopter bomb.png");
    }

    // ---
    // loadNavalMine
    // ---

    public static void loadNavalMine() {

        AssetRegistry.getInstance().queueLoad("traps/naval mine.png");
    }

    // ---
    // loadProximityMine
    // ---

    public static void loadProximityMine() {

        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.queueLoad("traps/proximity mine/proximity mine.png");

        assetRegistry.queueLoad("traps/proximity mine/proximity mine light.png");
    }

    // ---
    // loadSaw
    // ---

    public static void loadSaw() {

        AssetRegistry.getInstance().queueLoad("traps/saw.png");
    }

    // ---
    // loadTentacle
    // ---

    public static void loadTentacle() {

        // Queues 37 paths from four inclusive loops plus one fixed image: idle and attack t 1 to t
        // 8, whose file names carry a t prefix, die 1 to 12, catch watchman 1 to 8, then concrete
        // rubble. For example, the first attack path is enemies/monsters/tentacle/attack/t 1.png.
        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        for (int i = 1; i <= 8; i++) {

            assetRegistry.queueLoad("enemies/monsters/tentacle/idle/t " + i + ".png");
        }

        for (int i = 1; i <= 8; i++) {

            assetRegistry.queueLoad("enemies/monsters/tentacle/attack/t " + i + ".png");
        }

        for (int i = 1; i <= 12; i++) {

            assetRegistry.queueLoad("enemies/monsters/tentacle/die/" + i + ".png");
        }

        for (int i = 1; i <= 8; i++) {

            assetRegistry.queueLoad("enemies/monsters/tentacle/catch watchman/" + i + ".png");
        }

        assetRegistry.queueLoad("enemies/monsters/tentacle/concrete rubble.png");
    }

    // ---
    // loadTurret
    // ---

    public static void loadTurret() {

        // Queues the pod and launcher, then the same rocket and three rocket/2 exhaust paths that
        // VehicleAssets.loadHelicopter queues.
        AssetRegistry assetRegistry = AssetRegistry.getInstance();

        assetRegistry.queueLoad("traps/turret/turret pod.png");
        assetRegistry.queueLoad("traps/turret/launcher.png");

        assetRegistry.queueLoad("projectiles/rocket/rocket.png");

        assetRegistry.queueLoad("projectiles/rocket/2/exhaust 1.png");
        assetRegistry.queueLoad("projectiles/rocket/2/exhaust 2.png");
        assetRegistry.queueLoad("projectiles/rocket/2/exhaust 3.png");
    }
}
