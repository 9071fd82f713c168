/*
 * Builds enemy actors for the stages in two phases: the constructor assembles one template per
 * requested type id, and later calls copy a template into a new actor at a position. Assembling a
 * template loads textures through the AssetRegistry singleton and attaches animations keyed by
 * StageIds codes to the actor and to separate head, arm, body and death sprites. Type 11 becomes a
 * PaddleSlider and every other id a ChasingEnemy. copyTemplateAt and its alias create rely on
 * those two classes' copy constructors, and addSpawnPoint places a copy just outside the left or
 * right screen edge on top of a platform, then appends it to the caller's list.
 */
package enemy;

import terrain.Platform;
import actor.BaseActor;
import actor.Player;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import app.core2.AssetRegistry;
import app.scene.PathSprite;
import app.scene.Widget;
import config.Sizes;
import config.StageIds;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;
import display.Dimensions;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EnemyFactory {
    /**
     * Template per type id, filled only by the constructor and read by copyTemplateAt; each stored
     * actor serves as the source for every copy of that id.
     */
    private Map<Integer, BaseActor> templates = new HashMap();
    /**
     * Used only by addSpawnPoint to pick a screen side.
     */
    private Random random = new Random();
    /**
     * Handed to setController on each gunner and to setAnimation on each bomber while templates
     * are built, so all copies start from the Player held at construction.
     */
    private Player world;

    /**
     * With no arguments, types is an empty array and no template is built, so every later copy
     * request fails; a null element in types throws NullPointerException at intValue().
     */
    public EnemyFactory(Player world, Integer... types) {
        this.world = world;
        if (types != null) {
            // A repeated type replaces the earlier template. A type other than 1, 2, 3 or 11 still
            // gets a ChasingEnemy, but with no health, parts or weapon, because createEnemy's
            // switch has no default.
            for (Integer typeValue : types) {
                int type = typeValue.intValue();
                // Type 11 is the bomb-throwing enemy
                if (type == 11) {
                    this.templates.put(Integer.valueOf(type), createBomber());
                } else {
                    this.templates.put(Integer.valueOf(typeValue.intValue()), createEnemy(typeValue.intValue()));
                }
            }
        }
    }

    /**
     * Works only by side effects on enemy: it builds an arm sprite, a second arm sprite and a
     * death sprite from the arm art folder armtag, and passes them to the enemy's setters.
     */
    private void buildArms(ChasingEnemy enemy, int armtag) {
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animations = new LinkedList<>();
        float size = Sizes.defaultSize;
        float frontarmsize = 1400.0f * size;
        float frontarmx = (-303.0f) * size;
        float frontarmy = (-219.0f) * size;
        // Each measure is scaled by defaultSize and divided by 857, so with defaultSize S the
        // sprite is about 1.634·S square and its offsets are about -0.354·S and -0.256·S;
        // buildHead uses the same divisor.
        float frontarmsize2 = frontarmsize / 857.0f;
        float frontarmx2 = frontarmx / 857.0f;
        float frontarmy2 = frontarmy / 857.0f;
        // Placed at the origin because its placement comes from the offsets given to setBackArm,
        // not from these coordinates.
        PathSprite frontarm = new PathSprite(0.0f, 0.0f, frontarmsize2, frontarmsize2);
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/front arm.png"));
        frontarm.addFrame(new Animation(StageIds.CODE_0, animations));
        frontarm.setFrameById(StageIds.CODE_0);
        // The one list is refilled for every Animation in this method, so it is cleared after each
        // handover to start the next sequence empty.
        animations.clear();
        // Four frames that end on the resting texture; it is added but not made current, so CODE_0
        // stays the active frame.
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/front arm shoot 1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/front arm shoot 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/front arm shoot 1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/front arm.png"));
        frontarm.addFrame(new Animation(StageIds.CODE_3, animations));
        animations.clear();
        // The sprite made from the front arm textures goes to setBackArm with the scaled offsets,
        // while the back arm sprite below, the same size, goes to setBackHand with no offsets.
        enemy.setBackArm(frontarm, frontarmx2, frontarmy2);
        PathSprite backarm = new PathSprite(0.0f, 0.0f, frontarmsize2, frontarmsize2);
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/back arm.png"));
        backarm.addFrame(new Animation(StageIds.CODE_0, animations));
        backarm.setFrameById(StageIds.CODE_0);
        animations.clear();
        enemy.setBackHand(backarm);
        // Death sprite covering the enemy's position and size as they are at build time, which for
        // a template is the origin.
        PathSprite sprite = new PathSprite(enemy.getX(), enemy.getPositionY(), enemy.getWidth(), enemy.getHeight());
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/1.png"));
        sprite.addFrame(new Animation(StageIds.CODE_10, animations));
        sprite.setFrameById(StageIds.CODE_10);
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/4.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/6.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/7.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/8.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/9.png"));
        // Frames 1 to 8, then nine copies of frame 9, then four pairs of empty.png and frame 9: 25
        // frames in all, the same count as the body's and head's CODE_11.
        for (int i = 0; i < 4; i++) {
            animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/9.png"));
        }
        // Alternates empty.png with the last pose four times, so the sequence ends on that pose.
        for (int i2 = 0; i2 < 4; i2++) {
            animations.add(assets.loadTexture("empty.png"));
            animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/9.png"));
        }
        Animation anim = new Animation(StageIds.CODE_11, animations);
        // 25 frames at 60 ms last 1500 ms, matching the body and head so the parts stay in step.
        anim.setFrameDuration(60L);
        sprite.addFrame(anim);
        animations.clear();
        // Starts with the first two die 1 frames, then die 2: 10 frames, four more copies of the
        // last one and four empty.png pairs make 22 frames at 60 ms.
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/4.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/6.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/7.png"));
        animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/7.png"));
        for (int i3 = 0; i3 < 4; i3++) {
            animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/7.png"));
        }
        for (int i4 = 0; i4 < 4; i4++) {
            animations.add(assets.loadTexture("empty.png"));
            animations.add(assets.loadTexture("enemies/terrorists/arms/" + armtag + "/die 2/7.png"));
        }
        Animation anim2 = new Animation(StageIds.CODE_12, animations);
        anim2.setFrameDuration(60L);
        sprite.addFrame(anim2);
        animations.clear();
        enemy.setNormalSprite(sprite);
    }

    /**
     * Adds the body animations straight onto the actor rather than onto a separate sprite; both
     * enemy kinds pass through here, and gunners and bombers alike use folder 1.
     */
    private void buildBody(BaseActor enemy, int bodytag) {
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animations = new LinkedList<>();
        // Two copies of the same idle texture; createBomber later sets this animation's frame
        // duration after building it.
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/idle.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/idle.png"));
        enemy.addFrame(new Animation(StageIds.CODE_0, animations));
        enemy.setFrameById(StageIds.CODE_0);
        animations.clear();
        // A single-frame CODE_2, held apart from the CODE_1 run cycle below.
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 1.png"));
        enemy.addFrame(new Animation(StageIds.CODE_2, animations));
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 6.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 7.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/run 6.png"));
        Animation anim = new Animation(StageIds.CODE_1, animations);
        // Eight frames at 75 ms make one run cycle of 600 ms.
        anim.setFrameDuration(75L);
        enemy.addFrame(anim);
        animations.clear();
        // The crouch textures always come from body folder 1, whatever bodytag is.
        animations.add(assets.loadTexture("enemies/terrorists/body/1/crouch/crouch 1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/1/crouch/crouch 2.png"));
        enemy.addFrame(new Animation(StageIds.CODE_9, animations));
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/body/1/crouch/crouch 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/1/crouch/crouch 1.png"));
        // The same two textures as CODE_9 in reverse order.
        enemy.addFrame(new Animation(StageIds.CODE_UNCROUCH, animations));
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/body/1/crouch/crouch idle.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/1/crouch/crouch idle.png"));
        Animation anim2 = new Animation(StageIds.CODE_16, animations);
        // Two frames at 1800 ms hold the crouch idle pose for 3600 ms per cycle.
        anim2.setFrameDuration(1800L);
        enemy.addFrame(anim2);
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/1.png"));
        Animation anim3 = new Animation(StageIds.CODE_10, animations);
        // Five frames at 65 ms, 325 ms in all; the arm and head CODE_10 sequences set no duration.
        anim3.setFrameDuration(65L);
        enemy.addFrame(anim3);
        animations.clear();
        // Frames 1 to 13, four more copies of 13, then four empty.png pairs: 25 frames, the same
        // count as the arm and head CODE_11.
        for (int i = 1; i <= 13; i++) {
            animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/" + i + ".png"));
        }
        for (int i2 = 0; i2 < 4; i2++) {
            animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/13.png"));
        }
        for (int i3 = 0; i3 < 4; i3++) {
            animations.add(assets.loadTexture("empty.png"));
            animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/13.png"));
        }
        Animation anim4 = new Animation(StageIds.CODE_11, animations);
        anim4.setFrameDuration(60L);
        enemy.addFrame(anim4);
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/4.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/6.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/7.png"));
        animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/8.png"));
        for (int i4 = 0; i4 < 4; i4++) {
            animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/8.png"));
        }
        for (int i5 = 0; i5 < 4; i5++) {
            animations.add(assets.loadTexture("empty.png"));
            animations.add(assets.loadTexture("enemies/terrorists/body/" + bodytag + "/die 2/8.png"));
        }
        // 22 frames like the arm and head CODE_12, but with no setFrameDuration call, so this one
        // runs at Animation's default duration.
        enemy.addFrame(new Animation(StageIds.CODE_12, animations));
        animations.clear();
    }

    /**
     * The gun sprite and the projectile both come from the WeaponFactory singleton under the same
     * tag, so one tag picks a matching pair.
     */
    private void equipWeapon(ChasingEnemy enemy, int tag) {
        enemy.setRearArm(WeaponFactory.getInstance().getGun(tag));
        Weapon weapon = WeaponFactory.getInstance().getProjectile(tag);
        // The slot pairs the tag and projectile with 200L, stored on the enemy through setWeapon.
        enemy.setWeapon(new WeaponSlot<>(tag, weapon, 200L));
        // Tag 3 gets Sizes.mediumSize as its stock offset and every other tag Sizes.smallGap.
        enemy.setStockOffset(tag == 3 ? Sizes.mediumSize : Sizes.smallGap);
    }

    /**
     * Builds a head sprite and a death sprite from head folder headtag, then hands them to the
     * enemy by its runtime class.
     */
    private void buildHead(BaseActor enemy, int headtag) {
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animations = new LinkedList<>();
        float size = Sizes.defaultSize;
        float headsize = 400.0f * size;
        float headx = 245.0f * size;
        float heady = 341.0f * size;
        // Same 857 divisor as the arms: with defaultSize S the head is about 0.467·S square, at
        // offsets of about 0.286·S and 0.398·S.
        float headsize2 = headsize / 857.0f;
        float headx2 = headx / 857.0f;
        float heady2 = heady / 857.0f;
        PathSprite head = new PathSprite(0.0f, 0.0f, headsize2, headsize2);
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/head.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/head.png"));
        head.addFrame(new Animation(StageIds.CODE_0, animations));
        head.setFrameById(StageIds.CODE_0);
        animations.clear();
        // Sized and placed from the enemy's bounds at call time, so buildHead must run after the
        // enemy is constructed and inset.
        PathSprite sprite = new PathSprite(enemy.getX(), enemy.getPositionY(), enemy.getWidth(), enemy.getHeight());
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/1.png"));
        sprite.addFrame(new Animation(StageIds.CODE_10, animations));
        sprite.setFrameById(StageIds.CODE_10);
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/4.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/6.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/7.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/8.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/9.png"));
        for (int i = 0; i < 4; i++) {
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/9.png"));
        }
        for (int i2 = 0; i2 < 4; i2++) {
            animations.add(assets.loadTexture("empty.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/9.png"));
        }
        // 25 frames at 60 ms, the same length as the other parts' CODE_11.
        Animation anim = new Animation(StageIds.CODE_11, animations);
        anim.setFrameDuration(60L);
        sprite.addFrame(anim);
        animations.clear();
        // CODE_12 is added only for ChasingEnemy, so a bomber's head death sprite holds only
        // CODE_10 and CODE_11.
        boolean isGunner = enemy instanceof ChasingEnemy;
        if (isGunner) {
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/1.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 1/2.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/1.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/2.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/3.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/4.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/5.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/6.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/6.png"));
            animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/6.png"));
            for (int i3 = 0; i3 < 4; i3++) {
                animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/6.png"));
            }
            for (int i4 = 0; i4 < 4; i4++) {
                animations.add(assets.loadTexture("empty.png"));
                animations.add(assets.loadTexture("enemies/terrorists/head/" + headtag + "/die 2/6.png"));
            }
            Animation anim2 = new Animation(StageIds.CODE_12, animations);
            anim2.setFrameDuration(60L);
            sprite.addFrame(anim2);
            animations.clear();
        }
        // A gunner receives the head through setFrontArm and the death sprite through
        // setAlertSprite. A bomber uses setHead and setBody. Any other actor gets neither, and
        // both sprites built above go unused.
        if (isGunner) {
            ChasingEnemy enemyCasted = (ChasingEnemy) enemy;
            enemyCasted.setFrontArm(head, headx2, heady2);
            enemyCasted.setAlertSprite(sprite);
            return;
        }
        boolean isBomber = enemy instanceof PaddleSlider;
        if (isBomber) {
            PaddleSlider enemyCasted2 = (PaddleSlider) enemy;
            enemyCasted2.setHead(head, headx2, heady2);
            enemyCasted2.setBody(sprite);
        }
    }

    /**
     * Builds a separate upper body sprite for a bomber at the origin, sized like the enemy, and
     * passes it to setFrontSprite.
     */
    private void buildUpperBody(PaddleSlider enemy, int bodytag) {
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animations = new LinkedList<>();
        PathSprite sprite = new PathSprite(0.0f, 0.0f, enemy.getWidth(), enemy.getHeight());
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/idle.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/idle.png"));
        Animation anim = new Animation(StageIds.CODE_0, animations);
        sprite.addFrame(anim);
        // Made current by passing the Animation object itself rather than calling setFrameById.
        sprite.setCurrentFrame(anim);
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 6.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 7.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/run 6.png"));
        // No frame duration is set here, so this run cycle uses Animation's default, unlike the 75
        // ms run in buildBody.
        sprite.addFrame(new Animation(StageIds.CODE_1, animations));
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/1.png"));
        sprite.addFrame(new Animation(StageIds.CODE_10, animations));
        animations.clear();
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/4.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/6.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/7.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/8.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/9.png"));
        animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/9.png"));
        // Completes the same 25-frame CODE_11 pattern as the other parts; this sprite gets no
        // CODE_12.
        for (int i = 0; i < 4; i++) {
            animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/9.png"));
        }
        for (int i2 = 0; i2 < 4; i2++) {
            animations.add(assets.loadTexture("empty.png"));
            animations.add(assets.loadTexture("enemies/terrorists/upper body/" + bodytag + "/die 1/9.png"));
        }
        Animation anim2 = new Animation(StageIds.CODE_11, animations);
        anim2.setFrameDuration(60L);
        sprite.addFrame(anim2);
        animations.clear();
        enemy.setFrontSprite(sprite);
    }

    /**
     * Assembles the type 11 template; the throw animation and health come first, then buildBody,
     * buildUpperBody and buildHead, and the idle duration is set last.
     */
    private PaddleSlider createBomber() {
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animations = new LinkedList<>();
        float size = Sizes.defaultSize;
        PaddleSlider enemy = new PaddleSlider(0.0f, 0.0f, size, size);
        // The horizontal inset is two fifths of the size, so with a size of 100 the call is
        // inset(40, 0).
        enemy.inset((2.0f * size) / 5.0f, 0.0f);
        enemy.setAnimation(this.world);
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 1.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 2.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 3.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 4.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 5.png"));
        animations.add(assets.loadTexture("enemies/terrorists/bomb throw/throw 6.png"));
        // Twelve frames holding throw 2 and throw 5 for several steps, with no duration set, so
        // the default applies.
        enemy.addFrame(new Animation(StageIds.CODE_21, animations));
        animations.clear();
        // Three hits' worth of health against the gunners' 5.
        enemy.setHealth(3);
        // buildHead reads the enemy's position and size for its death sprite, and the CODE_0
        // lookup below needs the frame buildBody adds, so these calls must keep this order.
        buildBody(enemy, 1);
        buildUpperBody(enemy, 1);
        buildHead(enemy, 3);
        ((Animation) enemy.getFrames().get(StageIds.CODE_0)).setFrameDuration(850L);
        return enemy;
    }

    /**
     * Types 2 and 3 share head and arm folder 2 and differ only in weapon tag, 0 against 3; all
     * gunners use body folder 1 and get 5 health.
     */
    private ChasingEnemy createEnemy(int entag) {
        float size = Sizes.defaultSize;
        ChasingEnemy enemy = new ChasingEnemy(0.0f, 0.0f, size, size);
        enemy.inset((2.0f * size) / 5.0f, 0.0f);
        enemy.setController(this.world);
        switch (entag) {
            case 1:
                enemy.setHealth(5);
                buildBody(enemy, 1);
                buildHead(enemy, 1);
                buildArms(enemy, 1);
                equipWeapon(enemy, 1);
                break;
            case 2:
                enemy.setHealth(5);
                buildBody(enemy, 1);
                buildHead(enemy, 2);
                buildArms(enemy, 2);
                equipWeapon(enemy, 0);
                break;
            case 3:
                enemy.setHealth(5);
                buildBody(enemy, 1);
                buildHead(enemy, 2);
                buildArms(enemy, 2);
                equipWeapon(enemy, 3);
                // Reaches through the slot that equipWeapon just set, so it must stay after that
                // call; it sets the current animation of the weapon's attachment to 2 ms frames.
                enemy.getWeaponRef().getPrototype().getAttachment().getCurrentFrame().setFrameDuration(2L);
                break;
        }
        return enemy;
    }

    /**
     * Each call builds a new actor through the matching copy constructor and leaves the stored
     * template in the map unchanged.
     */
    public BaseActor copyTemplateAt(int template, float posx, float posy) {
        BaseActor enemy;
        if (this.templates.get(Integer.valueOf(template)) instanceof ChasingEnemy) {
            enemy = new ChasingEnemy((ChasingEnemy) this.templates.get(Integer.valueOf(template)));
        } else if (this.templates.get(Integer.valueOf(template)) instanceof PaddleSlider) {
            enemy = new PaddleSlider((PaddleSlider) this.templates.get(Integer.valueOf(template)));
        } else {
            // An id the constructor never stored leaves enemy null, and the setPosition call then
            // throws NullPointerException, so callers may pass only ids given to the constructor.
            enemy = null;
        }
        enemy.setPosition(posx, posy);
        return enemy;
    }

    /**
     * The name the stages call copyTemplateAt by.
     */
    public BaseActor create(int template, float posx, float posy) {
        return copyTemplateAt(template, posx, posy);
    }

    /**
     * Setting lrooff or rrooff only clears that side's flag; when both flags end up false the side
     * is still picked at random, so either edge may be used.
     */
    public void addSpawnPoint(List<BaseActor> entities, int template, Platform platform, boolean lrooff, boolean rrooff) {
        boolean lroff;
        boolean rroff;
        float spawnx;
        // The copy starts at the platform's top edge; its x is a placeholder until setX below.
        BaseActor widget = copyTemplateAt(template, 0.0f, platform.getPositionY() + platform.getHeight());
        // Example: platform x of -300, platform width 1500, widget width 100 and screen width 800
        // give -200 < 0 and 1100 > 800, so both flags are true and the side is random, with x
        // either -100 or 800.
        if (platform.getX() + widget.getWidth() < 0.0f && !lrooff) {
            lroff = true;
        } else {
            lroff = false;
        }
        if (platform.getX() + platform.getWidth() - widget.getWidth() > Dimensions.screenWidth && !rrooff) {
            rroff = true;
        } else {
            rroff = false;
        }
        // Enter from the only allowed side, or from a random side when both or neither are allowed
        if (lroff || !rroff) {
            if ((lroff && !rroff) || !this.random.nextBoolean()) {
                // An x of minus the widget's width puts its right edge at 0, fully off the left of
                // the screen.
                spawnx = -widget.getWidth();
            } else {
                // An x equal to the screen width puts the widget just past the right edge.
                spawnx = Dimensions.screenWidth;
            }
        } else {
            spawnx = Dimensions.screenWidth;
        }
        widget.setX(spawnx);
        // The caller's list gains exactly one actor; an unknown template throws in copyTemplateAt
        // before anything is added.
        entities.add(widget);
    }
}
