/*
 * Runs a boss fight against the centipede, a chain of linked sprites: the scene-building overrides
 * set up the background, pipes, platform, hazards and queued power-ups, and update drives the
 * fight each frame. Each time the whole chain leaves the screen, update picks the next pass. It is
 * either a scripted phase taken from the transition table in chooseNextPhase and entered through
 * setPhase, then steered by distance checks against waypoints, or a straight run from a random
 * side toward the target. Projectiles the centipede fires are kept in items, moved each frame and
 * released to the pool they came from once they expire or hit something. The health bar shows the
 * centipede's ammo, and the wave ends once that is spent and the chain is off screen.
 */
package app.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import actor.LevelItemFactory;
import actor.TintedSprite;
import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import animation.Animation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.scene.ChainController.ChainNode;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.GameProgress;
import config.StageIds;
import config.WeaponTypes;
import control.ExplosionFactory;
import enemy.BossFactory;
import enemy.SnakeChain;
import enemy.SnakeChain.ChainLink;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import physics.Collision;
import terrain.Platform;

/**
 * Boss stage against the centipede, which crawls along scripted paths or enters from random sides
 * and fires projectiles at the player.
 */
public class PipeStage extends BossLevel {
    /** Base speed of the centipede along its paths. */
    private float slowSpeed;

    /** Speed used for fast entries and random runs. */
    private float fastSpeed;

    /** Speed of the centipede when it crawls along the top of the screen. */
    private float pipeSpeed;

    /**
     * Toggled every few passes; while set, the centipede enters from a random side heading for
     * the target instead of following a scripted path.
     */
    private boolean paused;

    /** Set once the centipede's health drops below its threshold; it stays set afterwards. */
    private boolean urgent;

    /** Counts the passes of the centipede off screen. */
    private int hopCount;

    /** Set to true once the centipede has fired its volley, to stop it from firing again in the same pass. */
    private boolean cooldown;

    /** Whether the centipede was completely off screen in the previous update. */
    private boolean wasGrounded;

    /** The current state of the main enemy is always indexed by this value. */
    private int phase;

    private List<Integer> integers = new ArrayList<>();

    /** Projectiles fired by the centipede. */
    private List<Weapon> items = new LinkedList<>();

    /** Contains all the sprites comprising the main enemy chain. */
    private SnakeChain centipede;

    /** Determines which phases are chosen and when, as well as some of the starting conditions. */
    private Random random;

    /** Direction of the last random entry. */
    private Vector2 target;


    /** Waypoints and impulse pivots of the scripted paths. */
    private Vector2 leftBounce;
    private Vector2 rightBounce;

    /**
     * Pivot of the single impulse in phase 2, applied when the head reaches topRight.
     */
    private Vector2 rightLanding;

    /**
     * Final waypoint of phase 4: reaching it ends the scripted path and sends the centipede
     * straight down.
     */
    private Vector2 lowLeft;
    private Vector2 lowRight;

    private Vector2 upperLeft;
    private Vector2 upperRight;


    /**
     * First waypoint of phase 2, which enters from the left at the same height of eight units.
     */
    private Vector2 topRight;

    /**
     * leftMid and rightMid are the second and third waypoints of phases 1 and 3; leftEdge is their
     * first, and setPhase also aligns the entry column of those phases with its x.
     */
    private Vector2 leftMid;
    private Vector2 rightMid;
    private Vector2 leftEdge;
    /** When set, the current phase uses the faster speeds. */
    private boolean reversed;
    /** Set once the head has left the scripted path of the current phase. */
    private boolean settled;
    /**
     * Impulse strengths set in initScaleFactors and always multiplied by Scale.impulseScale when
     * used; highJumpSpeed replaces jumpSpeed in phases 0 and 1 when reversed is set, and
     * lowJumpSpeed is used only in phase 4.
     */
    private float jumpSpeed;
    private float lowJumpSpeed;
    private float highJumpSpeed;
    /**
     * Keep each waypoint impulse to one firing per approach, since the head stays within range of
     * a waypoint for several frames; each flag is cleared when the head reaches the next waypoint.
     */
    boolean bouncedLeft = false;
    boolean bouncedRight = false;

    /**
     * Drawn above the centipede in draw, which also advances its animation every frame.
     */
    private PathSprite pipes;

    private TextureWidget shade;

    public PipeStage() {
        super(false, false);
        // The maximum is the centipede's ammo at this point, and update sets the bar's value from
        // the same ammo, so the bar shows what is left of the starting amount.
        healthBar.setMaxValue(centipede.getAmmo());
    }

