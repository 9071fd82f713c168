/*
 * Builds and runs a side-scrolling level of three stepped platform pairs. Each platformsB entry
 * has a platformsC entry one tile above it, and duct widgets line the gaps so the snake can crawl
 * right, drop three tiles and crawl on. Each update scrolls the snake and barriers with the world,
 * recomputes four pivot points from the platforms, turns the snake once per pivot and steers its
 * head to the centre of the gap. Standing barriers halt scrolling while the player touches them,
 * and touching or being passed by the snake, or reaching zero depth, stops the level.
 */
package app.level;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import com.badlogic.gdx.graphics.g2d.Batch;

import terrain.Platform;
import actor.HealthBarSprite;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.scene.ChainController;
import app.scene.LayeredSprite;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.Sizes;
import config.StageIds;
import enemy.BossFactory;
import enemy.EnemyFactory2;
import enemy.SnakeChain;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;
import physics.Collision;
import display.Dimensions;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;

/**
 * Level in which a snake crawls through ducts between the platforms while
 * barriers standing on the platforms block the player until they are shot down.
 */

public class BarrierLevel extends PlayScreen {

    /**
     * Largest horizontal gap between the player's x and the snake head's x that isRiderAligned
     * accepts; because the test uses a strict <, a gap of exactly two units does not count.
     */
    private static final float alignTolerance = Dimensions.unitWidth * 2;
    /**
     * Height of one duct tile and of the gap between each platformsB entry and its platformsC
     * partner; the drop between platforms and each vertical duct measure three of these.
     */
    private static final float tileSize = Dimensions.unitHeight * 2;
    /**
     * Width of one duct segment, kept at an 890:690 ratio to tileSize; the platform widths (10 and
     * 20 segments) and the world width (40) are multiples of it.
     */
    private static final float ductWidth = tileSize * 890f / 690;
    private static final float halfTile = tileSize / 2;
    /**
     * A pivot counts as reached when the head centre comes within a sixth of a tile of it,
     * measured with MathUtil.distance.
     */
    private static final float arriveRadius = tileSize / 6;
    /**
     * Distance from the player's right edge to the first barrier's left edge that switches the
     * destroy icon on; a player already past that edge also meets the test, because the difference
     * goes negative.
     */
    private static final float barrierTrigger = Dimensions.unitWidth * 2;
    /**
     * Built in createRider and repositioned by resetRider; update reads its head for the pivot,
     * alignment and stop tests.
     */
    private SnakeChain snake;
    /**
     * Turn points at the top and bottom of the two vertical ducts, in the order the head meets
     * them; update recomputes all four from the platforms before any distance test.
     */
    private Vector2 startPivot, firstPivot, secondPivot, endPivot;
    /**
     * These four flags record, in order, that the head has reached startPivot, firstPivot,
     * secondPivot and endPivot, so each turn fires once; resetRider clears them all.
     */
    private boolean firstBarrierHit = false;
    private boolean secondBarrierHit = false;
    private boolean thirdBarrierHit = false;
    private boolean fourthBarrierHit = false;
    /**
     * Centre of the snake head as of the last update that was not stopped; isWaveClear compares it
     * with the player's centre.
     */
    private float riderCenterX, riderCenterY;
    /**
     * Five barriers, built left to right by createBarriers; index 0 is the leftmost one still
     * present, and update and render use it for the destroy icon.
     */
    private List<HealthBarSprite> barriers;
    /**
     * arrowVisible drops to false once the go arrow has played through; destroyVisible shows the
     * icon above the first barrier; barrierPassed makes the trigger for that icon fire only once.
     */
    private boolean arrowVisible, destroyVisible, barrierPassed;
    private LayeredSprite arrowIndicator;
    private TextureWidget destroyIcon;
    /**
     * Per-update speed used for the turns, for the clamp in alignDuct and for the respawn speed;
     * updateEntities re-reads it from Scale.factor.
     */
    private float pivotStep = Scale.factor / 4;

    /**
     * Creates a new barrier level and its guide widgets.
     */
    public BarrierLevel() {
        // The guide widgets use only Dimensions and the asset registry, not the platforms, so they
        // can be built here rather than in init.
        super(true, true);
        createGuideWidgets();
    }

