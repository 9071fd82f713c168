/*
 * Hands fixed image paths, grouped per enemy, to the single AssetRegistry instance through
 * queueLoad; no image is read or returned here. Each public static method stands alone and keeps
 * no state of its own, so the registry is the only shared state, and a level loader such as
 * LevelTwoAssets picks which enemies to call. Several methods build numbered frame names in loops,
 * and a few reach outside their enemy folder into projectiles, watchman or terrorists. Calling a
 * method twice, or two methods that share paths, passes the same path again, and queueLoad decides
 * what that means.
 */
package app.assets;

import app.core2.AssetRegistry;

/**
 * Each method passes a fixed list of image paths for one enemy to the shared AssetRegistry through
 * queueLoad. Paths are relative and keep the spaces of the file names, so a renamed file must be
 * renamed here too.
 */
public class EnemyAssets2 {
    /**
     * Five paths: the body, two track frames and two gun frames. Each line calls getInstance again
     * instead of keeping a local as the later methods do; both forms reach the same shared
     * registry.
     */
    public static void loadWheelRobot() {
        AssetRegistry.getInstance().queueLoad("enemies/robots/wheel robot/wheel robot.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/wheel robot/wheel tracks 1.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/wheel robot/wheel tracks 2.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/wheel robot/gun part 1.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/wheel robot/gun part 2.png");
    }
    
    /**
     * Seven paths under enemies/robots/orb: the orb body, two arm frames and four leg frames.
     */
    public static void loadOrb() {
        AssetRegistry.getInstance().queueLoad("enemies/robots/orb/orb.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/orb/orb arms 1.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/orb/orb arms 2.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/orb/orb legs 1.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/orb/orb legs 2.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/orb/orb legs 3.png");
        AssetRegistry.getInstance().queueLoad("enemies/robots/orb/orb legs 4.png");
    }
    
    public static void loadBullRunner() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/infected/bull runner/bull runner.png");
        
