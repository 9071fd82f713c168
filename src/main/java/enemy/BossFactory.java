/*
 * Builds boss enemies from textures, sizes and weapon slots, one for each known id handed to the
 * constructor. The constructor walks its id list and calls a create method for each id it
 * recognises. Each create method loads textures through the AssetRegistry singleton, assembles
 * animations and child sprites, attaches weapons from the WeaponFactory singleton where it has
 * any, and stores the finished boss in a field. Callers then read that field through the matching
 * getter. Sizes scale from Sizes.defaultSize, Dimensions.unitSize or the template sprite's width,
 * and several health, ammo and slot figures depend on GameProgress difficulty.
 */
package enemy;

import animation.Animation;
import app.core2.AssetRegistry;
import config.GameProgress;
import config.Route;
import config.Sizes;
import config.StageIds;
import com.badlogic.gdx.graphics.Texture;
import java.util.LinkedList;
import java.util.List;
import display.Dimensions;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import actor2.Mine;
import actor2.Missile;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;

/**
 * Holds at most one boss of each kind. Every field starts null and is filled only by its create
 * method, so calling a create method again replaces the earlier boss.
 */
public class BossFactory {


    private SnakeChain centipede;
    private Walker spiker;
    private Carrier helicopter;
    private MovingPlatform shark;
    private PatrolEnemy chrysler;
    private Helicopter mutatedChrysler;
    /**
     * Only createCentipede reads this sprite, for its width; every other boss sizes itself from
     * global constants.
     */
    private PathSprite template;

    /**
     * Ids are handled in the order given, and an empty list builds nothing. A repeated id builds
     * that boss again and overwrites the field. Because the switch unboxes each Integer, a null
     * element throws NullPointerException. Id 101 calls getWidth on the template, so t must be
     * non-null whenever 101 is passed.
     */
    public BossFactory(PathSprite t, Integer ... level) {

        this.template = t;

        for(Integer i : level) {

            switch(i)
            {
                case 100:
                    createHelicopter();
                    break;

                case 101:
                    createCentipede();
                    break;

                case 102:
                    createSpiker();
                    break;

                case 103:
                    createShark();
                    break;

                case 105:
                    createChrysler();
                    break;

                case 106:
                    createMutatedChrysler();
                    break;

                // Any id without a case is skipped silently and leaves every field untouched.
                default:
                    break;
            }
        }

    }