    /**
     * Steers the snake head towards the middle of the duct between each pair of
     * upper and lower platforms, stopping at the first pair the head lies between.
     */
    private void alignDucts() {
        // This head centre is the same point that update stores in riderCenterX and riderCenterY.
        float headX = (snake.getHead().getX()) + (snake.getHead().getWidth() / 2);
        float headY = (snake.getHead().getPositionY()) + (snake.getHead().getHeight() / 2);
        // Pairs are tried left to right. The first pair whose gap holds the head decides the
        // outcome, whether it steers the head or reports the head past the platform's end, and
        // later pairs are not examined.
        if (alignDuct(platformsB.get(0), platformsC.get(0), headX, headY) != 3)
            return;
        if (alignDuct(platformsB.get(1), platformsC.get(1), headX, headY) != 3)
            return;
        if (alignDuct(platformsB.get(2), platformsC.get(2), headX, headY) != 3)
            return;
    }

    /**
     * Returns 3 when the head is not between the two platforms, 0 when it has
     * already passed the upper one and 2 after steering it.
     */
    private int alignDuct(Platform upper, Platform lower, float headX, float headY) {
        // Top edge of the platformsB entry; the gap runs from here up to the platformsC entry's y,
        // which createBlocks puts one tile higher.
        float upperBottom = (upper.getPositionY() + upper.getHeight());
        if (upperBottom < headY && headY < lower.getPositionY()) {
            // Past the right edge of the lower platform the head is in a vertical duct, so its
            // vertical speed is left as the pivot turn set it.
            if (upper.getX() + upper.getWidth() < headX)
                return 0;
            float target = upperBottom + halfTile;
            // The head moves toward the gap centre by at most pivotStep per update, so it cannot
            // overshoot. With the target 10 above the head and pivotStep 4 the speed is 4; with
            // 1.5 left it is 1.5; at the centre it is 0.
            snake.getHead().setVelocityY(headY != target ? Math.signum(target - headY) * Math.min(Math.abs(target - headY), Math.abs(pivotStep)) : 0);
            return 2;
        }
        return 3;
    }

    /**
     * True when the player's x is within alignTolerance of the head's x; only x is compared.
     * update uses this to decide whether a barrier at zero health breaks.
     */
    private boolean isRiderAligned() {
        return java.lang.Math.abs(player.getX() - snake.getHead().getX()) < alignTolerance;
    }

    /**
     * Creates the barriers standing on the upper platforms. Every barrier is a copy
     * of the first one, with an idle and a destroy animation.
     */
    private void createBarriers() {
        AssetRegistry loader = AssetRegistry.getInstance();
        List<Texture> barrierFrames = new LinkedList<>();
        barriers = new LinkedList<>();
        Platform sample = platformsB.get(0);
        // The first barrier is one tile square and sits on top of platformsB[0] at 90% of its
        // width; it carries both animations and serves as the template for the rest.
        HealthBarSprite barrier = new HealthBarSprite(
                sample.getX() + (sample.getWidth() * 0.9f),
                sample.getPositionY() + sample.getHeight(),
                tileSize, tileSize);
        barrierFrames.add(loader.loadTexture("destructible items/barrier/barrier 1.png"));
        barrierFrames.add(loader.loadTexture("destructible items/barrier/barrier 2.png"));
        // The idle animation (stage DEFAULT) becomes the current frame. The six-frame DESTROYED
        // animation is only added here; update switches to it through setStage.
        Animation idle = new Animation(StageIds.DEFAULT, barrierFrames);
        barrier.addFrame(idle);
        barrier.setCurrentFrame(idle);
        // The frame list is emptied between uses so that the destroy animation gets only its own
        // six frames.
        barrierFrames.clear();
        for (int i = 1; i <= 6; i++) {
            barrierFrames.add(loader.loadTexture("destructible items/barrier/" + i + ".png"));
        }
        Animation destroyed = new Animation(StageIds.DESTROYED, barrierFrames);
        barrier.addFrame(destroyed);
        barrierFrames.clear();
        barriers.add(barrier);
        sample = platformsB.get(1);
        // The other four barriers are copies of barriers[0], moved to 30% and 75% along
        // platformsB[1], 20% along platformsB[2], and half a screen before worldRight, which must
        // therefore already be set.
        barrier = new HealthBarSprite(barriers.get(0));
        barrier.setPosition(sample.getX() + (sample.getWidth() * 0.3f),
                sample.getPositionY() + sample.getHeight());
        barriers.add(barrier);
        barrier = new HealthBarSprite(barriers.get(0));
        barrier.setPosition(sample.getX() + (sample.getWidth() * 0.75f),
                sample.getPositionY() + sample.getHeight());
        barriers.add(barrier);
        sample = platformsB.get(2);
        barrier = new HealthBarSprite(barriers.get(0));
        barrier.setPosition(sample.getX() + (sample.getWidth() * 0.2f),
                sample.getPositionY() + sample.getHeight());
        barriers.add(barrier);
        barrier = new HealthBarSprite(barriers.get(0));
        barrier.setPosition(worldRight - (Dimensions.screenWidth / 2),
                sample.getPositionY() + sample.getHeight());
        barriers.add(barrier);
    }