        // i runs 1 to 9, so the death frames are die/1.png through die/9.png, bare numbers with no
        // prefix; with the body that makes ten paths. A frame added on disk is only queued if this
        // bound is raised.
        for (int i = 1; i <= 9; i++) {
            registry.queueLoad("enemies/infected/bull runner/die/" + i + ".png");
        }
    }
    
    /**
     * Seventeen paths in all: body and jump, then six death frames and three frames each for legs,
     * tongue and raptorials.
     */
    public static void loadComplexInsect() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/monsters/complex insect 1/body.png");
        registry.queueLoad("enemies/monsters/complex insect 1/jump.png");
        
        // Death frames here carry a prefix and a space, giving die/die 1.png to die/die 6.png,
        // unlike the bare numbers of the bull runner; each loop's string has to match its own
        // folder's naming.
        for (int i = 1; i <= 6; i++) {
            registry.queueLoad("enemies/monsters/complex insect 1/die/die " + i + ".png");
        }
        
        for (int i = 1; i <= 3; i++) {
            registry.queueLoad("enemies/monsters/complex insect 1/legs " + i + ".png");
        }
        
        for (int i = 1; i <= 3; i++) {
            registry.queueLoad("enemies/monsters/complex insect 1/tongue " + i + ".png");
        }
        
        for (int i = 1; i <= 3; i++) {
            registry.queueLoad("enemies/monsters/complex insect 1/raptorials " + i + ".png");
        }
    }
    
    /**
     * Only jaw and tail frames, three each, are queued; no separate body image is passed for the
     * fish.
     */
    public static void loadFish() {
        AssetRegistry registry = AssetRegistry.getInstance();
        
        // Fish jaws.
        for (int i = 1; i <= 3; i++) {
            registry.queueLoad("enemies/monsters/fish/jaw " + i + ".png");
        }
        
        // Fish tails.
        for (int i = 1; i <= 3; i++) {
            registry.queueLoad("enemies/monsters/fish/tail " + i + ".png");
        }
    }
    
    /**
     * Twenty paths: idle and jump, four run frames, six death frames, two tongue frames and six
     * arm frames.
     */
    public static void loadGhoul() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/infected/ghoul/idle.png");
        registry.queueLoad("enemies/infected/ghoul/jump.png");
        
        for (int i = 1; i <= 4; i++) {
            registry.queueLoad("enemies/infected/ghoul/run/run " + i + ".png");
        }
        
        for (int i = 1; i <= 6; i++) {
            registry.queueLoad("enemies/infected/ghoul/die/die " + i + ".png");
        }
        
        registry.queueLoad("enemies/infected/ghoul/tongue/tongue 1.png");
        registry.queueLoad("enemies/infected/ghoul/tongue/tongue 2.png");
        
        // Back arms are passed from 3 down to 1 and front arms from 1 up to 3; the queueLoad calls
        // happen in exactly this order.
        registry.queueLoad("enemies/infected/ghoul/arms/back arm 3.png");
        registry.queueLoad("enemies/infected/ghoul/arms/back arm 2.png");
        registry.queueLoad("enemies/infected/ghoul/arms/back arm 1.png");
        registry.queueLoad("enemies/infected/ghoul/arms/front arm 1.png");
        registry.queueLoad("enemies/infected/ghoul/arms/front arm 2.png");
        registry.queueLoad("enemies/infected/ghoul/arms/front arm 3.png");
    }
    
    /**
     * Thirty-five paths, spread over the hornet's own folder and two projectile folders.
     */
    public static void loadHornet() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/monsters/hornet/sting preparation 1.png");
        registry.queueLoad("enemies/monsters/hornet/sting preparation 2.png");
        registry.queueLoad("enemies/monsters/hornet/sting preparation 3.png");
        registry.queueLoad("enemies/monsters/hornet/body.png");
        registry.queueLoad("enemies/monsters/hornet/body 2.png");
        
        // The death frames come from the die 2 folder, numbered 1 to 4.
        for (int i = 1; i <= 4; i++) {
            registry.queueLoad("enemies/monsters/hornet/die 2/" + i + ".png");
        }
        
        registry.queueLoad("enemies/monsters/hornet/back wing/1.png");
        registry.queueLoad("enemies/monsters/hornet/back wing/2.png");
        registry.queueLoad("enemies/monsters/hornet/back wing/3.png");
        registry.queueLoad("enemies/monsters/hornet/back wing/4.png");
        registry.queueLoad("enemies/monsters/hornet/back wing/5.png");
        
        registry.queueLoad("enemies/monsters/hornet/front wing/1.png");
        registry.queueLoad("enemies/monsters/hornet/front wing/2.png");
        registry.queueLoad("enemies/monsters/hornet/front wing/3.png");
        registry.queueLoad("enemies/monsters/hornet/front wing/4.png");
        registry.queueLoad("enemies/monsters/hornet/front wing/5.png");
        
        // The sting and its five e frames live under projectiles/hornet sting rather than the
        // enemy folder, so moving the hornet folder leaves these paths unchanged.
        registry.queueLoad("projectiles/hornet sting/sting.png");
        
        for (int i = 1; i <= 5; i++) {
            registry.queueLoad("projectiles/hornet sting/e " + i + ".png");
        }
        
        // These ten acid frames are the same paths loadSnail queues, so calling both methods
        // passes projectiles/acid/1.png to 10.png twice.
        for (int i = 1; i <= 10; i++) {
            registry.queueLoad("projectiles/acid/" + i + ".png");
        }
    }
    
    /**
     * The body, head and legs come from the infected folder, but the four arm images come from the
     * terrorists folder.
     */
    public static void loadMonsterShooter() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/infected/monster shooter/body.png");
        registry.queueLoad("enemies/infected/monster shooter/head.png");
        
        // These paths point into enemies/terrorists/arms/1, so renaming or moving that folder also
        // breaks this enemy's loading.
        registry.queueLoad("enemies/terrorists/arms/1/front arm.png"); 
        registry.queueLoad("enemies/terrorists/arms/1/front arm shoot 1.png");
        registry.queueLoad("enemies/terrorists/arms/1/front arm shoot 2.png");
        registry.queueLoad("enemies/terrorists/arms/1/back arm.png");
        
        registry.queueLoad("enemies/infected/monster shooter/front legs 1.png"); 
        registry.queueLoad("enemies/infected/monster shooter/front legs 2.png");
        registry.queueLoad("enemies/infected/monster shooter/front legs 3.png");
        registry.queueLoad("enemies/infected/monster shooter/back legs 1.png");
        registry.queueLoad("enemies/infected/monster shooter/back legs 2.png");
        registry.queueLoad("enemies/infected/monster shooter/back legs 3.png");
    }
    
    /**
     * Sixteen paths: body, two heads, three tails, two wing frames, two front-leg and two back-leg
     * frames, then three projectile frames.
     */
    public static void loadMosquito() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/monsters/mosquito/body.png");
        registry.queueLoad("enemies/monsters/mosquito/head 1.png");
        registry.queueLoad("enemies/monsters/mosquito/head 2.png");
        
        registry.queueLoad("enemies/monsters/mosquito/tail 1.png");
        registry.queueLoad("enemies/monsters/mosquito/tail 2.png"); 
        registry.queueLoad("enemies/monsters/mosquito/tail 3.png");
        
        registry.queueLoad("enemies/monsters/mosquito/wings 1.png");
        registry.queueLoad("enemies/monsters/mosquito/wings 2.png"); 
        
        registry.queueLoad("enemies/monsters/mosquito/front legs 1.png"); 
        registry.queueLoad("enemies/monsters/mosquito/front legs 2.png");
        
        registry.queueLoad("enemies/monsters/mosquito/back legs 1.png");
        registry.queueLoad("enemies/monsters/mosquito/back legs 2.png");    
        
        // The projectile frames sit under projectiles/mosquito projectile, outside the enemy
        // folder.
        registry.queueLoad("projectiles/mosquito projectile/1.png");
        registry.queueLoad("projectiles/mosquito projectile/2.png");    
        registry.queueLoad("projectiles/mosquito projectile/3.png");   
    }
    
    /**
     * Forty-five paths in all; run frames are bare numbers 1 to 6, while the attack, idle-tail and
     * jump-tail frames are prefixed names inside the matching folders.
     */
    public static void loadRat() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/monsters/rat/idle/idle.png");
        
        for (int i = 1; i <= 6; i++) {
            registry.queueLoad("enemies/monsters/rat/run/" + i + ".png");
        }
        
        registry.queueLoad("enemies/monsters/rat/attack/attack.png");
        registry.queueLoad("enemies/monsters/rat/jump/jump.png");
        
        for (int i = 1; i <= 7; i++) {
            registry.queueLoad("enemies/monsters/rat/die 1/" + i + ".png");
        }
        
        // Two separate death sets: die 1 has seven frames and die 2 has fifteen, each with its own
        // bound; the loop bound, not the folder contents, decides how many frames are queued.
        for (int i = 1; i <= 15; i++) {
            registry.queueLoad("enemies/monsters/rat/die 2/" + i + ".png");
        }
        
        for (int i = 1; i <= 4; i++) {
            registry.queueLoad("enemies/monsters/rat/attack/head arms attack " + i + ".png");
        }
        
        for (int i = 1; i <= 4; i++) {
            registry.queueLoad("enemies/monsters/rat/idle/tail idle " + i + ".png");
        }
        
        for (int i = 1; i <= 3; i++) {
            registry.queueLoad("enemies/monsters/rat/jump/tail jump " + i + ".png");
        }
        
        for (int i = 1; i <= 3; i++) {
            registry.queueLoad("enemies/monsters/rat/jump/tail fall " + i + ".png");
        }
    }
    
    /**
     * Single still frames come first, then seven death frames, legs, eyes, three saliva prepare
     * frames and the saliva attack frames, ending with the shared acid set.
     */
    public static void loadSnail() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/monsters/snail/idle.png");
        
        registry.queueLoad("enemies/monsters/snail/prepare.png");
        
        registry.queueLoad("enemies/monsters/snail/attack 1.png");
        
        registry.queueLoad("enemies/monsters/snail/attack 2.png");
        
        registry.queueLoad("enemies/monsters/snail/attack 3.png");
        
        registry.queueLoad("enemies/monsters/snail/prepare.png");
        
        for (int i = 1; i <= 7; i++) {
            registry.queueLoad("enemies/monsters/snail/die/" + i + ".png");
        }
        
        registry.queueLoad("enemies/monsters/snail/legs idle.png");
        registry.queueLoad("enemies/monsters/snail/legs run 1.png");
        registry.queueLoad("enemies/monsters/snail/legs run 2.png");
        
        registry.queueLoad("enemies/monsters/snail/eyes 1.png");
        registry.queueLoad("enemies/monsters/snail/eyes 2.png");
        registry.queueLoad("enemies/monsters/snail/eyes 3.png");
        
        registry.queueLoad("enemies/monsters/snail/saliva prepare 1.png");
        registry.queueLoad("enemies/monsters/snail/saliva prepare 2.png");
        registry.queueLoad("enemies/monsters/snail/saliva prepare 3.png");
        
        registry.queueLoad("enemies/monsters/snail/saliva attack 1.png");
        
        // saliva attack 2 has five numbered frames, so its names carry two numbers, as in saliva
        // attack 2 1.png, while attacks 1 and 3 are single images.
        registry.queueLoad("enemies/monsters/snail/saliva attack 2 1.png");
        registry.queueLoad("enemies/monsters/snail/saliva attack 2 2.png");
        registry.queueLoad("enemies/monsters/snail/saliva attack 2 3.png");
        registry.queueLoad("enemies/monsters/snail/saliva attack 2 4.png");
        registry.queueLoad("enemies/monsters/snail/saliva attack 2 5.png");
        
        registry.queueLoad("enemies/monsters/snail/saliva attack 3.png");
        
        // Same ten acid paths as loadHornet.
        for (int i = 1; i <= 10; i++) {
            registry.queueLoad("projectiles/acid/" + i + ".png");
        }
    }
    
    /**
     * Walk frames are listed one by one as 1, 2 and 4, followed by two attack frames and two
     * destruction sets.
     */
    public static void loadSpider() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/monsters/spider/walk/1.png");
        registry.queueLoad("enemies/monsters/spider/walk/2.png");
        registry.queueLoad("enemies/monsters/spider/walk/4.png");
 
        registry.queueLoad("enemies/monsters/spider/attack/1.png");
        registry.queueLoad("enemies/monsters/spider/attack/2.png");
        
        // destruction 1 runs 1 to 10 and destruction 2 runs 1 to 8, so with the five listed frames
        // twenty-three paths are queued.
        for (int i = 1; i <= 10; i++) {
            registry.queueLoad("enemies/monsters/spider/destruction 1/" + i + ".png");
        }
        
        for (int i = 1; i <= 8; i++) {
            registry.queueLoad("enemies/monsters/spider/destruction 2/" + i + ".png");
        }
    }
    
    /**
     * Sixteen paths: three back-leg, three front-leg and four tongue frames, two body poses, a
     * jump image and two web images.
     */
    public static void loadTarantula() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/monsters/tarantula/back legs 1.png");
        registry.queueLoad("enemies/monsters/tarantula/back legs 2.png");
        registry.queueLoad("enemies/monsters/tarantula/back legs 3.png");
        
        registry.queueLoad("enemies/monsters/tarantula/front legs 1.png");
        registry.queueLoad("enemies/monsters/tarantula/front legs 2.png");
        registry.queueLoad("enemies/monsters/tarantula/front legs 3.png");
        
        registry.queueLoad("enemies/monsters/tarantula/tongue 1.png");
        registry.queueLoad("enemies/monsters/tarantula/tongue 2.png");
        registry.queueLoad("enemies/monsters/tarantula/tongue 3.png");
        registry.queueLoad("enemies/monsters/tarantula/tongue 4.png");
        
        registry.queueLoad("enemies/monsters/tarantula/body idle.png");
        registry.queueLoad("enemies/monsters/tarantula/body attack.png");
        registry.queueLoad("enemies/monsters/tarantula/jump.png");
        
        // Both web images come from outside the tarantula folder, one under projectiles and one
        // under watchman, so those folders must keep these names.
        registry.queueLoad("projectiles/web.png");
        registry.queueLoad("watchman/web.png");
    }
    
    /**
     * Builds the thing from separate body, metamorphosis, tentacle, arm, leg and head images.
     */
    public static void loadThing() {
        AssetRegistry registry = AssetRegistry.getInstance();
        registry.queueLoad("enemies/infected/thing/body/1.png");
        
        // Five metamorphosis frames and, below, seven tentacle frames, both as bare numbers in
        // their own folders.
        for (int i = 1; i <= 5; i++) {
            registry.queueLoad("enemies/infected/thing/metamorphosis/" + i + ".png");
        }
        
        for (int i = 1; i <= 7; i++) {
            registry.queueLoad("enemies/infected/thing/tentacles/" + i + ".png");
        }
        
        registry.queueLoad("enemies/infected/thing/tentacles/grabbing tentacle.png");
        // The grab image lives under watchman, like the tarantula's second web image, rather than
        // in the thing's folder.
        registry.queueLoad("watchman/tentacle grab.png");
        
        // Arm set 1 is listed by hand as frames 1, 2, 4 and 6.
        registry.queueLoad("enemies/infected/thing/arms/1/1.png");
        registry.queueLoad("enemies/infected/thing/arms/1/2.png");
        registry.queueLoad("enemies/infected/thing/arms/1/4.png");
        registry.queueLoad("enemies/infected/thing/arms/1/6.png");
        
        registry.queueLoad("enemies/infected/thing/legs/idle.png");
        
        // Six walk frames named walk 1.png to walk 6.png, next to the single idle legs image.
        for (int i = 1; i <= 6; i++) {
            registry.queueLoad("enemies/infected/thing/legs/walk " + i + ".png");
        }
        
        registry.queueLoad("enemies/infected/thing/head/1.png");
    }
}