    /**
     * Private, so it only runs through id 101; it stores the chain in centipede as well as
     * returning it. Every link uses the same square box of template width. txts is a scratch list
     * that is cleared before the next animation's frames are added.
     */
    private SnakeChain createCentipede () {

        AssetRegistry assetReg = AssetRegistry.getInstance();

        List<Texture> txts = new LinkedList<>();

        float boxW = this.template.getWidth();

        // Initialize the chain
        SnakeChain.ChainLink head = new SnakeChain.ChainLink(0, 0, boxW, boxW);
        // A third of the box width, used as the inset on both axes for every link. With a template
        // width of 90, each link is a 90 by 90 box inset by 30.
        float originalW = boxW / 3;
        head.inset(originalW, originalW);

        // The head
        txts.add(assetReg.loadTexture("bosses/centipede/head.png"));
        Animation a = new Animation(StageIds.RUN, txts);
        head.addAnimation(a);
        // The head starts on its single-frame RUN animation. SPECIAL, added next, alternates two
        // head frames but is only registered here, not started.
        head.setAnimation(StageIds.RUN);

        txts.clear();
        txts.add(assetReg.loadTexture("bosses/centipede/head.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/head 2.png"));
        a = new Animation(StageIds.SPECIAL, txts);
        head.addAnimation(a);

        txts.clear();


        // The first body link
        // Initialize the link
        SnakeChain.ChainLink body1 = new SnakeChain.ChainLink(0, 0, boxW, boxW);
        body1.inset(originalW, originalW);

        // Stand
        txts.add(assetReg.loadTexture("bosses/centipede/body 2.png"));
        // IDLE is one still frame. RUN loops 1,2,3,2 so the last frame leads back into the first
        // without a jump, and body1 starts on RUN.
        a = new Animation(StageIds.IDLE, txts);
        body1.addAnimation(a);

        txts.clear();

        // Moving
        txts.add(assetReg.loadTexture("bosses/centipede/body 1.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/body 2.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/body 3.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/body 2.png"));

        a = new Animation(StageIds.RUN, txts);
        body1.addAnimation(a);
        body1.playAnimation(a);

        txts.clear();


        // The second body link
        // Initialize the link
        SnakeChain.ChainLink body2 = new SnakeChain.ChainLink(0, 0, boxW, boxW);
        body2.inset(originalW, originalW);

        // Stand
        txts.add(assetReg.loadTexture("bosses/centipede/body 2.png"));
        a = new Animation(StageIds.IDLE, txts);
        body2.addAnimation(a);

        txts.clear();

        // Moving
        txts.add(assetReg.loadTexture("bosses/centipede/body 3.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/body 2.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/body 1.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/body 2.png"));

        // The second link plays the same frames in the opposite phase, 3,2,1,2, so it is not in
        // step with body1.
        a = new Animation(StageIds.RUN, txts);
        body2.addAnimation(a);
        body2.playAnimation(a);

        txts.clear();


        // The tail
        // Initialize the link
        SnakeChain.ChainLink tail = new SnakeChain.ChainLink(0, 0, boxW, boxW);
        tail.inset(originalW, originalW);

        // Stand
        txts.add(assetReg.loadTexture("bosses/centipede/body 2.png"));
        // The tail reuses the plain body frame when idle; only its RUN loop has tail art.
        a = new Animation(StageIds.IDLE, txts);
        tail.addAnimation(a);

        txts.clear();

        // Moving
        txts.add(assetReg.loadTexture("bosses/centipede/tail 1.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/tail 2.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/tail 3.png"));
        txts.add(assetReg.loadTexture("bosses/centipede/tail 2.png"));

        a = new Animation(StageIds.RUN, txts);
        tail.addAnimation(a);
        tail.playAnimation(a);

        txts.clear();

        // Connect them all
        this.centipede = new SnakeChain(head, body1, body2, tail, 19);

        WeaponFactory w_f = WeaponFactory.getInstance();

        // create a pool of bullets
        Weapon w = w_f.getProjectile(41);

        // The mine is built from the projectile returned for id 41 and sized at three quarters of
        // the box, with a third of that side as inset. With boxW 90 that is a 67.5 side and a 22.5
        // inset.
        Mine m = new Mine(w);
        float m_side = boxW * 0.75f;
        m.setSize(m_side, m_side);
        float m_offset = m_side / 3;
        m.inset(m_offset, m_offset);

        // Both pools use id 41; the mine slot gets 800 and the alternate projectile slot 400 as
        // their third argument.
        WeaponSlot<Mine> wp = new WeaponSlot<>(41, m, 800);
        this.centipede.setPool(wp);

        // The projectile is resized after the mine was made from it, to the same side as the mine.
        // Its vertical inset is 0.35 of the side, 23.625 for boxW 90, against 22.5 horizontally.
        w.setSize(m_side, m_side);
        w.inset(m_offset, m_side * 0.35f);

        WeaponSlot<Weapon> wa = new WeaponSlot<> (41, w, 400);
        this.centipede.setAltPool(wa);

        GameProgress gp = GameProgress.getInstance();
        // Hard difficulty raises the ammo cap from 240 to 360.
        this.centipede.setMaxAmmo(gp.isDifficulty() ? 360 : 240);

        return centipede;

    }