    /**
     * Creates the points at which the snake turns. Their positions are
     * recalculated on every update.
     */
    private void createPivots() {
        Platform sample0 = platformsB.get(0);
        Platform sample1 = platformsB.get(1);
        Platform sample2 = platformsB.get(2);
        Platform sampleC0 = platformsC.get(0);
        Platform sampleC1 = platformsC.get(1);
        Platform sampleC2 = platformsC.get(2);
        startPivot = new Vector2(
                sample0.getX() + sample0.getWidth() + (tileSize / 2),
                sample0.getPositionY() + (sample0.getHeight() / 2) + (tileSize / 2));
        firstPivot = new Vector2(
                sample1.getX() + (tileSize / 2),
                sample1.getPositionY() + (sample1.getHeight() / 2) + (tileSize / 2));
        secondPivot = new Vector2(
                sample1.getX() + (tileSize / 2),
                sample1.getPositionY() + (sample1.getHeight() / 2) + (tileSize / 2));
        endPivot = new Vector2(
                sample1.getX() + (tileSize / 2),
                sample1.getPositionY() + (sample1.getHeight() / 2) + (tileSize / 2));
    }

    /**
     * Creates the message shown when jumping is disabled.
     */
    private void createJumpMessage() {
        List<Texture> frames = new LinkedList<>();
        // Height keeps the image's 516:572 ratio against Sizes.baseSize.
        jumpMessage = new PathSprite(0, 0, Sizes.baseSize, Sizes.baseSize * 516f / 572f);
        // The same image is added twice, giving a two-frame animation of one picture at a frame
        // duration of 1500.
        frames.add(AssetRegistry.getInstance().loadTexture("gui/jump disabled message.png"));
        frames.add(AssetRegistry.getInstance().loadTexture("gui/jump disabled message.png"));
        Animation disabled = new Animation(0, frames);
        disabled.setFrameDuration(1500);
        jumpMessage.addFrame(disabled);
        jumpMessage.setCurrentFrame(disabled);
        frames.clear();
    }

