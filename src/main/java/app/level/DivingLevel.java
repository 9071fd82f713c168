/*
 * Runs an underwater stage where the Cannon held in scene fires harpoons at sharks and depth
 * charges while a lab, starting far off screen, moves with the input vector. An intro diver first
 * crosses the screen from the right, and no sharks or charges spawn until it is four of its widths
 * past the left edge. Each update moves harpoons, charges, sharks and pooled effect sprites,
 * resolves their collisions, lowers the scene's depth value on damage and ends the game once that
 * value reaches zero. The dominant input axis picks the edge that new enemies enter from. The
 * arrow is turned toward the lab, and the stage completes when the lab's y reaches 0 near the
 * horizontal middle. initEntities reads chargeWidth, so initWorld must run before it.
 */
package app.level;

import actor.Cannon;
import actor.TintedSprite;
import actor2.Weapon;
import animation.Animation;
import animation.LoopAnimation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.GameProgress;
import config.Sizes;
import config.StageIds;
import control.BodyFactory;
import control.ExplosionFactory;
import control.SpriteFactory;
import display.Dimensions;
import display.Scale;
import enemy.BoundedMover;
import enemy.EnemyFactory2;
import enemy.HomingSprite;
import enemy.TrapFactory;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;
import physics.Collision;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class DivingLevel extends LevelScreen {

    /**
     * Vertical velocity given to hidden sharks in update, scaled by the vertical screen factor.
     */
    private static final float sinkSpeed = Scale.scaleY * -2.0f;
    private static final float bubbleSize = Dimensions.unitHeight;
    /**
     * Horizontal tolerance for isComplete: the lab center must lie strictly within five units of
     * the screen's horizontal middle.
     */
    private static final float lockRange = 5 * Dimensions.unitWidth;
    /**
     * Side length of the square top-layer explosion, 60% larger than the screen height.
     */
    private static final float explosionSize = 1.6f * Dimensions.screenHeight;

    /**
     * Diver
     */
    private HomingSprite diver;
    private List<HomingSprite> sharks;
    private List<BoundedMover> depthCharges;
    private BodyFactory sharkFactory;
    private SpriteFactory depthChargeFactory;
    /**
     * Captured in initWorld before the diver is resized, so it holds the clone's initial width;
     * sharks use it as their spawn offset so they start just past an edge.
     */
    private float diverWidth;
    /**
     * Used for charge spawn offsets and, in initEntities, to size the mid-layer explosion.
     */
    private float chargeWidth;

    // Alternate spawn sides
    private boolean xSpawnToggle;
    /**
     * Both toggles start false, so the first horizontal pick is the right side and the first
     * vertical pick is the bottom side.
     */
    private boolean ySpawnToggle;
    private TextureWidget lab;
    private PathSprite arrow;
    private Vector2 arrowCenter;
    private Vector2 labCenter;
    /**
     * When true, update fires the cannon on every frame; it is set only through setScoreActive.
     */
    private boolean scoreActive;
    private float explosionWidth;
    private float explosionHeight;
    /**
     * Depth removed on each update in which a turned shark meets an inactive cannon; 5 or 8
     * depending on difficulty.
     */
    private int sharkDamage;
    /**
     * Depth removed when a mid-layer explosion overlaps the scene; 40 or 60 depending on
     * difficulty.
     */
    private int pickupScore;
    /**
     * Frame time of the first updateShock call; -1 means not yet recorded.
     */
    private long shockStartTime;
    private boolean shockSounded;
    /**
     * Latched by isDiverPassed and not cleared by restart, so once set it holds for the rest of
     * the level.
     */
    private boolean diverPassed;
    private final Random random;

    {
        shockStartTime = -1;
        shockSounded = false;
        diverPassed = false;
        random = new Random();
    }

    /**
     * Puts the charge either with its right edge on the vertical center line or with its left edge
     * on it, chosen at random.
     */
    private float depthChargeX() {
        return random.nextBoolean() ? Dimensions.screenWidth / 2 - chargeWidth :
                Dimensions.screenWidth / 2;
    }

    /**
     * Return a horizontal spawn position,
     * alternating between the left and right side
     */
    private float sharkX() {
        // Example: on the first call the toggle is false, so the right branch runs, sets it to
        // true and returns screenWidth - diverWidth or 8 units - diverWidth; the next call returns
        // 0 or 2 units.
        if (xSpawnToggle) {
            xSpawnToggle = false;
            // Left side
            return random.nextBoolean() ? 0 : 2 * Dimensions.unitWidth;
        } else {
            xSpawnToggle = true;
            // Right side
            return (random.nextBoolean() ? Dimensions.screenWidth : 8 * Dimensions.unitWidth) - diverWidth;
        }
    }

    /**
     * Same idea on the vertical axis: the charge sits just above or just below the horizontal
     * center line.
     */
    private float depthChargeY() {
        return random.nextBoolean() ? Dimensions.screenHeight / 2 - chargeWidth :
                Dimensions.screenHeight / 2;
    }

    /**
     * Return a vertical spawn position,
     * alternating between the top and bottom side
     */
    private float sharkY() {
        // Alternates like sharkX; the bottom result also subtracts diverWidth, since sharks are
        // square clones of the same type.
        if (ySpawnToggle) {
            ySpawnToggle = false;
            // Top side
            return random.nextBoolean() ? 0 : 2 * Dimensions.unitHeight;
        } else {
            ySpawnToggle = true;
            // Bottom side
            return (random.nextBoolean() ? Dimensions.screenHeight : 8 * Dimensions.unitHeight) - diverWidth;
        }
    }

    /**
     * Spawns at most one live charge, entering from the edge chosen by the input direction; the
     * charge leaves depthCharges only when update frees it.
     */
    private void spawnDepthCharge() {
        if (inputX == 0 && inputY == 0) {
            return;
        }
        if (depthCharges.size() >= 1) {
            return;
        }
        // Wait for the diver to pass the left edge of the screen
        if (!isDiverPassed()) {
            return;
        }

        List<BoundedMover> queue;
        SpriteFactory layer;
        float x, y;
        // Ties go to the vertical axis. Example: inputX = 2 and inputY = -2 take this branch, and
        // because inputY is negative the charge spawns at y = screenHeight with x from
        // depthChargeX.
        if (Math.abs(inputY) >= Math.abs(inputX)) {
            if (inputY > 0) {
                // Up
                queue = depthCharges;
                layer = depthChargeFactory;
                x = depthChargeX();
                y = -chargeWidth;
            } else if (inputY < 0) {
                // Down
                queue = depthCharges;
                layer = depthChargeFactory;
                x = depthChargeX();
                y = Dimensions.screenHeight;
            } else {
                // No input
                return;
            }
        } else {
            if (inputX > 0) {
                // Right
                queue = depthCharges;
                layer = depthChargeFactory;
                x = -chargeWidth;
                y = depthChargeY();
            } else if (inputX < 0) {
                // Left
                queue = depthCharges;
                layer = depthChargeFactory;
                x = Dimensions.screenWidth;
                y = depthChargeY();
            } else {
                // No input
                return;
            }
        }

        // The spawned object comes from the factory's pool, and update later returns it to the
        // same factory with free.
        queue.add(layer.spawn(x, y));
    }

    /**
     * Follows the same direction rules as spawnDepthCharge, but up to five sharks may be live and
     * positions come from the alternating sharkX and sharkY.
     */
    private void spawnShark() {
        if (inputX == 0 && inputY == 0) {
            return;
        }
        // Limit total shark count
        if (sharks.size() >= 5) {
            return;
        }
        // Wait for the diver to pass the left edge of the screen
        if (!isDiverPassed()) {
            return;
        }

        List<HomingSprite> queue;
        BodyFactory layer;
        float x, y;
        if (Math.abs(inputY) >= Math.abs(inputX)) {
            if (inputY > 0) {
                // Up
                queue = sharks;
                layer = sharkFactory;
                x = sharkX();
                y = -diverWidth;
            } else if (inputY < 0) {
                // Down
                queue = sharks;
                layer = sharkFactory;
                x = sharkX();
                y = Dimensions.screenHeight;
            } else {
                // No input
                return;
            }
        } else {
            if (inputX > 0) {
                // Right
                queue = sharks;
                layer = sharkFactory;
                x = -diverWidth;
                y = sharkY();
            } else if (inputX < 0) {
                // Left
                queue = sharks;
                layer = sharkFactory;
                x = Dimensions.screenWidth;
                y = sharkY();
            } else {
                // No input
                return;
            }
        }

        queue.add(layer.spawn(x, y));
    }

    private boolean isDiverPassed() {
        if (diverPassed) {
            return true;
        }
        // After initWorld the diver is 2 screen heights wide, so this needs x ≤ -8 screen heights.
        // Once true, the cached flag skips the test on later calls.
        diverPassed = diver.getX() + 4 * diver.getWidth() <= 0;
        return diverPassed;
    }

    /**
     * Turns the arrow toward the lab using arrowCenter, fixed in loadAssets, and labCenter,
     * recomputed at the end of update. If the two centers coincide, the angle stays 0.
     */
    private void updateArrow() {
        float angle = 0;

        float dx = labCenter.x - arrowCenter.x;
        float dy = labCenter.y - arrowCenter.y;

        if (dx != 0 || dy != 0) {
            Vector2 direction = MathUtil.subtract(arrowCenter, labCenter);
            angle = MathUtil.angleOf(direction);

            // Mirror the angle when the lab is not below the arrow
            if (dy <= 0) {
                // Example: angleOf gives 90 and dy is -4, so the arrow is set to 270.
                angle = 360 - angle;
            }
        }

        arrow.update();
        arrow.setRotation(angle);
    }

    /**
     * Drives the intro diver until isDiverPassed latches, and returns immediately after that.
     */
    private void updateShock() {
        if (isDiverPassed()) {
            return;
        }

        // Recorded on the first call, so the 2.5 s delay runs from the first update, not from
        // construction.
        if (shockStartTime < 0) {
            shockStartTime = lastFrameTime;
        }
        // Move the diver only after 2.5s have passed
        if (shockStartTime + 2500 <= lastFrameTime) {
            diver.update();
            diver.setVelocityX(-1.8f * Scale.scaleX);
            diver.advance();
        }
        // Play shock sound when diver is on the right half of the screen
        if (!shockSounded && Dimensions.screenWidth / 2 <= diver.getPositionX() && diver.getPositionX() <= Dimensions.screenWidth) {
            // The flag limits the sound to one play per level.
            shockSounded = true;
            AudioManager.getInstance().playEffect("shock");
        }
    }

    @Override
    protected void updateLogic() {
    }

    /**
     * Turns auto-fire in update on or off.
     */
    public void setScoreActive(boolean active) {
        scoreActive = active;
    }

    @Override
    protected void drawBackground(Batch batch) {
        // Drawn with the camera offset, under every object drawn in drawObjects.
        lab.setDrawOffset(cameraX, cameraY);
        lab.draw(batch);
    }

    @Override
    protected void drawObjects(Batch batch) {
        // Draw order is charges, sharks, harpoons, pooled effects, the arrow and then the diver,
        // so later items cover earlier ones; the arrow gets no camera offset.
        for (BoundedMover charge : depthCharges) {
            charge.setOffset2(cameraX, cameraY);
            charge.draw(batch);
        }
        for (PathSprite shark : sharks) {
            shark.setOffset2(cameraX, cameraY);
            shark.draw(batch);
        }
        for (Weapon harpoon : solids) {
            harpoon.setOffset2(cameraX, cameraY);
            harpoon.draw(batch);
        }

        renderActors(batch);

        // Up indicator
        arrow.draw(batch);

        // Diver
        if (!isDiverPassed()) {
            diver.draw(batch);
        }
    }

    @Override
    public void update() {
        // Once gameOver is set, nothing updates until restart clears it.
        if (gameOver) {
            return;
        }
        // Depth works as the health value; at 0 or below the game ends before anything moves this
        // frame.
        if (scene.getDepth() <= 0) {
            gameOver = true;
            return;
        }
        super.update();

        // Auto-fire while enabled
        if (scoreActive) {
            ((Cannon) scene).fire(lastFrameTime, solids);
        }

        // A harpoon is removed when it is out of bounds or after it hits a charge. A shark hit
        // does not remove it, so the same harpoon can hide another shark on a later frame.
        ListIterator<Weapon> solidListIter = solids.listIterator();
        while (solidListIter.hasNext()) {
            Weapon harpoon = solidListIter.next();

            // Handle out-of-bounds
            if (harpoon.isOutOfBounds()) {
                solidListIter.remove();
                continue;
            }

            // Check harpoon collisions
            for (HomingSprite enemy : sharks) {
                // Hit!
                if (enemy.isVisible() && Collision.collides(harpoon, enemy)) {
                    enemy.setVisible(false);
                    GameProgress.getInstance().addKill();
                    // Destroy one at a time
                    break;
                }
            }
            // A charge hit removes the harpoon through the iterator and only hides the charge; the
            // explosion is made in the charge pass below.
            boolean hitCharge = false;
            for (BoundedMover charge : depthCharges) {
                if (Collision.collides(harpoon, charge)) {
                    solidListIter.remove();
                    charge.setVisible(false);
                    hitCharge = true;
                    break;
                }
            }
            // Skips the movement code so a removed harpoon is neither advanced nor given a bubble.
            if (hitCharge) {
                continue;
            }

            // Harpoons move with the level velocity, and each frame a bubble from layerFront is
            // spawned centered on the harpoon.
            harpoon.update();
            harpoon.setOffset(velocityX, velocityY);
            harpoon.advance();
            // Leave a bubble behind the harpoon
            actors.add(layerFront.spawnAt(harpoon.getX() + (harpoon.getWidth() - bubbleSize) / 2,
                    harpoon.getPositionY() + (harpoon.getHeight() - bubbleSize) / 2,
                    bubbleSize, bubbleSize));
        }

        // Update mines
        ListIterator<BoundedMover> enemyIter = depthCharges.listIterator();
        // A hidden charge explodes and is freed, a flagged charge out of bounds is freed silently,
        // and any other charge moves and may be hidden by touching the scene.
        while (enemyIter.hasNext()) {
            BoundedMover charge = enemyIter.next();
            if (!charge.isVisible()) {
                // Explode and remove
                cameraDirty = true;
                // The top-layer burst is centered horizontally and placed a fifth of its size
                // above the charge center. The mid-layer sprite below is centered on the charge,
                // and only that layer damages in the effect pass.
                actors.add(layerTop.spawnAt(
                        charge.getX() + (charge.getWidth() - explosionSize) / 2,
                        charge.getPositionY() + charge.getHeight() / 2 - explosionSize / 5,
                        explosionSize, explosionSize));
                charge.getWidth();
                actors.add(layerMid.spawnAt(
                        charge.getX() + (charge.getWidth() - explosionWidth) / 2,
                        charge.getPositionY() + (charge.getHeight() - explosionHeight) / 2,
                        explosionWidth, explosionHeight));
                AudioManager.getInstance().playEffect("underwater explosion");
                // Freeing returns the charge to its pool, and the iterator remove keeps the update
                // and draw loops from still reaching it.
                depthChargeFactory.free(charge);
                enemyIter.remove();
                continue;
            } else if (charge.isFinished() && charge.isOutOfBounds()) {
                // Return to the pool
                depthChargeFactory.free(charge);
                enemyIter.remove();
                continue;
            } else if (!(charge.isFinished() || charge.isOutOfBounds())) {
                // The flag is set the first time the charge is neither flagged nor out of bounds.
                // Removal at an edge needs both the flag and being out of bounds, so an unflagged
                // charge spawned just off screen is kept while it enters.
                charge.setFinished(true);
            }

            charge.update();
            charge.setOffset(velocityX, velocityY);
            charge.advance();

            // Blow up the charge on contact with the player
            if (Collision.collides(scene, charge)) {
                // Hiding the charge defers its explosion to the next update, where the first
                // branch above handles it.
                charge.setVisible(false);
            }
        }

        // Sharks use the same flag-then-free rule as charges; hidden sharks are not removed but
        // sink at sinkSpeed until the rule frees them.
        ListIterator<HomingSprite> sharkIter = sharks.listIterator();
        while (sharkIter.hasNext()) {
            HomingSprite enemy = sharkIter.next();

            if (enemy.isFinished() && enemy.isOutOfBounds()) {
                // Return to the pool
                sharkFactory.free(enemy);
                sharkIter.remove();
                continue;
            } else if (!(enemy.isFinished() || enemy.isOutOfBounds())) {
                enemy.setFinished(true);
            }

            enemy.update();
            // Dead sharks sink
            if (enemy.isVisible()) {
                enemy.setOffset(velocityX, velocityY);
            } else {
                enemy.setVelocity(0, sinkSpeed);
            }
            enemy.advance();
            // Apply shark damage unless the cannon is active
            if (enemy.hasTurned() && !((Cannon) scene).isActive()) {
                // This runs on each update in which hasTurned() returns true, so one shark can
                // lower depth more than once.
                scene.decreaseDepth(sharkDamage);
            }
        }

        // May spawn extra shark or depth charge
        spawnDepthCharge();
        spawnShark();
        updateShock();

        // Update effects
        ListIterator<TintedSprite> actorIter = actors.listIterator();
        // Finished effects go back to the factory whose id matches their color index; the cases
        // mirror the ids given to the four ExplosionFactory constructors in initEntities, and a
        // sprite with any other index is dropped from the list without being freed.
        while (actorIter.hasNext()) {
            TintedSprite actor = actorIter.next();
            if (actor.getAnimation().isFinished()) {
                // Return to its pool
                switch (actor.getColorIndex()) {
                    case 35:
                        layerFront.free(actor);
                        break;
                    case 1:
                        layerMid.free(actor);
                        break;
                    case 2:
                        layerBack.free(actor);
                        break;
                    case 37:
                        layerTop.free(actor);
                        break;
                    default:
                        break;
                }
                actorIter.remove();
            } else {
                // Live effects drift with the input vector rather than with the level velocity
                // used for harpoons and enemies.
                actor.setVelocity(inputX, inputY);
                actor.advance();
                actor.update();

                // Only mid-layer sprites (id 1) deal effects, and only in their first 16 frames.
                if (actor.getColorIndex() == 1 && actor.getAnimation().getFrameIndex() < 16) {
                    // Only the early explosion frames take effect
                    for (HomingSprite enemy : sharks) {
                        if (enemy.isVisible() && Collision.collides(enemy, actor)) {
                            enemy.setVisible(false);
                        }
                    }
                    // One explosion's damage applies once: with lastShot 1200 and a timer of 1500,
                    // depth drops and lastShot becomes 1500, after which 1500 < 1500 fails while
                    // the timer stays 1500.
                    if (((Cannon) scene).getLastShot() < actor.getTimer() &&
                            !((Cannon) scene).isActive()) {
                        if (Collision.overlaps(actor.getFrame(), scene.getFrame())) {
                            scene.decreaseDepth(pickupScore);
                            // Record this explosion so it applies only once
                            ((Cannon) scene).setLastShot(actor.getTimer());
                        }
                    }
                }
            }
        }

        // Scroll the background
        background.scroll(velocityX, velocityY);
        background.update();
        // The lab moves with the input vector, and labCenter then takes the lab's horizontal
        // middle and its y position, which updateArrow and isComplete read.
        lab.setVelocity(inputX, inputY);
        lab.advance();
        labCenter.x = lab.getX() + lab.getWidth() / 2;
        labCenter.y = lab.getPositionY();
        updateArrow();
    }

    /**
     * Re-enables the cannon, which blocks shark and explosion damage while active; the entity
     * lists, the lab and the diver flags are left unchanged.
     */
    @Override
    public void restart() {
        // Always 100 here, while initResources gives 180 with strength on.
        scene.setDepth(100);
        ((Cannon) scene).setActive(true);
        gameOver = false;
    }

    @Override
    protected void finishFrame() {
        // Clamps the lab to y 0 once it reaches or passes it, and zeroes the vertical level
        // velocity.
        if (lab.getPositionY() >= 0) {
            lab.setPositionY(0);
            velocityY = 0;
        }
    }

    @Override
    public void prepareFrame() {
        // The speed scale follows the vertical screen factor, and each live shark and charge
        // resets its scale whenever this runs.
        speedScale = Scale.scaleY;

        for (HomingSprite shark : sharks) {
            shark.resetScale();
        }
        for (BoundedMover charge : depthCharges) {
            charge.resetScale();
        }
    }

    @Override
    protected void loadAssets() {
        final AssetRegistry assets = AssetRegistry.getInstance();
        // Temporary frame vector to pass to animation
        List<Texture> textures = new LinkedList<>();

        // Up indicator
        float arrowSize = 2 * Dimensions.unitHeight;
        // A square arrow, two units high, centered horizontally at y 0.
        arrow = new PathSprite((Dimensions.screenWidth - arrowSize) / 2, 0,
                arrowSize, arrowSize);
        textures.add(assets.loadTexture("gui/diving arrow.png"));
        Animation arrowAnim = new Animation(StageIds.CODE_0, textures);
        arrow.addFrame(arrowAnim);
        arrow.setFrameById(StageIds.CODE_0);

        // Lab
        textures.clear();
        // Keep the lab's 500:275 aspect ratio
        float labWidth = 500 * Dimensions.screenHeight / 275;
        // The lab starts 15 screen heights below 0 and is one screen height tall.
        lab = new TextureWidget((Dimensions.screenWidth - labWidth) / 2,
                -15 * Dimensions.screenHeight, labWidth, Dimensions.screenHeight,
                assets.loadTexture("items/underwater lab.png"));
        // arrowCenter is fixed here, while labCenter is refreshed in update.
        arrowCenter = new Vector2(arrow.getX() + arrow.getWidth() / 2,
                arrow.getPositionY() + arrow.getHeight() / 2);
        labCenter = new Vector2(lab.getX() + lab.getWidth() / 2,
                lab.getPositionY());
    }

    @Override
    protected void initWorld() {
        sharks = new LinkedList<>();
        EnemyFactory2 sprites = new EnemyFactory2(null, 71);
        // Type 71 is cloned once for the intro diver and once more below as the shark template.
        // The diver is paused, flipped, enlarged to a square 2 screen heights wide, and placed at
        // the right edge, centered vertically.
        diver = (HomingSprite) sprites.cloneByType(71,
                2 * Dimensions.unitWidth, 2 * Dimensions.unitHeight);
        diverWidth = diver.getWidth();
        diver.setPaused(true);
        diver.setFlipX(true);
        // Zoom into texture
        float dimension = 2 * Dimensions.screenHeight;
        diver.resize(dimension, dimension);
        diver.setPosition(Dimensions.screenWidth, (Dimensions.screenHeight - dimension) / 2);
        diver.setVelocityX(-1.8f * Scale.scaleX);
        sharkFactory = new BodyFactory((HomingSprite) sprites.cloneByType(71, 0, 0));

        depthCharges = new LinkedList<>();
        TrapFactory traps = new TrapFactory(null, 57);
        // Type 57 trap used as the pooled depth-charge template; its width is read before pooling.
        BoundedMover charge = (BoundedMover) traps.createTrap(57, 0, 0);
        chargeWidth = charge.getWidth();
        depthChargeFactory = new SpriteFactory(charge);

        // The difficulty flag lowers both shark damage and explosion damage.
        if (GameProgress.getInstance().isDifficulty()) {
            sharkDamage = 5;
            pickupScore = 40;
        } else {
            sharkDamage = 8;
            pickupScore = 60;
        }
    }

    @Override
    protected void initEntities() {
        // Each factory gets the id that the effect pass in update switches on to free sprites back
        // to it.
        layerFront = new ExplosionFactory(35);
        layerMid = new ExplosionFactory(1);
        layerBack = new ExplosionFactory(2);
        layerTop = new ExplosionFactory(37);
        // Setup explosion sprite sizes
        explosionHeight = 4 * chargeWidth;
        explosionWidth = 500 * explosionHeight / 281;
    }

    @Override
    protected void initResources() {
        final AssetRegistry assets = AssetRegistry.getInstance();
        // Temporary frame vector to pass to animation
        List<Texture> textures = new LinkedList<>();

        // The cannon is a square of 1.15 default sizes centered on screen, then inset by gridSize
        // / 3 on both axes.
        float gridSize = 1.15f * Sizes.defaultSize;
        float xHandle = (Dimensions.screenWidth - gridSize) / 2;
        float yHandle = (Dimensions.screenHeight - gridSize) / 2;
        elapsedTime = xHandle;
        gravity = yHandle;
        Cannon reel = new Cannon(xHandle, yHandle, gridSize, gridSize);
        scene = reel;
        reel.inset(gridSize / 3, gridSize / 3);

        // The strength flag raises starting depth to 180; otherwise it is 100.
        if (GameProgress.getInstance().isStrengthOn()) {
            scene.setDepth(180);
        } else {
            scene.setDepth(100);
        }

        // A four-frame looping animation at duration 100 per frame, set as the scene's frame 0.
        textures.add(assets.loadTexture("watchman/diver/1.png"));
        textures.add(assets.loadTexture("watchman/diver/2.png"));
        textures.add(assets.loadTexture("watchman/diver/3.png"));
        textures.add(assets.loadTexture("watchman/diver/4.png"));
        LoopAnimation diverAnim = new LoopAnimation(0, textures);
        diverAnim.setFrameDuration(100);
        scene.addFrame(diverAnim);
        scene.setFrameById(0);
        textures.clear();

        // Harpoon
        float projectileSize = gridSize / 4;
        // Harpoon template a quarter of the cannon's size, handed to initBarrel. Its animation has
        // two identical frames at duration 5.
        Weapon harpoon = new Weapon(0, 0, projectileSize, projectileSize);
        textures.add(assets.loadTexture("projectiles/harpoon.png"));
        textures.add(assets.loadTexture("projectiles/harpoon.png"));
        Animation harpoonAnim = new Animation(StageIds.CODE_0, textures);
        harpoonAnim.setFrameDuration(5);
        harpoon.addFrame(harpoonAnim);
        harpoon.setCurrentFrame(harpoonAnim);
        textures.clear();

        reel.initBarrel(harpoon);

        // Shield
        float effectSize = 1.4f * Sizes.defaultSize;
        // Shield overlay with an idle animation (CODE_0, 600 per frame) and a collapse animation
        // (CODE_24, 300 per frame), each ten frames long; only the idle one is made current.
        PathSprite vortex = new PathSprite(0, 0, effectSize, effectSize);
        for (int r = 0; r < 10; r++) {
            textures.add(assets.loadTexture("shield/1.png"));
        }
        Animation idleAnim = new Animation(StageIds.CODE_0, textures);
        idleAnim.setFrameDuration(600);
        vortex.addFrame(idleAnim);
        vortex.setCurrentFrame(idleAnim);
        textures.clear();

        for (int r = 0; r < 10; r++) {
            textures.add(assets.loadTexture("shield/1.png"));
        }
        Animation collapseAnim = new Animation(StageIds.CODE_24, textures);
        collapseAnim.setFrameDuration(300);
        vortex.addFrame(collapseAnim);
        textures.clear();

        // Attach the shield to the player
        reel.setOverlay(vortex);
    }

    /**
     * Example: with lockRange at 5 units, a lab center 2 units from the middle with y at 0
     * completes the stage; any negative y does not.
     */
    @Override
    protected boolean isComplete() {
        // Complete when lab is centered within horizontal range
        return labCenter.y >= 0 && Math.abs(labCenter.x - Dimensions.screenWidth / 2) < lockRange;
    }
}