    /**
     * Builds a PatrolEnemy boss one default size square with five hit points. It gets idle, jump
     * and run animations, three attached sub-sprites, two fall animations under numeric ids, and
     * two gun mounts. Unlike createCentipede it ignores the template.
     */
    public void createChrysler () {

        AssetRegistry assetReg = AssetRegistry.getInstance();

        List<Texture> txts = new LinkedList<>();

        float boxW = config.Sizes.defaultSize;

        this.chrysler = new PatrolEnemy(0, 0, boxW, boxW);
        // The horizontal inset is two fifths of the box, 40 for boxW 100, and there is no vertical
        // inset.
        this.chrysler.inset((boxW * 2) / 5, 0);
        this.chrysler.setHitPoints(5);
        // It keeps to the stage's own platform, which no engine lands it on.
        this.chrysler.setGrounded(true);

        // stand
        txts.add(assetReg.loadTexture("bosses/chrysler/idle.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/idle.png"));
        // Two copies of one idle frame at 1000 per frame hold the still pose over a two-frame
        // cycle.
        Animation a = new Animation(StageIds.IDLE, txts);
        a.setFrameDuration(1000);
        this.chrysler.addAnimation(a);
        this.chrysler.setAnimation(StageIds.IDLE);

        // clearn
        txts.clear();

        // jump
        txts.add(assetReg.loadTexture("bosses/chrysler/run 1.png"));
        a = new Animation(StageIds.JUMP, txts);
        this.chrysler.addAnimation(a);

        // clearn
        txts.clear();

        // run
        txts.add(assetReg.loadTexture("bosses/chrysler/run 1.png"));

        txts.add(assetReg.loadTexture("bosses/chrysler/run 2.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/run 3.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/run 2.png"));

        txts.add(assetReg.loadTexture("bosses/chrysler/run 5.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/run 6.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/run 7.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/run 6.png"));

        // Run is two four-frame swings, 1,2,3,2 and 5,6,7,6, eight frames at 75 each.
        a = new Animation(StageIds.RUN, txts);
        a.setFrameDuration(75);
        this.chrysler.addAnimation(a);

        // clearn
        txts.clear();

        // SUB MORPHS

        float sub_size = (400f * boxW) / 857;

        // Sub-sprite sizes and offsets are figures scaled by boxW/857. With boxW 857 the head is
        // 400 square; with boxW 100 it is about 46.7.
        PathSprite head = new PathSprite(0, 0, sub_size, sub_size);

        // stand
        txts.add(assetReg.loadTexture("bosses/chrysler/head.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/head.png"));
        a = new Animation(StageIds.IDLE, txts);
        head.addAnimation(a);
        head.setAnimation(StageIds.IDLE);

        // clearn
        txts.clear();

        // The head sprite goes to setFrontArm with offsets of 245 and 341 scaled the same way,
        // about 28.6 and 39.8 for boxW 100.
        this.chrysler.setFrontArm(head, (245f * boxW) / 857, (341f * boxW) / 857);

        // Both arm sprites use the 1400/857 scale, larger than the body box itself: about 163.4
        // for boxW 100.
        sub_size = (1400f * boxW) / 857;

        PathSprite front_arm = new PathSprite(0, 0, sub_size, sub_size);

        // stand
        txts.add(assetReg.loadTexture("bosses/chrysler/front arm.png"));
        a = new Animation(StageIds.IDLE, txts);
        front_arm.addAnimation(a);
        front_arm.setAnimation(StageIds.IDLE);

        // clearn
        txts.clear();

        // shoot
        txts.add(assetReg.loadTexture("bosses/chrysler/front arm shoot 1.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/front arm shoot 2.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/front arm shoot 1.png"));
        txts.add(assetReg.loadTexture("bosses/chrysler/front arm.png"));
        // SHOOT ends on the plain arm frame, the same image IDLE shows, so the cycle finishes on
        // the resting look.
        a = new Animation(StageIds.SHOOT, txts);
        front_arm.addAnimation(a);

        // clearn
        txts.clear();

        // front_arm goes to setBackArm with negative offsets, about -35.4 and -25.6 for boxW 100.
        this.chrysler.setBackArm(front_arm, ((float) -303 * boxW) / 857, ((float) -219 * boxW) / 857);


        // back_arm reuses sub_size from the arm step, so it matches front_arm's size.
        PathSprite back_arm = new PathSprite(0, 0, sub_size, sub_size);

        // stand
        txts.add(assetReg.loadTexture("bosses/chrysler/back arm.png"));
        a = new Animation(StageIds.IDLE, txts);
        back_arm.addAnimation(a);
        back_arm.setAnimation(StageIds.IDLE);

        // clearn
        txts.clear();

        // back_arm is attached through setBackHand, which takes no offsets.
        this.chrysler.setBackHand(back_arm);

        // The special morph

        // fall
        for(int i = 1; i <= 13; i++) {
            txts.add(assetReg.loadTexture("bosses/chrysler/fall/" + i + ".png"));
        }

        // The first loop adds frames 1 to 13, and this one appends frame 13 five more times. That
        // gives 18 frames ending on a held last pose.
        for(int i = 0; i < 5; i++) {
            txts.add(assetReg.loadTexture("bosses/chrysler/fall/" + 13 + ".png"));
        }

        // Ids 29 and 30 are plain numbers, not StageIds constants. Any code that selects these
        // animations must use the same numbers.
        a = new Animation(29, txts);
        this.chrysler.addAnimation(a);
        // clearn
        txts.clear();

        // fall reversed
        for(int i = 13; i >= 1; i--) {
            txts.add(assetReg.loadTexture("bosses/chrysler/fall/" + i + ".png"));
        }

        // The reversed sequence plays frames 13 down to 1 with no held frames, 13 frames in all.
        a = new Animation(30, txts);
        this.chrysler.addAnimation(a);
        // clearn
        txts.clear();


        WeaponFactory w_f = WeaponFactory.getInstance();

        // The primary mount combines the gun and projectile for id 0, a PathSprite built from the
        // gun, a slot with 200 as its third argument, and Sizes.smallGap.
        PathSprite gun = w_f.getGun(0);
        Weapon proj = w_f.getProjectile(0);
        Route mount = new Route(new PathSprite(gun), new WeaponSlot<>(0, proj, 200), Sizes.smallGap);
        this.chrysler.setPrimaryGun(mount);
        this.chrysler.selectGun(0);

        // The secondary mount uses id 3 and Sizes.largeGap. selectGun(0) is called again after
        // installing it, which leaves gun 0 selected.
        gun = w_f.getGun(3);
        proj = w_f.getProjectile(3);
        mount = new Route(new PathSprite(gun), new WeaponSlot<>(3, proj, 200), Sizes.largeGap);
        this.chrysler.setSecondaryGun(mount);
        this.chrysler.selectGun(0);


    }