    /**
     * Creates the animated go arrow with the escape hint shown at the start of
     * the level, and the destroy icon shown above the first barrier.
     */
    private void createGuideWidgets() {
        AssetRegistry loader = AssetRegistry.getInstance();
        List<Texture> frames = new LinkedList<>();
        float cutoff = Dimensions.unitHeight * 1.8f;
        // Arrow width is its 1.8-unit height scaled by the image's 400:208 ratio, about 3.46
        // units; x = (screenWidth - width) / 2 centres it.
        cutoff = cutoff * 400 / 208;
        float y = Dimensions.unitHeight * 5.5f;
        arrowIndicator = new LayeredSprite((Dimensions.screenWidth - cutoff) / 2, y, cutoff, Dimensions.unitHeight * 1.8f);
        // Each pass adds the back-and-forth sequence 1,2,3,4,5,4,3,2, so the animation holds 40
        // frames. At 75 per frame one run lasts 3000, after which render hides it.
        for (int i = 0; i < 5; i++) {
            frames.add(loader.loadTexture("gui/go/arrow 1.png"));
            frames.add(loader.loadTexture("gui/go/arrow 2.png"));
            frames.add(loader.loadTexture("gui/go/arrow 3.png"));
            frames.add(loader.loadTexture("gui/go/arrow 4.png"));
            frames.add(loader.loadTexture("gui/go/arrow 5.png"));
            frames.add(loader.loadTexture("gui/go/arrow 4.png"));
            frames.add(loader.loadTexture("gui/go/arrow 3.png"));
            frames.add(loader.loadTexture("gui/go/arrow 2.png"));
        }
        Animation goAnimation = new Animation(StageIds.DEFAULT, frames);
        goAnimation.setFrameDuration(75);
        arrowIndicator.addFrame(goAnimation);
        arrowIndicator.setCurrentFrame(goAnimation);
        frames.clear();
        float height = Dimensions.unitHeight * 1;
        // The escape hint is one unit tall and 261/85, about 3.07 units, wide; it is centred and
        // raised one unit above the arrow's y.
        float width = 261 * height / 85;
        arrowIndicator.setShadow(
                new TextureWidget((Dimensions.screenWidth - width) / 2, y,
                        width, height, loader.loadTexture("gui/escape.png")));
        arrowIndicator.setShadowFirst(true);
        arrowIndicator.getShadow().setPositionY(
                y + Dimensions.unitHeight);
        arrowVisible = true;
        height = Dimensions.unitHeight * 2.5f;
        width = height * 314 / 280;
        // The destroy icon is 2.5 units tall with the image's 314:280 ratio; render sets its
        // position each frame, above barriers[0].
        destroyIcon = new TextureWidget(0, 0, width, height, loader.loadTexture("gui/destroy.png"));
    }