    /**
     * Transition table from the finished phase to the next one; repeated entries in a list make
     * that phase more likely. Phase 10 is always followed by 5, and any other value, such as the
     * -1 of a random run, leads back to 0. From phase 2, for example, 8 and 11 each come up with
     * chance 3/10.
     */
    private void chooseNextPhase() {
        switch (phase) {
            case 0:
                phase = pickRandom(1, 4, 5);
                break;
            case 1:
                phase = pickRandom(0, 3, 7, 9, 9, 9, 10, 12);
                break;
            case 2:
                phase = pickRandom(1, 3, 6, 8, 8, 8, 10, 11, 11, 11);
                break;
            case 3:
                phase = pickRandom(0, 1, 4, 7, 9, 9, 12, 12);
                break;
            case 4:
                phase = pickRandom(1, 5, 6, 7, 11);
                break;
            case 5:
                phase = pickRandom(3, 2, 6, 7, 8, 8, 9, 9, 10, 12);
                break;
            case 6:
            case 8:
            case 11:
                phase = pickRandom(0, 4, 7, 9, 9, 12, 12, 12);
                break;
            case 7:
            case 9:
            case 12:
                phase = pickRandom(2, 3, 6, 8, 8, 8, 10, 11, 11, 11);
                break;
            case 10:
                phase = 5;
                break;
            default:
                phase = 0;
        }

    }

    /**
     * Helper method for simulating random behaviour.
     *
     * @param values the possible values to choose from
     * @return one value randomly taken from any position of the list
     */
    private int pickRandom(Integer... values) {
        // Every argument can be returned, so every call needs at least one value (none gives
        // nextInt(0), which throws). Repeats weight the draw: from 0, 3, 7, 9, 9, 9, 10, 12
        // the pick is 9 with chance 3/8, and 12 with chance 1/8.
        int index = random.nextInt(values.length);
        // Each index from 0 to length - 1 has the same chance, so a value's weight is how many
        // times it appears in the arguments.
        return values[index];
    }

    /**
     * Builds the waypoints on the unit grid from the current screen dimensions and then enters
     * phase 0. setPhase draws from random, so random must exist before this runs, as onCreate
     * ensures.
     */
    private void initPoints() {
        centre = new Vector2(Dimensions.width / 2, Dimensions.height / 2);
        // upperMid and lowerMid share the screen's horizontal centre with centre; phase 0 enters
        // at a height of seven units so that its head passes through upperMid.
        upperMid = new Vector2(Dimensions.width / 2, Dimensions.unitHeight * 7f);
        lowerMid = new Vector2(Dimensions.width / 2, Dimensions.unitHeight * 3f);
        leftBounce = new Vector2(Dimensions.unitWidth * 3f, Dimensions.unitHeight * 6f);
        rightBounce = new Vector2(Dimensions.unitWidth * 7f, Dimensions.unitHeight * 6f);
        leftEdge = new Vector2(Dimensions.unitWidth, Dimensions.unitHeight * 6f);
        leftMid = new Vector2(Dimensions.unitWidth * 5f, Dimensions.unitHeight * 6f);
        rightMid = new Vector2(Dimensions.unitWidth * 9f, Dimensions.unitHeight * 6f);
        rightLanding = new Vector2(Dimensions.unitWidth * 8f, Dimensions.unitHeight * 6f);
        topRight = new Vector2(Dimensions.unitWidth * 8f, Dimensions.unitHeight * 8f);
        lowRight = new Vector2(Dimensions.unitWidth * 8f, Dimensions.unitHeight * 4f);
        lowLeft = new Vector2(Dimensions.unitWidth * 1f, Dimensions.unitHeight * 5f);
        upperRight = new Vector2(Dimensions.unitWidth * 9f, Dimensions.unitHeight * 5f);
        setPhase(0);
    }

    /**
     * Moves the head just past one of the four screen edges, each with chance 1/4. Only one
     * coordinate is changed, so the other keeps whatever value it had. The caller then aims the
     * chain at the target.
     */
    private void shuffleMotion() {
        switch (random.nextInt(4)) {
            case 1:
                centipede.setFacing(false);
                // Placing the head one head width to the left of x = 0 puts it fully off screen,
                // right next to the left edge.
                centipede.setHeadX(-centipede.getHead().getWidth());
                break;
            case 2:
                centipede.setFacing(true);
                centipede.setHeadX(Dimensions.width);
                break;
            case 3:
                // Case 3 starts below the screen, and the default case (0) starts above it;
                // neither changes the facing.
                centipede.setHeadY(-centipede.getHead().getHeight());
                break;
            default:
                centipede.setHeadY(Dimensions.height);
                break;
        }
    }