    /**
     * Builds a Carrier twice the default size tall, with a rotor overlay, a gun sprite, a shield
     * and three weapon slots. Health and two slot values depend on difficulty.
     */
    public void createHelicopter() {

        AssetRegistry assetReg = AssetRegistry.getInstance();

        List<Texture> txts = new LinkedList<>();

        GameProgress set = GameProgress.getInstance();
        boolean difficulty = set.isDifficulty();

        float bossSize = Sizes.defaultSize;
        bossSize = 2 * bossSize;
        // Width keeps a 3000:2149 ratio to height. With defaultSize 100, bossSize is 200 and
        // originalW about 279.2.
        float originalW = (bossSize * 3000) / 2149;

        this.helicopter = new Carrier(0, 0, originalW, bossSize, assetReg.loadTexture("vehicles/helicopter.png"));
        // The inset is a fifth of the width and a third of the height, about 55.8 and 66.7 in that
        // example.
        this.helicopter.inset(originalW / 5, bossSize / 3);
        // Max and current health get the same figure, 270 on hard and 210 otherwise, so the boss
        // starts at full health.
        this.helicopter.setMaxHealth(difficulty ? 270 : 210);
        this.helicopter.setHealth(difficulty ? 270 : 210);

        // The rotors cover the whole carrier box and start their three-frame loop at once.
        PathSprite rotors = new PathSprite(0, 0, originalW, bossSize);
        txts.add(assetReg.loadTexture("vehicles/rotors 1.png"));
        txts.add(assetReg.loadTexture("vehicles/rotors 2.png"));
        txts.add(assetReg.loadTexture("vehicles/rotors 3.png"));
        Animation a = new Animation(StageIds.IDLE, txts);
        rotors.addAnimation(a);
        rotors.playAnimation(a);
        txts.clear();

        // The gun size uses the same base scale: 1540/3000 of the width and 1080/2149 of the
        // height, about 143.3 by 100.5 in the example.
        PathSprite gun = new PathSprite(0, 0, (originalW * 1540) / 3000, (bossSize * 1080) / 2149);
        txts.add(assetReg.loadTexture("vehicles/gun.png"));
        a = new Animation(StageIds.IDLE, txts);
        gun.addAnimation(a);
        gun.setAnimation(StageIds.IDLE);
        txts.clear();

        this.helicopter.setHandSprite(rotors);
        // The gun's extra argument is 1460/3000 of the width, about 135.9 in the example.
        this.helicopter.setGunSprite(gun, (originalW * 1460) / 3000);

        WeaponFactory w_f = WeaponFactory.getInstance();

        // Create the rocket
        Missile rocket = w_f.getRocket();
        // The rocket is resized to one default size square, not to the boss's doubled scale. Its
        // slot uses id 22 with 2000.
        float m_side = config.Sizes.defaultSize;
        rocket.setSize(m_side, m_side);
        this.helicopter.setSpecials(new WeaponSlot<>(22, rocket, 2000));

        Weapon mine = w_f.getProjectile(23);
        // On hard difficulty the grenade slot value drops from 800 to 500, and the bullet slot
        // value from 1200 to 700.
        this.helicopter.setGrenades(new WeaponSlot<Weapon>(23, mine, difficulty ? 500 : 800));

        Weapon main = w_f.getProjectile(21);
        this.helicopter.setBulletBag(new WeaponSlot<Weapon>(21, main, difficulty ? 700 : 1200));

        // The shield is square at 1.5 times the carrier's reported height, 300 when that height is
        // 200.
        float shaw = this.helicopter.getHeight() * 1.5f;
        this.helicopter.setShield(new TextureWidget(0, 0, shaw, shaw, assetReg.loadTexture("shield/1.png")));

    }