    @Override
    protected boolean isDamageable(Weapon weapon) {
        // Inactive weapons never count. The loop stops at the first snake part overlapped, so one
        // weapon triggers at most one acid explosion per call.
        if (!weapon.isActive())
            return false;
        for (Widget part : snake.getChain()) {
            if (Collision.overlaps(weapon.getFrame(), part.getFrame())) {
                explodeAcid(weapon);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean checkRiderCollision(ChainController.ChainNode node) {
        // Returns at the first chain link for which handleLaserHit reports a hit; an empty chain
        // gives false.
        for (SnakeChain.ChainLink connector : snake.getChain()) {
            if (handleLaserHit(node, connector))
                return true;
        }
        return false;
    }

    @Override
    protected void onEnter() {

    }

    @Override
    protected void createDucts() {
        AssetRegistry loader = AssetRegistry.getInstance();
        Platform pivot0 = platformsB.get(0);
        Platform pivot1 = platformsB.get(1);
        Platform pivot2 = platformsB.get(2);
        // A horizontal duct is five segments wide and one tile tall, so two cover each ten-segment
        // platform and four cover the twenty-segment one. A vertical duct is one segment wide and
        // three tiles tall, matching the drop between platforms.
        TextureWidget ductSampleH = new TextureWidget(0, 0, ductWidth * 5, tileSize, loader.loadTexture("backgrounds/duct h 5.png"));
        TextureWidget ductSampleV = new TextureWidget(0, 0, ductWidth, tileSize * 3, loader.loadTexture("backgrounds/duct v 3.png"));
        // Copies of the samples are added to enemiesLow; the samples themselves are never added.
        // Each horizontal duct lies on top of its platformsB entry, inside the gap.
        TextureWidget duct = new TextureWidget(ductSampleH);
        duct.setPosition(pivot0.getX(), pivot0.getPositionY() + pivot0.getHeight());
        enemiesLow.add(duct);
        TextureWidget previous = duct;
        duct = new TextureWidget(ductSampleH);
        duct.setPosition(previous.getX() + previous.getWidth(),
                pivot0.getPositionY() + pivot0.getHeight());
        enemiesLow.add(duct);
        previous = duct;
        // The vertical duct starts at the right end of the previous run, which is the next
        // platform's x. It reaches from one tile above that platform's top up three tiles to the
        // top of the gap above, the column where startPivot and firstPivot sit (x plus half a
        // segment).
        duct = new TextureWidget(ductSampleV);
        duct.setPosition(previous.getX() + previous.getWidth(),
                pivot1.getPositionY() + pivot1.getHeight() + tileSize);
        enemiesLow.add(duct);
        duct = new TextureWidget(ductSampleH);
        duct.setPosition(pivot1.getX(), pivot1.getPositionY() + pivot1.getHeight());
        enemiesLow.add(duct);
        previous = duct;
        duct = new TextureWidget(ductSampleH);
        duct.setPosition(previous.getX() + previous.getWidth(),
                pivot1.getPositionY() + pivot1.getHeight());
        enemiesLow.add(duct);
        previous = duct;
        // Same step from platformsB[1] down to platformsB[2], in line with secondPivot and
        // endPivot.
        duct = new TextureWidget(ductSampleV);
        duct.setPosition(previous.getX() + previous.getWidth(),
                pivot2.getPositionY() + pivot2.getHeight() + tileSize);
        enemiesLow.add(duct);
        // Four runs cover the twenty-segment last platform.
        duct = new TextureWidget(ductSampleH);
        duct.setPosition(pivot2.getX(), pivot2.getPositionY() + pivot2.getHeight());
        enemiesLow.add(duct);
        previous = duct;
        duct = new TextureWidget(ductSampleH);
        duct.setPosition(previous.getX() + previous.getWidth(),
                pivot2.getPositionY() + pivot2.getHeight());
        enemiesLow.add(duct);
        previous = duct;
        duct = new TextureWidget(ductSampleH);
        duct.setPosition(previous.getX() + previous.getWidth(),
                pivot2.getPositionY() + pivot2.getHeight());
        enemiesLow.add(duct);
        previous = duct;
        duct = new TextureWidget(ductSampleH);
        duct.setPosition(previous.getX() + previous.getWidth(),
                pivot2.getPositionY() + pivot2.getHeight());
        enemiesLow.add(duct);
    }

    @Override
    protected void onExit() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void initWorldBounds() {
        worldLeft = 0;
        // Forty segments equal the widths of the three platforms (10 + 10 + 20) laid end to end
        // from x = 0, so the world ends at the last platform's right edge.
        worldRight = ductWidth * 40;
    }

    @Override
    protected void createRider() {
        // The snake starts one head width left of x = 0, vertically centred on the screen, and
        // moves right at Scale.factor / 4, the same value pivotStep starts with.
        snake = new BossFactory(player, 101).getCentipede();
        snake.setPosition(-snake.getHead().getWidth(),
                (Dimensions.screenHeight - snake.getHead().getHeight()) / 2);
        snake.setSpeedX(Scale.factor / 4);
        Platform sample = platformsB.get(2);
        // Seven type-22 enemies stand on top of platformsB[2], at offsets of -1, -0.5, -0.5, 0, 0,
        // +0.5 and +1 units from its horizontal middle.
        waveController = new EnemyFactory2(player, 22);
        float x = sample.getX() + (float) sample.getWidth() / 2;
        flyers.add(waveController.cloneByType(22, x - Dimensions.unitWidth,
                sample.getPositionY() + sample.getHeight()));
        flyers.add(waveController.cloneByType(22, x - Dimensions.unitWidth / 2,
                sample.getPositionY() + sample.getHeight()));
        flyers.add(waveController.cloneByType(22, x - Dimensions.unitWidth / 2,
                sample.getPositionY() + sample.getHeight()));
        flyers.add(waveController.cloneByType(22, x,
                sample.getPositionY() + sample.getHeight()));
        flyers.add(waveController.cloneByType(22, x,
                sample.getPositionY() + sample.getHeight()));
        flyers.add(waveController.cloneByType(22, x + Dimensions.unitWidth / 2,
                sample.getPositionY() + sample.getHeight()));
        flyers.add(waveController.cloneByType(22, x + Dimensions.unitWidth,
                sample.getPositionY() + sample.getHeight()));
    }

    @Override
    protected void render2(Batch batch) {
        // Barriers are drawn after the snake, so they appear over it where the two overlap.
        snake.drawAll(batch);
        for (HealthBarSprite barrier : barriers)
            barrier.draw(batch);
    }

    @Override
    protected void createBlocks() {
        AssetRegistry loader = AssetRegistry.getInstance();
        // First lower platform: x 0 and ten segments wide. It starts five units below 0 and is
        // five units plus (screenHeight - wideSize) / 2 tall, so its top lands at that amount.
        // Later platforms are copies of it and share its height, texture and solid and locked
        // flags.
        Platform floor = new Platform(0, -Dimensions.unitHeight * 5, ductWidth * 10,
                Dimensions.unitHeight * 5 + ((Dimensions.screenHeight - Sizes.wideSize) / 2),
                loader.loadTexture("misc/black block.png"));
        floor.setSolid(true);
        floor.setLocked(true);
        platformsB.add(floor);
        // The first upper partner is one segment wider, so it also roofs the top of the first
        // vertical duct. Placing it one tile above makes the gap a tile tall.
        Platform pivot = new Platform(floor);
        pivot.setWidth(floor.getWidth() + ductWidth);
        pivot.setPositionY(floor.getPositionY() + floor.getHeight() + tileSize);
        platformsC.add(pivot);
        Platform middle = new Platform(floor);
        // The next lower platform starts where the first one ends, with its top three tiles lower.
        middle.setPosition(floor.getX() + floor.getWidth(),
                floor.getPositionY() + floor.getHeight() - (tileSize * 3) - middle.getHeight());
        platformsB.add(middle);
        pivot = new Platform(floor);
        // Upper partners after the first start one segment in, which leaves open the vertical duct
        // that comes down there.
        pivot.setPosition(middle.getX() + ductWidth,
                middle.getPositionY() + middle.getHeight() + tileSize);
        platformsC.add(pivot);
        floor = new Platform(floor);
        // The last platform is twenty segments wide; because its upper partner is copied after
        // this change, it gets the same width.
        floor.setWidth(20 * ductWidth);
        floor.setPosition(
                middle.getX() + middle.getWidth(),
                middle.getPositionY() + middle.getHeight() - (tileSize * 3) - floor.getHeight());
        platformsB.add(floor);
        pivot = new Platform(floor);
        pivot.setPosition(floor.getX() + ductWidth,
                floor.getPositionY() + floor.getHeight() + tileSize);
        platformsC.add(pivot);
    }

    @Override
    protected void createItems() {
        // Power-up 1 sits on top of platformsB[1], with its left edge at the platform's middle.
        Widget weapon2 = new PowerUpFactory(1).getPowerUp(1);
        Platform sample = platformsB.get(1);
        weapon2.setPosition(
                sample.getX() + (float) sample.getWidth() / 2,
                sample.getPositionY() + sample.getHeight());
        items.add(weapon2);
    }

    @Override
    protected void update() {
        // While stopped nothing moves; resetRider clears the flag.
        if (stopped)
            return;
        // The first time the first barrier comes within barrierTrigger of the player, the destroy
        // icon is switched on, and this test is not made again.
        if (!barrierPassed && barriers.get(0).getX() - (player.getX() + player.getWidth()) <= barrierTrigger) {
            destroyVisible = true;
            barrierPassed = true;
        }
        ListIterator<HealthBarSprite> iterator = barriers.listIterator();
        // remove barriers whose destroy animation has finished, stop scrolling at standing ones
        while (iterator.hasNext()) {
            HealthBarSprite barrier = iterator.next();
            // Destroyed barriers no longer block, and they are removed once their animation
            // finishes. Removal goes through the iterator, because removing from the list directly
            // inside the loop would break the iteration.
            if (barrier.getCurrentFrame().getStage().equals(StageIds.DESTROYED)) {
                if (barrier.getCurrentFrame().isFinished())
                    iterator.remove();
                continue;
            }
            // Any overlap with a standing barrier, unless blocked is already set, zeroes
            // scrollDelta and clears scrollAllowed before super.update() runs.
            if (Collision.overlapDepth(player.getFrame(), barrier.getFrame()) != 0 && !blocked) {
                scrollDelta = 0;
                scrollAllowed = false;
            }
        }
        super.update();
        // The snake, like the barriers further down, is shifted by the same scroll amounts each
        // update, so it keeps its place relative to the platforms.
        snake.shiftBy(scrollDelta, verticalScroll);
        // centre of the snake head
        riderCenterX = snake.getHead().getX() + (snake.getHead().getWidth() / 2);
        riderCenterY = snake.getHead().getPositionY() + (snake.getHead().getHeight() / 2);
        Platform plat0 = platformsB.get(0);
        Platform plat1 = platformsB.get(1);
        Platform plat2 = platformsB.get(2);
        // adjust the pivots to match the platforms
        startPivot.x = plat0.getX() + plat0.getWidth() + ductWidth / 2;
        startPivot.y = plat0.getPositionY() + plat0.getHeight() + tileSize / 2;
        firstPivot.x = plat1.getX() + ductWidth / 2;
        firstPivot.y = plat1.getPositionY() + plat1.getHeight() + tileSize / 2;
        secondPivot.x = plat1.getX() + plat1.getWidth() + ductWidth / 2;
        secondPivot.y = plat1.getPositionY() + plat1.getHeight() + tileSize / 2;
        endPivot.x = plat2.getX() + ductWidth / 2;
        endPivot.y = plat2.getPositionY() + plat2.getHeight() + tileSize / 2;
        // change directions when each pivot is hit
        if (!firstBarrierHit && MathUtil.distance(riderCenterX, riderCenterY,
                startPivot.x, startPivot.y) < arriveRadius) {
            // The else-if chain allows at most one turn per update. Each pivot turns the head
            // once: down (negative y speed) at the top of a drop and right again at its bottom.
            snake.setSpeed(0, -pivotStep);
            firstBarrierHit = true;
        } else if (!secondBarrierHit && MathUtil.distance(riderCenterX, riderCenterY,
                firstPivot.x, firstPivot.y) < arriveRadius) {
            snake.setSpeed(pivotStep, 0);
            secondBarrierHit = true;
        } else if (!thirdBarrierHit && MathUtil.distance(riderCenterX, riderCenterY,
                secondPivot.x, secondPivot.y) < arriveRadius) {
            snake.setSpeed(0, -pivotStep);
            thirdBarrierHit = true;
        } else if (!fourthBarrierHit && MathUtil.distance(riderCenterX, riderCenterY,
                endPivot.x, endPivot.y) < arriveRadius) {
            snake.setSpeed(pivotStep, 0);
            fourthBarrierHit = true;
        }
        // keep the snake head centred in its duct
        alignDucts();
        // Turns and alignment run first, so the head's speed for this update is settled before
        // updateAll and updateTrail are called.
        snake.updateAll();
        snake.updateTrail();
        // move the barriers and apply weapon hits
        for (HealthBarSprite barrier : barriers) {
            // Destroyed barriers still move with the scroll until they are removed, because the
            // skip below comes after the move.
            barrier.update();
            barrier.setVelocityX(scrollDelta);
            barrier.advance();
            barrier.setPositionY(barrier.getPositionY() + verticalScroll);
            if (barrier.getCurrentFrame().getStage().equals(StageIds.DESTROYED))
                continue;
            for (Weapon weapon : hazardsA) {
                // Hits are tested against the barrier's health bar, not its frame.
                if (weapon.isActive() && Collision.overlaps(weapon.getFrame(), barrier.getHealthBar())) {
                    barrier.takeDamage(weapon.getDamage());
                    spawnSplash(weapon, 90);
                    // A barrier at zero health that is hit while the player is not level with the
                    // snake head stays standing and keeps blocking; it breaks on a later hit made
                    // while aligned.
                    if (barrier.getHealth() <= 0) {
                        if (isRiderAligned())
                            barrier.setStage(StageIds.DESTROYED); // breaks only while the player is level with the snake head
                    }
                }
            }
        }
        // check player collision with the snake
        if (snake.getHead().getX() > player.getX() &&
                snake.getHead().getPositionY() < playerCenterY) {
            // The level stops when the head is right of the player's x and below the player's
            // centre y. It also stops when the player overlaps any chain link.
            stopped = true;
            return;
        }
        for (SnakeChain.ChainLink connector : snake.getChain()) {
            if (Collision.overlaps(player.getFrame(), connector.getFrame())) {
                stopped = true;
                return;
            }
        }
        // Depth at or below zero also stops the level; resetRider restores it to 100.
        if (player.getDepth() <= 0)
            stopped = true;
    }

    @Override
    public void resetRider() {
        // Restores depth and clears the stop and all four pivot flags, so every turn can fire
        // again.
        player.setDepth(100);
        stopped = false;
        fourthBarrierHit = false;
        thirdBarrierHit = false;
        secondBarrierHit = false;
        firstBarrierHit = false;
        Platform closestPlatform = null;
        // last platform that ends behind the player, before his left edge: the head, as wide as
        // he is, ends at its end, so it is never on him
        for (int i = 0; i < platformsB.size(); i++) {
            Platform plat = platformsB.get(i);
            if (plat.getX() + plat.getWidth() < player.getX()) {
                closestPlatform = plat;
            }
        }
        // When no platform ends behind the player, the snake restarts one head width left of x =
        // 0.
        if (closestPlatform == null) {
            closestPlatform = platformsB.get(0);
            // In both branches, y centres the head in the tile-high gap above the chosen platform.
            snake.setPosition(
                    -snake.getHead().getWidth(),
                    closestPlatform.getPositionY() + closestPlatform.getHeight()
                            + ((BarrierLevel.tileSize - snake.getHead().getHeight()) / 2));
        } else {
            snake.setPosition(
                    closestPlatform.getX() + closestPlatform.getWidth() - snake.getHead().getWidth(),
                    closestPlatform.getPositionY() + closestPlatform.getHeight()
                            + ((BarrierLevel.tileSize - snake.getHead().getHeight()) / 2));
        }
        // The snake restarts moving right at the current pivotStep.
        snake.setSpeed(pivotStep, 0);
    }

    @Override
    protected void initScaleFactors() {
        scaleNear = 1;
        scaleMid = 0.85f;
        scaleFar = 0.65f;
    }

    @Override
    protected void initSpawner() {
        weaponSet = new WeaponFactory(Sizes.defaultSize, 4, 0, 41);
    }

    @Override
    public boolean isWaveClear() {
        // The wave counts as clear once the player's centre is within half a screen of worldRight
        // and within three units horizontally of the head centre last stored by update.
        return worldRight - playerCenterX <= Dimensions.screenWidth / 2 &&
                java.lang.Math.abs(playerCenterX - riderCenterX) < Dimensions.unitWidth * 3;
    }

    @Override
    protected void init() {
        // createBarriers and createPivots read platformsB and platformsC at indices 0 to 2, and
        // createBarriers also reads worldRight, so they need createBlocks and initWorldBounds to
        // have run.
        createJumpMessage();
        jumpDisabled = true;
        createBarriers();
        createPivots();
        paused = false;
    }

    @Override
    public void updateEntities() {
        super.updateEntities();
        // pivotStep is re-read from Scale.factor after the base update, so turns, alignment and
        // respawn speed follow any change to it.
        pivotStep = Scale.factor / 4;
    }

    @Override
    public void render(Batch batch) {
        super.render(batch);
        // The arrow plays its 40-frame sequence once and is then hidden for good.
        if (arrowVisible) {
            arrowIndicator.update();
            arrowIndicator.draw(batch);
            if (arrowIndicator.getCurrentFrame().isFinished())
                arrowVisible = false;
        }
        if (destroyVisible) {
            // The icon is centred above whichever barrier is first in the list. It stays until the
            // list drops below its starting five, which happens once any barrier's destroy
            // animation has finished and that barrier has been removed.
            PathSprite barrier = barriers.get(0);
            destroyIcon.setPosition(barrier.getX() + (barrier.getWidth() - destroyIcon.getWidth()) / 2,
                    barrier.getPositionY() + barrier.getHeight());
            destroyIcon.drawTexture(batch);
            if (barriers.size() < 5)
                destroyVisible = false;
        }
    }
}