    /**
     * Sets up the given phase's initial state, using some fixed heuristic values.
     *
     * @param phase the phase to enter
     */
    private void setPhase(final int phase) {
        this.phase = phase;
        // Drawn anew for every phase: when set, the end of phases 0 to 4 uses fastSpeed instead of
        // slowSpeed, and phases 0 and 1 use the higher impulse.
        reversed = random.nextBoolean();
        // Clearing this lets the waypoint checks in update steer the new pass.
        settled = false;
        switch (this.phase) {
            case 0:
                centipede.setFacing(true);
                // Placing the head at y = 7 units minus half its height puts its centre on the row
                // of upperMid, the first waypoint of this phase.
                centipede.setPosition(Dimensions.width,
                        Dimensions.unitHeight * 7f - centipede.getHead().getHeight() / 2f);
                centipede.setSpeedX(-slowSpeed);
                break;
            case 1:
                centipede.setFacing(false);
                // Centres the head on leftEdge's column, starting just below the screen, so that
                // moving up carries it onto leftEdge.
                centipede.setPosition(leftEdge.x - (centipede.getHead().getWidth() / 2f),
                        0f - centipede.getHead().getHeight());
                centipede.setSpeedY(slowSpeed);
                break;
            case 2:
                centipede.setFacing(false);
                centipede.setPosition(0f - centipede.getHead().getWidth(),
                        Dimensions.unitHeight * 8f - centipede.getHead().getHeight() / 2f);
                centipede.setSpeedX(slowSpeed);
                break;
            case 3:
                centipede.setFacing(false);
                centipede.setPosition(leftEdge.x - (centipede.getHead().getWidth() / 2f),
                        Dimensions.height);
                centipede.setSpeedY(-slowSpeed);
                break;
            case 4:
                // Phases 4, 5 and 10 leave the facing as it was from the previous pass.
                centipede.setPosition(upperRight.x - (centipede.getHead().getWidth() / 2f),
                        0f - centipede.getHead().getHeight());
                centipede.setSpeedY(slowSpeed);
                break;
            case 5:
                // Centres the head horizontally on the player's current position, so this pass
                // rises from below straight under the player; phase 10 drops from above at
                // fastSpeed in the same way.
                centipede.setPosition(player.getX() + (player.getWidth() - centipede.getHead().getWidth())
                        / 2f, -centipede.getHead().getHeight());
                centipede.setSpeedY(slowSpeed);
                break;
            case 6: // along the platform from the left
                centipede.setFacing(false);
                centipede.setPosition(0f - centipede.getHead().getWidth(), platformTop);
                centipede.setSpeedX(fastSpeed);
                break;
            case 7: // along the platform from the right
                centipede.setFacing(true);
                centipede.setPosition(Dimensions.width, platformTop);
                centipede.setSpeedX(-fastSpeed);
                break;
            case 8:
                centipede.setFacing(false);
                // Head top at nine units; update stops phase 8 near LEFT_TARGET_X and phase 9 near
                // RIGHT_TARGET_X so that it can fire.
                centipede.setPosition(-centipede.getHead().getWidth(),
                        Dimensions.unitHeight * 9f - centipede.getHead().getHeight());
                centipede.setSpeedX(slowSpeed);
                break;
            case 9:
                centipede.setFacing(true);
                centipede.setPosition(Dimensions.width,
                        Dimensions.unitHeight * 9f - centipede.getHead().getHeight());
                centipede.setSpeedX(-slowSpeed);
                break;
            case 10:
                centipede.setPosition(player.getX() + (player.getWidth() - centipede.getHead().getWidth())
                        / 2f, Dimensions.height);
                centipede.setSpeedY(-fastSpeed);
                break;
            case 11:
                centipede.setFacing(false);
                // Only the lower half of the head is on screen in phases 11 and 12, and update
                // fires from the alternate pool during the whole pass.
                centipede.setPosition(0f - centipede.getHead().getWidth(),
                        Dimensions.height - centipede.getHead().getHeight() / 2f);
                centipede.setSpeedX(pipeSpeed);
                break;
            case 12:
                centipede.setFacing(true);
                centipede.setPosition(Dimensions.width,
                        Dimensions.height - centipede.getHead().getHeight() / 2f);
                centipede.setSpeedX(-pipeSpeed);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isDamageable(final Weapon w) {
        // A weapon that is not active never counts as a hit.
        if (!w.isActive()) { return false; }
        final Iterator<ChainLink> iter = centipede.getChain().iterator();
        while (iter.hasNext()) {
            final ChainLink s = iter.next();
            // Returns on the first overlapping link, so one weapon is destroyed and deals
            // getDamage once, however many links it covers.
            if (Collision.overlaps(w.getFrame(), s.getFrame())) {
                destroyWeapon(w);
                centipede.consumeAmmo(getDamage(w));
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean tryHitPlayer(final ChainNode node) {
        // Only reports whether any link hits the given node; when it does, the centipede regains
        // ammo through regenAmmo.
        boolean gotHit = false;
        Iterator<ChainLink> iter = centipede.getChain().iterator();
        while (iter.hasNext()) {
            final ChainLink link = iter.next();
            if (hits(node, link)) {
                gotHit = true;
                break;
            }
        }
        if (gotHit) {
            centipede.regenAmmo(now);
        }
        return gotHit;
    }

    @Override
    protected void createBackground() {
        AssetRegistry manager = AssetRegistry.getInstance();
        List<Float> countdowns = Arrays.asList(1f, 1f);
        List<Texture> textures = Arrays.asList(manager.loadTexture("backgrounds/brick wall.png"),
                manager.loadTexture("backgrounds/top shade.png"));
        // Made 20% larger than the screen and shifted one unit left and down, so it covers beyond
        // every screen edge.
        background = new PairChain(-Dimensions.unitWidth, -Dimensions.unitHeight,
                Dimensions.width * 1.2f, Dimensions.height * 1.2f, true, countdowns,
                textures);
    }

    @Override
    protected void createForeground() {
        LevelItemFactory factory = new LevelItemFactory();
        shade = new TextureWidget(-Dimensions.unitWidth, -Dimensions.unitHeight,
                Dimensions.width * 1.2f, Dimensions.height * 1.2f,
                AssetRegistry.getInstance().loadTexture("backgrounds/shade.png"));
        layers.add(shade);
        // The vent is a square with sides of 1.2 unit heights, placed 2.8 units from the left and
        // centred vertically.
        float w = Dimensions.unitHeight * 1.2f;
        float h = w;
        TextureWidget vent = factory.createVent(Dimensions.unitWidth * 2.8f, 0f);
        vent.resize(w, h);
        vent.setPositionY((Dimensions.height - vent.getHeight()) / 2f);
        layers.add(vent);
    }

    @Override
    protected void createPipes() {
        List<Texture> textures = new LinkedList<Texture>();
        final float size = Dimensions.height;

        // A square with sides equal to the screen height, flush with the right edge and turned a
        // quarter turn.
        pipes = new PathSprite(Dimensions.width - size, 0f, size, size);

        pipes.setRotation(-90f);

        AssetRegistry manager = AssetRegistry.getInstance();

        textures.add(manager.loadTexture("backgrounds/pipes.png"));

        // A one-frame animation registered under StageIds.DEFAULT, which the next line selects.
        pipes.addFrame(new Animation(StageIds.DEFAULT, textures));

        pipes.setFrameById(StageIds.DEFAULT);
    }

    @Override
    protected void initWorldBounds() {
        // The playable world is exactly the width of the screen.
        worldLeft = 0;
        worldRight = Dimensions.width;
    }

    @Override
    protected void createSprites() {
        LevelItemFactory factory = new LevelItemFactory();
        hazards.add(factory.createBarrel(Dimensions.unitWidth * 2f, platformTop));
        Widget barrels = factory.createBarrels1(0f, platformTop);
        // Right-aligned so that the group ends one unit before the right edge of the screen.
        barrels.setX(Dimensions.width - barrels.getWidth() - Dimensions.unitWidth);
        ((List) hazards).add(barrels);
    }

    @Override
    protected void createPlayer() {
        // Builds the boss and keeps its chain; bossName is the identifier the level uses for it.
        BossFactory factory = new BossFactory(player, 101);
        centipede = factory.getCentipede();
        bossName = "centipede";
    }

    @Override
    public void initEffectSprites() {
        super.initEffectSprites();
        explosionFactory = new ExplosionFactory(0);
        altExplosionFactory = new ExplosionFactory(11);
    }

    @Override
    protected void createValvePipes() {
        TextureWidget sprite = new TextureWidget(0f, 0f, Dimensions.height,
                Dimensions.height, AssetRegistry.getInstance().loadTexture(
                        "backgrounds/valve pipe.png"));
        valves.add(sprite);
        float baseSize = Dimensions.unitHeight;
        // Keeps the duct strip's width at 1000/123 (about 8.13) times its height of one unit.
        float width = 1000f * baseSize / 123f;
        sprite = new TextureWidget(0f, Dimensions.height - baseSize, width,
                baseSize, AssetRegistry.getInstance().loadTexture(
                        "items/ventilation/airduct 1.png"));
        valves.add(sprite);
    }

    @Override
    protected void createPlatform() {
        platform = new Platform(0f, -Dimensions.unitHeight * 2f, Dimensions.width,
                Dimensions.unitHeight * 4f, AssetRegistry.getInstance().loadTexture(
                        "platforms/old platform.png"));
        platforms.add(platform);
        // The platform runs from -2 to +2 units, so platformTop works out to 2 units, the height
        // at which barrels and the platform-level phases 6 and 7 are placed.
        platformTop = platform.getPositionY() + platform.getHeight();
    }

    @Override
    protected void draw(Batch g) {
        // projectiles first
        for (Weapon item : items) {
            item.setOffset2(cameraX, cameraY);
            item.draw(g);
        }

        // The chain is shifted by the camera offset only when there is one, while the other
        // sprites take the offset through setOffset2.
        if (cameraX != 0f || cameraY != 0f) {
            centipede.translateAll(cameraX, cameraY);
        }
        centipede.drawAll(g);
        pipes.update();
        pipes.setOffset2(cameraX, cameraY);
        // Drawn after the centipede, so the pipes cover it where they overlap.
        pipes.draw(g);
        if (activeEnemy != null) {
            activeEnemy.setOffset2(cameraX, cameraY);
            activeEnemy.draw(g);
        }
    }

    @Override
    protected void createItems() {
        powerUpFactory = new PowerUpFactory(6, 2, 3);
        enemyQueue = new LinkedList<>();
        Widget widget = powerUpFactory.getPowerUp(6);
        // Each power-up is queued at the top edge, y = Dimensions.height, at its own column.
        widget.setPosition(Dimensions.unitWidth * 6f, Dimensions.height);
        ((List) enemyQueue).add(widget);
        widget = powerUpFactory.getPowerUp(3);
        widget.setPosition(Dimensions.unitWidth * 4f, Dimensions.height);
        ((List) enemyQueue).add(widget);
        widget = powerUpFactory.getPowerUp(2);
        widget.setPosition(Dimensions.unitWidth * 3.5f, Dimensions.height);
        ((List) enemyQueue).add(widget);
        widget = powerUpFactory.getPowerUp(3);
        widget.setPosition(Dimensions.unitWidth * 4.5f, Dimensions.height);
        ((List) enemyQueue).add(widget);
    }

    @Override
    public void update() {
        // The base level updates first, so values it refreshes, such as now and the target, are
        // current for the steps below.
        super.update();
        // Recomputed every frame so that changes in the scale factors take effect on the next
        // pass.
        computeSpeeds();
        boolean leftScreen = centipede.allOffscreen();
        // True only on the first frame the whole chain is off screen, so the next pass is chosen
        // once per exit; nothing new is started once the ammo is spent.
        if (!wasGrounded && leftScreen && centipede.getAmmo() > 0) {
            cooldown = false;
            centipede.resetAll();
            hopCount++;
            // urgent is never cleared, and its branch is tested first, so after this the pause
            // toggling stops and every later pass is a pipe run or a random entry.
            if (centipede.getAmmo() < centipede.getReloadThreshold()) {
                urgent = true;
            }
            else if (hopCount > 3) {
                hopCount = 1;
                paused = !paused;
            }
            if (urgent) {
                // Values 8 and 9 out of 0 to 9 give a pipe run with chance 2/10; otherwise the
                // centipede makes a random entry.
                if (random.nextInt(10) >= 8) {
                    // The side is drawn separately from the phase number, which is set here
                    // without setPhase; both 11 and 12 lead to the same firing branch below.
                    phase = random.nextBoolean() ? 11 : 12;
                    if (random.nextBoolean()) {
                        centipede.setFacing(false);
                        centipede.setPosition(-centipede.getHead().getWidth(),
                                Dimensions.height - centipede.getHead().getHeight() / 2f);
                        centipede.setSpeedX(pipeSpeed);
                    }
                    else {
                        centipede.setFacing(true);
                        centipede.setPosition(Dimensions.width,
                                Dimensions.height - centipede.getHead().getHeight() / 2f);
                        centipede.setSpeedX(-pipeSpeed);
                    }
                }
                else {
                    // -1 matches no waypoint case and no firing check, so the chain moves straight
                    // along the direction set here until it leaves the screen.
                    phase = -1;
                    shuffleMotion();
                    target = MathUtil.direction(centipede.getHead().getX()
                            + centipede.getHead().getWidth() / 2f, centipede.getHead()
                                    .getPositionY() + centipede.getHead().getHeight() / 2f, targetX,
                            targetY);
                    // Velocity is the direction from the head's centre to targetX, targetY scaled
                    // by fastSpeed.
                    centipede.setSpeed(target.x * fastSpeed, target.y * fastSpeed);
                }
            }
            else if (!paused) {
                chooseNextPhase();
                setPhase(phase);
            }
            else {
                shuffleMotion();
                target = MathUtil.direction(centipede.getHead().getX()
                        + centipede.getHead().getWidth() / 2f, centipede.getHead()
                                .getPositionY() + centipede.getHead().getHeight() / 2f, targetX,
                        targetY);
                centipede.setSpeed(target.x * fastSpeed, target.y * fastSpeed);
            }
        }
        wasGrounded = leftScreen;
        float headX = centipede.getHead().getX() + centipede.getHead().getWidth() / 2f;
        float headY = centipede.getHead().getPositionY()
                + centipede.getHead().getHeight() / 2f;
        // Waypoint steering for phases 0 to 4 runs until the head reaches the last waypoint of its
        // phase, where settled is set. Each check tests whether the head's centre is within one
        // unit height of a point. Phases without a case keep the straight line set at entry.
        if (!settled && !paused) {
            double distance;
            switch (phase) {
                case 0:
                    distance = MathUtil.distance(headX, headY, upperMid.x, upperMid.y);
                    if (!bouncedLeft && distance < Dimensions.unitHeight) {
                        bouncedLeft = true;
                        // Impulse about centre as the head passes upperMid; on reaching lowerMid
                        // the head stops following its path and drops straight down.
                        centipede.applyImpulse(centre, (reversed ? highJumpSpeed : jumpSpeed)
                                * Scale.impulseScale);
                    }
                    distance = MathUtil.distance(headX, headY, lowerMid.x, lowerMid.y);
                    if (distance < Dimensions.unitHeight) {
                        bouncedLeft = false;
                        centipede.getHead().setPathing(false);
                        centipede.setSpeed(0f, -(reversed ? fastSpeed : slowSpeed));
                        settled = true;
                    }
                    break;
                case 1:
                    distance = MathUtil.distance(headX, headY, leftEdge.x, leftEdge.y);
                    if (!bouncedLeft && distance < Dimensions.unitHeight) {
                        bouncedLeft = true;
                        // Phase 1 applies two impulses with opposite signs, about leftBounce and
                        // then about rightBounce, before rising straight up from rightMid.
                        centipede.applyImpulse(leftBounce, -(reversed ? highJumpSpeed
                                : jumpSpeed) * Scale.impulseScale);
                    }
                    distance = MathUtil.distance(headX, headY, leftMid.x, leftMid.y);
                    if (!bouncedRight && distance < Dimensions.unitHeight) {
                        bouncedLeft = false;
                        bouncedRight = true;
                        centipede.applyImpulse(rightBounce, (reversed ? highJumpSpeed : jumpSpeed)
                                * Scale.impulseScale);
                    }
                    distance = MathUtil.distance(headX, headY, rightMid.x, rightMid.y);
                    if (distance < Dimensions.unitHeight) {
                        bouncedRight = false;
                        centipede.getHead().setPathing(false);
                        centipede.setSpeed(0f, reversed ? fastSpeed : slowSpeed);
                        settled = true;
                    }
                    break;
                case 2:
                    distance = MathUtil.distance(headX, headY, topRight.x, topRight.y);
                    if (!bouncedLeft && distance < Dimensions.unitHeight) {
                        bouncedLeft = true;
                        // Phase 2 uses jumpSpeed regardless of reversed; after the turn, reaching
                        // lowRight sends the chain straight left.
                        centipede.applyImpulse(rightLanding, -jumpSpeed * Scale.impulseScale);
                    }
                    distance = MathUtil.distance(headX, headY, lowRight.x, lowRight.y);
                    if (distance < Dimensions.unitHeight) {
                        bouncedLeft = false;
                        centipede.getHead().setPathing(false);
                        centipede.setSpeed(-(reversed ? fastSpeed : slowSpeed), 0f);
                        settled = true;
                    }
                    break;
                case 3:
                    distance = MathUtil.distance(headX, headY, leftEdge.x, leftEdge.y);
                    if (!bouncedLeft && distance < Dimensions.unitHeight) {
                        bouncedLeft = true;
                        // Same waypoints as phase 1 but with the impulse signs swapped, and the
                        // centipede leaves downward instead of upward.
                        centipede.applyImpulse(leftBounce, jumpSpeed * Scale.impulseScale);
                    }
                    distance = MathUtil.distance(headX, headY, leftMid.x, leftMid.y);
                    if (!bouncedRight && distance < Dimensions.unitHeight) {
                        bouncedLeft = false;
                        bouncedRight = true;
                        centipede.applyImpulse(rightBounce, -jumpSpeed * Scale.impulseScale);
                    }
                    distance = MathUtil.distance(headX, headY, rightMid.x, rightMid.y);
                    if (distance < Dimensions.unitHeight) {
                        bouncedRight = false;
                        centipede.getHead().setPathing(false);
                        centipede.setSpeed(0f, -(reversed ? fastSpeed : slowSpeed));
                        settled = true;
                    }
                    break;
                case 4:
                    distance = MathUtil.distance(headX, headY, upperRight.x, upperRight.y);
                    if (!bouncedLeft && distance < Dimensions.unitHeight) {
                        bouncedLeft = true;
                        // A single weaker impulse about centre, after which the head settles near
                        // lowLeft.
                        centipede.applyImpulse(centre, lowJumpSpeed * Scale.impulseScale);
                    }
                    distance = MathUtil.distance(headX, headY, lowLeft.x, lowLeft.y);
                    if (distance < Dimensions.unitHeight) {
                        bouncedLeft = false;
                        centipede.getHead().setPathing(false);
                        centipede.setSpeed(0f, -(reversed ? fastSpeed : slowSpeed));
                        settled = true;
                    }
                    break;
            }
        }
        centipede.updateAll();
        centipede.updateTrail();
        // Contact damage is checked against the head only; the links hurt the player through
        // tryHitPlayer.
        if (!player.isInvulnerable() && !player.isDying() &&
                Collision.overlaps(player.getFrame(), centipede.getHead().getFrame())) {
            hurtPlayer();
            AudioManager.getInstance().playEffect("hit");
        }
        // Recomputed after the chain has moved, so the firing window uses this frame's position.
        headX = centipede.getHead().getX() + centipede.getHead().getWidth() / 2f;
        // Phase 8 fires within one unit of x = 3 units and phase 9 within one unit of x = 7 units;
        // a phase 8 head centred at 2.5 units, for example, gives |2.5 - 3| = 0.5, which is inside
        // the window.
        if (((phase == 8) && Math.abs(headX - LEFT_TARGET_X) < TARGET_TOLERANCE) ||
                ((phase == 9) && Math.abs(headX - RIGHT_TARGET_X) < TARGET_TOLERANCE)) {
            if (!centipede.allOffscreen()) {
                // While firing the chain halts in default mode. Once getHitCount reaches 10 or
                // more, it resumes at fastSpeed in the direction the head faces, in alternate
                // mode. cooldown then blocks more volleys until the chain next leaves the screen.
                if (!cooldown && !paused) {
                    centipede.fireFromPool(now, items);
                    centipede.setSpeedX(0f);
                    centipede.setMode(StageIds.DEFAULT);
                    if (centipede.getHitCount() >= 10) {
                        cooldown = true;
                        centipede.setHitCount(0);
                        centipede.setSpeedX(centipede.getHead().isFlipX() ? -fastSpeed
                                : fastSpeed);
                        centipede.setMode(StageIds.ALTERNATE);
                    }
                }
            }
        }
        else if (phase == 11 || phase == 12) {
            // Runs on every frame of a pipe run; the current time is passed along with each call.
            centipede.fireFromAltPool(now, items);
        }
        // Each projectile either keeps moving (continue) or falls through to be released to the
        // pool it came from and removed through the iterator, which is the only removal that
        // leaves the loop's iteration valid. Mines belong to the main pool and every other weapon
        // to the alternate pool.
        ListIterator<Weapon> iter = items.listIterator();
        while (iter.hasNext()) {
            Weapon item = iter.next();
            WeaponSlot slot;
            if (!item.isExpired()) {
                if (Collision.overlaps(player.getFrame(), item.getFrame())) {
                    detonate(item);
                    if (!player.isInvulnerable() && !player.isDying()) {
                        // The projectile detonates either way, but damages the player only when
                        // they are neither invulnerable nor dying.
                        player.takeDamage(15);
                    }
                    if (item instanceof Mine) {
                        slot = centipede.getPool();
                    }
                    else {
                        slot = centipede.getAltPool();
                    }
                }
                else if (Collision.overlaps(platform.getFrame(), item.getFrame())) {
                    detonate(item);
                    if (item instanceof Mine) {
                        slot = centipede.getPool();
                    }
                    else {
                        slot = centipede.getAltPool();
                    }
                }
                else {
                    item.update();
                    item.move();
                    continue;
                }
            }
            else {
                // Expired projectiles are recycled without detonating.
                if (item instanceof Mine) {
                    slot = centipede.getPool();
                }
                else {
                    slot = centipede.getAltPool();
                }
            }
            slot.release(item);
            iter.remove();
        }
        for (TintedSprite s1 : effects) {
            // an effect touching the centipede damages it, at most once per effect timer
            if (s1.getColorIndex() <= 2 && centipede.getStartTime() < s1.getTimer()) {
                Iterator<ChainLink> iterator = centipede.getChain().iterator();
                while (iterator.hasNext()) {
                    final ChainLink s = iterator.next();
                    if (Collision.overlaps(s1.getFrame(), s.getFrame())) {
                        centipede.consumeAmmo(20);
                        centipede.setStartTime(s1.getTimer());
                        // Stops at the first overlapping link, so one effect removes at most 20
                        // ammo per frame.
                        break;
                    }
                }
            }
        }
        healthBar.setValue(centipede.getAmmo());
    }

    @Override
    protected void initScaleFactors() {
        // Impulse strengths before Scale.impulseScale; the speeds come from computeSpeeds, which
        // update also calls every frame.
        jumpSpeed = 3f;
        lowJumpSpeed = 1.8f;
        highJumpSpeed = 5.2f;
        computeSpeeds();
    }

    private void computeSpeeds() {
        // The speeds are fixed multiples of the scale factors: with midScale = 1, slowSpeed is 1.4
        // and fastSpeed is 2.4, and pipeSpeed is 1.2 times baseScale.
        slowSpeed = Scale.midScale * (float) 1.4;
        fastSpeed = Scale.midScale * (float) 2.4;
        pipeSpeed = Scale.baseScale * (float) 1.2;
    }

    @Override
    protected void initSpawner() {
        weaponFactory = new WeaponFactory(WeaponTypes.STANDARD, 4, 0, 6, 2, 3, 41);
    }

    @Override
    public boolean isWaveClear() {
        // update starts no new pass once the ammo is spent, so after the last run the chain leaves
        // and stays off screen; the level then stops it and counts a kill.
        if (centipede.getAmmo() <= 0 && centipede.allOffscreen()) {
            centipede.setSpeed(0f, 0f);
            GameProgress.getInstance().addKill();
            return true;
        }
        return false;
    }

    /**
     * Helper method for creating the bossLevel and initialising some important fields.
     */
    @Override
    protected void onCreate() {
        // random must exist before initPoints, because it ends with setPhase, which draws from
        // random.
        random = new Random();
        setLevelMode(2);
        initPoints();
    }

    /**
     * Firing positions for phases 8 and 9 at three and seven units, with a tolerance of one unit.
     * As static finals they are computed once, when the class is initialised, from the unit width
     * at that time.
     */
    private static final float LEFT_TARGET_X = Dimensions.unitWidth * 3;
    private static final float RIGHT_TARGET_X = Dimensions.unitWidth * 7;
    private static final float TARGET_TOLERANCE = Dimensions.unitWidth;
    /**
     * Set in initPoints; centre is the impulse pivot in phases 0 and 4, and the other two are the
     * waypoints of phase 0.
     */
    private Vector2 lowerMid;
    private Vector2 centre;
    private Vector2 upperMid;
}