    /**
     * Builds a Helicopter boss 3.5 default sizes square. Head animations sit on the boss itself,
     * followed by a body sprite, a barrel-throwing sprite, front and back attack sprites with
     * start images, and four eye panels. No health or weapon slot is set here.
     */
    public void createMutatedChrysler() {

        AssetRegistry assetReg = AssetRegistry.getInstance();

        List<Texture> txts = new LinkedList<>();

        float sub_size;

        float boxW = 3.5f * Sizes.defaultSize;
        this.mutatedChrysler = new Helicopter(0, 0, boxW, boxW);

        // Insets are 250/600 and 135/600 of boxW. With defaultSize 100, boxW is 350 and the insets
        // are about 145.8 and 78.75.
        this.mutatedChrysler.inset((250 * boxW) / 600, (135 * boxW) / 600);

        // head
        // stand
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        Animation a = new Animation(StageIds.IDLE, txts);
        this.mutatedChrysler.addAnimation(a);
        this.mutatedChrysler.setAnimation(StageIds.IDLE);
        txts.clear();

        // bite zombie
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 1.png"));
        // ATTACK is a four-frame bite loop at the default frame duration.
        a = new Animation(StageIds.ATTACK, txts);
        this.mutatedChrysler.addAnimation(a);
        txts.clear();

        // bite
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));

        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/bite 1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/head/idle.png"));
        // SPECIAL holds idle for seven frames, then bites with bite 2 held four frames, and ends
        // on idle. That is fourteen frames at 75 each, about 1050 per cycle.
        a = new Animation(StageIds.SPECIAL, txts);
        a.setFrameDuration(75);
        this.mutatedChrysler.addAnimation(a);
        txts.clear();

        // die
        for(int i = 1; i <= 4; i++) {
            txts.add(assetReg.loadTexture("bosses/mutated chrysler/die/" + i + ".png"));
        }
        a = new Animation(StageIds.DIE, txts);
        a.setFrameDuration(75);
        this.mutatedChrysler.addAnimation(a);
        txts.clear();

        // DEAD repeats the last die frame three times at 800 each, keeping the final pose for
        // about 2400.
        for(int i = 1; i <= 3; i++) {
            txts.add(assetReg.loadTexture("bosses/mutated chrysler/die/" + 4 + ".png"));
        }
        a = new Animation(StageIds.DEAD, txts);
        a.setFrameDuration(800);
        this.mutatedChrysler.addAnimation(a);
        txts.clear();


        // tentacles
        PathSprite running = new PathSprite(0, 0, boxW, boxW);

        // run
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/run/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/run/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/run/3.png"));
        a = new Animation(StageIds.RUN, txts);
        running.addAnimation(a);
        running.playAnimation(a);
        txts.clear();

        // jump
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/jump/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/jump/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/jump/3.png"));
        a = new Animation(StageIds.JUMP, txts);
        running.addAnimation(a);
        txts.clear();

        // fall
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/fall/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/fall/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/moving tentacles/fall/3.png"));
        a = new Animation(29, txts);
        running.addAnimation(a);
        txts.clear();

        // The moving tentacles sprite carries RUN, JUMP and the numeric-id 29 fall animation, and
        // it starts on RUN.
        this.mutatedChrysler.setBodySprite(running);

        // the tentacle throw barrels
        sub_size = (220 * boxW) / 600;
        // The barrel tentacle is 220/600 of boxW, about 128.3 when boxW is 350.
        PathSprite barrel = new PathSprite(0, 0, sub_size, sub_size);

        // stand
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle throwing barrel/1.png"));
        a = new Animation(StageIds.IDLE, txts);
        barrel.addAnimation(a);
        barrel.setAnimation(StageIds.IDLE);
        txts.clear();

        // Throw barrel
        for(int i = 0; i < 6; i++)
            txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle throwing barrel/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle throwing barrel/2.png"));
        for(int i = 0; i < 3; i++)
            txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle throwing barrel/3.png"));
        // THROW waits six frames on the first pose, shows frame 2 once, then holds frame 3 three
        // times, for ten frames in all.
        a = new Animation(StageIds.THROW, txts);
        barrel.addAnimation(a);
        txts.clear();

        // End Throw barrel
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle throwing barrel/3.png"));
        a = new Animation(StageIds.THROW_END, txts);
        barrel.addAnimation(a);
        // The sprite is left on THROW_END, its one-frame final pose, replacing the IDLE set just
        // above.
        barrel.setAnimation(StageIds.THROW_END);

        txts.clear();

        this.mutatedChrysler.setTruckSprite(barrel);

        // the tentacle back close attack
        sub_size = 0.4f * boxW;
        // Attack tentacles are 0.4 of boxW, 140 when boxW is 350.
        PathSprite attack = new PathSprite(0, 0, sub_size, sub_size);

        // attack
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/3.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/2.png"));
        a = new Animation(StageIds.ATTACK, txts);
        a.setFrameDuration(75);
        attack.addAnimation(a);
        attack.playAnimation(a);
        txts.clear();

        TextureWidget start = new TextureWidget(0, Dimensions.baseY, sub_size, sub_size,
                assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/start.png"));


        // The back attack copy is inset by a third of its width horizontally and mirrored, and its
        // start image below is flipped.
        PathSprite attack_back = new PathSprite(0, Dimensions.baseY, sub_size, sub_size);
        attack_back.inset(sub_size / 3, 0);

        attack_back.setMirrored(true);

        // attack
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/3.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/2.png"));
        a = new Animation(StageIds.ATTACK, txts);
        a.setFrameDuration(75);
        attack_back.addAnimation(a);
        attack_back.playAnimation(a);
        txts.clear();

        TextureWidget start_back = new TextureWidget(0, 0, sub_size, sub_size,
                assetReg.loadTexture("bosses/mutated chrysler/tentacle attacking/start.png"));
        start_back.setFlipped(true);

        // setGates takes each attack sprite followed by its start image, front pair first.
        this.mutatedChrysler.setGates(attack, start, attack_back, start_back);


        // eyes
        PathSprite eye_left_bot = new PathSprite(0, 0, boxW, boxW);

        // Each eye panel fills the whole boss box and loops 1,2,3,2 at 100 per frame. The four
        // panels differ only in texture folder.
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left bottom/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left bottom/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left bottom/3.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left bottom/2.png"));
        a = new Animation(StageIds.RUN, txts);
        a.setFrameDuration(100);
        eye_left_bot.addAnimation(a);
        eye_left_bot.playAnimation(a);
        txts.clear();

        PathSprite eye_left_up = new PathSprite(0, 0, boxW, boxW);

        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left top/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left top/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left top/3.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye left top/2.png"));
        a = new Animation(StageIds.RUN, txts);
        a.setFrameDuration(100);
        eye_left_up.addAnimation(a);
        eye_left_up.playAnimation(a);
        txts.clear();

        PathSprite eye_right_bot = new PathSprite(0,0, boxW, boxW);

        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right bottom/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right bottom/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right bottom/3.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right bottom/2.png"));
        a = new Animation(StageIds.RUN, txts);
        a.setFrameDuration(100);
        eye_right_bot.addAnimation(a);
        eye_right_bot.playAnimation(a);
        txts.clear();

        PathSprite eye_right_up = new PathSprite(0, 0, boxW, boxW);

        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right top/1.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right top/2.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right top/3.png"));
        txts.add(assetReg.loadTexture("bosses/mutated chrysler/eye right top/2.png"));
        a = new Animation(StageIds.RUN, txts);
        a.setFrameDuration(100);
        eye_right_up.addAnimation(a);
        eye_right_up.playAnimation(a);
        txts.clear();

        // Panels are passed as left bottom, left top, right bottom, then right top.
        this.mutatedChrysler.setPanels(eye_left_bot, eye_left_up, eye_right_bot, eye_right_up);



    }

    /**
     * Builds a MovingPlatform boss sized from Dimensions.unitSize rather than Sizes.defaultSize.
     * It has an idle body plus head and tail child sprites covering the same box.
     */
    public void createShark() {


        AssetRegistry assetReg = AssetRegistry.getInstance();

        List<Texture> txts = new LinkedList<>();

        float bossSize = Dimensions.unitSize * 4;
        // Width keeps a 2000:870 ratio. With unitSize 50, bossSize is 200 and originalW about
        // 459.8, inset by about 46 and 66.7.
        float originalW = (bossSize * 2000) / 870;

        this.shark = new MovingPlatform(0, 0, originalW, bossSize);
        this.shark.inset(originalW / 10, bossSize / 3);

        txts.add(assetReg.loadTexture("bosses/shark/body.png"));
        Animation a = new Animation(StageIds.IDLE, txts);
        this.shark.addAnimation(a);
        this.shark.setAnimation(StageIds.IDLE);
        txts.clear();


        PathSprite left = new PathSprite(0, 0, originalW, bossSize);

        txts.add(assetReg.loadTexture("bosses/shark/head 1.png"));
        a = new Animation(StageIds.IDLE, txts);
        left.addAnimation(a);
        left.setAnimation(StageIds.IDLE);

        txts.clear();

        txts.add(assetReg.loadTexture("bosses/shark/head 1.png"));
        txts.add(assetReg.loadTexture("bosses/shark/head 2.png"));
        for(int i = 0; i < 15; i++)
            txts.add(assetReg.loadTexture("bosses/shark/head 3.png"));
        txts.add(assetReg.loadTexture("bosses/shark/head 2.png"));
        for(int i = 0; i < 10; i++) {
            txts.add(assetReg.loadTexture("bosses/shark/head 1.png"));
            txts.add(assetReg.loadTexture("bosses/shark/head 2.png"));
            txts.add(assetReg.loadTexture("bosses/shark/head 3.png"));
            txts.add(assetReg.loadTexture("bosses/shark/head 2.png"));
        }

        // ATTACK opens with frames 1 and 2, fifteen holds of 3, then 2, followed by ten 1,2,3,2
        // cycles: 58 frames. It is only registered, so IDLE stays current.
        a = new Animation(StageIds.ATTACK, txts);
        left.addAnimation(a);

        txts.clear();

        // left carries the head art and right the tail art.
        this.shark.setLeftChild(left);

        PathSprite right = new PathSprite(0, 0, originalW, bossSize);

        txts.add(assetReg.loadTexture("bosses/shark/tail 1.png"));
        txts.add(assetReg.loadTexture("bosses/shark/tail 2.png"));
        txts.add(assetReg.loadTexture("bosses/shark/tail 1.png"));
        txts.add(assetReg.loadTexture("bosses/shark/tail 3.png"));
        // The tail IDLE loop 1,2,1,3 passes through the rest frame between each side frame.
        a = new Animation(StageIds.IDLE, txts);
        right.addAnimation(a);
        right.setAnimation(StageIds.IDLE);

        txts.clear();

        this.shark.setRightChild(right);

    }

    /**
     * Builds a Walker boss, stores it in spiker and returns it. Body, head, both leg sprites and
     * tail share one box size. Body, head and legs start on a two-frame IDLE at 2000 per frame.
     */
    public Walker createSpiker () {


        AssetRegistry assetReg = AssetRegistry.getInstance();

        List<Texture> txts = new LinkedList<>();
        Animation a;

        float bossSize = 1.45f * Sizes.defaultSize;
        // Width keeps a 545:300 ratio. With defaultSize 100, bossSize is 145 and originalW about
        // 263.4, inset by about 52.7 and 58.
        float originalW = (545 * bossSize) / 300;

        this.spiker = new Walker(0, 0, originalW, bossSize);
        this.spiker.inset(originalW / 5, bossSize * 2 / 5);
        this.spiker.setHitPoints(300);

        // arachnoide
        txts.add(assetReg.loadTexture("bosses/spiker/body.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/body.png"));
        a = new Animation(StageIds.IDLE, txts);
        a.setFrameDuration(2000);
        this.spiker.addAnimation(a);
        this.spiker.playAnimation(a);
        txts.clear();

        // jump
        txts.add(assetReg.loadTexture("bosses/spiker/jump.png"));
        a = new Animation(StageIds.JUMP, txts);
        this.spiker.addAnimation(a);
        txts.clear();

        // die
        txts.add(assetReg.loadTexture("bosses/spiker/die 1.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/die 2.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/die 3.png"));
        a = new Animation(StageIds.DIE, txts);
        a.setFrameDuration(65);
        this.spiker.addAnimation(a);
        txts.clear();

        // dead
        txts.add(assetReg.loadTexture("bosses/spiker/die 3.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/die 3.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/die 3.png"));

        // DIE plays three frames at 65 each. DEAD then holds die 3 for three frames at 500 each,
        // about 1500.
        a = new Animation(StageIds.DEAD, txts);
        a.setFrameDuration(500);
        this.spiker.addAnimation(a);
        txts.clear();

        // head
        PathSprite p = new PathSprite(0, 0, originalW, bossSize);

        // stand
        txts.add(assetReg.loadTexture("bosses/spiker/head.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/head.png"));
        a = new Animation(StageIds.IDLE, txts);
        a.setFrameDuration(2000);
        p.addAnimation(a);
        p.playAnimation(a);
        txts.clear();

        // open
        txts.add(assetReg.loadTexture("bosses/spiker/head opened.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/head opened.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/head opened.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/head opened.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/head opened.png"));
        // The opened head holds one image over five frames at 200 each, about 1000 per cycle.
        a = new Animation(StageIds.ATTACK, txts);
        a.setFrameDuration(200);
        p.addAnimation(a);
        txts.clear();

        // lift
        txts.add(assetReg.loadTexture("bosses/spiker/head lifted.png"));
        // Lift uses numeric id 30, not a StageIds constant.
        a = new Animation(30, txts);
        p.addAnimation(a);
        txts.clear();

        PathSprite leg_f = new PathSprite(0, 0, originalW, bossSize);

        // stand
        txts.add(assetReg.loadTexture("bosses/spiker/f legs 1.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/f legs 1.png"));
        a = new Animation(StageIds.IDLE, txts);
        a.setFrameDuration(2000);
        leg_f.addAnimation(a);
        leg_f.playAnimation(a);
        txts.clear();

        // Step
        txts.add(assetReg.loadTexture("bosses/spiker/f legs 1.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/f legs 2.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/f legs 3.png"));
        // Both leg sprites step through 1,2,3 at 75 per frame with no return frame.
        a = new Animation(StageIds.RUN, txts);
        a.setFrameDuration(75);
        leg_f.addAnimation(a);
        txts.clear();

        PathSprite leg_b = new PathSprite(0, 0, originalW, bossSize);

        // stand
        txts.add(assetReg.loadTexture("bosses/spiker/b legs 1.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/b legs 1.png"));
        a = new Animation(StageIds.IDLE, txts);
        a.setFrameDuration(2000);
        leg_b.addAnimation(a);
        leg_b.playAnimation(a);
        txts.clear();

        // Step
        txts.add(assetReg.loadTexture("bosses/spiker/b legs 1.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/b legs 2.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/b legs 3.png"));
        a = new Animation(StageIds.RUN, txts);
        a.setFrameDuration(75);
        leg_b.addAnimation(a);
        txts.clear();

        PathSprite tail = new PathSprite(0, 0, originalW, bossSize);

        // stand
        txts.add(assetReg.loadTexture("bosses/spiker/tail 1.png"));
        a = new Animation(StageIds.IDLE, txts);
        tail.addAnimation(a);
        tail.playAnimation(a);
        txts.clear();

        // lift
        txts.add(assetReg.loadTexture("bosses/spiker/tail 1.png"));
        txts.add(assetReg.loadTexture("bosses/spiker/tail 2.png"));
        a = new Animation(StageIds.ATTACK, txts);
        tail.addAnimation(a);
        txts.clear();

        // setParts takes head, tail, front legs and back legs, in that order.
        this.spiker.setParts(p, tail, leg_f, leg_b);

        WeaponFactory w_f = WeaponFactory.getInstance();

        // create a pool of bullets
        Weapon w = w_f.getProjectile(44);

        // The mine comes from projectile id 44 and is a square 0.35 of the default size, inset by
        // a third of that side. With defaultSize 100 that is 35 and about 11.7.
        Mine mine = new Mine(w);
        float b_side = Sizes.defaultSize * 0.35f;
        mine.setSize(b_side, b_side);
        b_side /= 3;
        mine.inset(b_side, b_side);

        // Its slot uses id 44 with 400 as its third argument.
        WeaponSlot<Mine> wp = new WeaponSlot<>(44, mine, 400);
        this.spiker.setMinePool(wp);

        return this.spiker;
    }


    /**
     * Each getter returns whatever the last matching create call stored, or null if that boss's id
     * was never handled.
     */
    public SnakeChain getCentipede() {
        return centipede;
    }

    public PatrolEnemy getChrysler() {
        return chrysler;
    }

    public Carrier getHelicopter() {
        return helicopter;
    }

    public Helicopter getMutatedChrysler() {
        return mutatedChrysler;
    }

    public MovingPlatform getShark() {
        return shark;
    }

    public Walker getSpiker() {
        return spiker;
    }
}
