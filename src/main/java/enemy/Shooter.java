/*
 * A group sprite that patrols by bouncing off the screen's side edges and between two vertical
 * limits while facing targetX. It fires from two weapon pools: the regular pool throws a shot, and
 * the alternate pool drops a shot when the shot point comes within reach of targetX.
 * updateBehavior sets state and the firing flag each update, and fire() reads firing to pick the
 * pool, spawns a weapon into the caller's list and then resets state. children2 element 0 draws
 * behind the body and element 1 in front. While spinning, rotation is copied to the children and
 * capped at ±180.
 */
package enemy;

import actor2.Weapon;
import actor2.WeaponSlot;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import java.util.List;
import java.util.Random;
import app.scene.PathSprite;
import display.Dimensions;
import display.Scale;

public class Shooter extends GroupSprite implements ActionSource {
    private Random random;
    private boolean firing;
    private WeaponSlot bulletPool, altBulletPool;
    /**
     * speedBase is the drop point's vertical offset, leftLimit and rightLimit are the upper and
     * lower y bounds, and offsetX4 is the shot point's x offset for the current facing.
     */
    private float speedBase, shotOffsetY, baseSpeed3, halfSpeed, scaleFactor, leftLimit,
            rightLimit, leftStart, rightStart, offsetX4, shotX, shotY, moveSpeed;

    public Shooter(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public Shooter(Shooter original) {
        super(original);
        // The copy gets new WeaponSlot instances built from the original's pools.
        setBulletPool(new WeaponSlot<>(original.getBulletPool()));
        setAltBulletPool(new WeaponSlot<>(original.getAltBulletPool()));
        setReach(original.getReach());
    }

    private void turnAround2() {
        // Past either side edge, the horizontal velocity points back onto the screen; when
        // stopped, a random direction is chosen.
        if (positionX < 0) {
            setVelocityX(speedFactor);
        } else if (positionX + width > Dimensions.screenWidth) {
            setVelocityX(-speedFactor);
        } else if (velocityX == 0) {
            setVelocityX(random.nextBoolean() ? speedFactor : -speedFactor);
        }

        // Above the upper limit it is clamped and heads down; below the lower limit it is clamped
        // and heads up.
        if (positionY > leftLimit) {
            setPositionY(leftLimit);
            setVelocityY(-moveSpeed);
        } else if (positionY < rightLimit) {
            setPositionY(rightLimit);
            setVelocityY(moveSpeed);
        } else if (velocityY == 0) {
            setVelocityY(!random.nextBoolean() ? -moveSpeed : moveSpeed);
        }
    }

    public WeaponSlot getAltBulletPool() {
        return altBulletPool;
    }

    public void setReach(float reach) {
        // Unused for this class
    }

    @Override
    public void update() {
        if (gameState.getState().equals(StageIds.SPINNING)) {
            // e.g. rotation 185 stops the rotation at 180, and -190 stops it at -180.
            if (Math.abs(rotation) > 180f) {
                setRotating(false);
                setRotation(Math.signum(rotation) * 180);
            }
            for (PathSprite pathSprite : children2) {
                pathSprite.setRotation(rotation);
            }
        }

        super.update();
        // Children are not animated once the sprite is removed.
        if (!gameState.getState().equals(StageIds.REMOVED)) {
            for (PathSprite pathSprite : children2) {
                pathSprite.update();
            }
        }
    }

    public void setBulletPool(WeaponSlot bulletPool) {
        this.bulletPool = bulletPool;
    }

    public void setAltBulletPool(WeaponSlot altBulletPool) {
        this.altBulletPool = altBulletPool;
    }

    @Override
    public void resetScale() {
        // Both sizes scale Sizes.ratio-based bases by Scale.y; speedFactor uses the baseSpeed
        // chosen randomly in initSpeed.
        scaledWidth2 = baseSpeed3 * Scale.y;
        scaledHeight2 = halfSpeed * Scale.y;
        speedFactor = baseSpeed * Scale.x;
        moveSpeed = scaleFactor * Scale.factor;
    }

    @Override
    public void draw(Batch b) {
        if (!gameState.getState().equals(StageIds.REMOVED)) {
            // Needs at least two children: element 0 is drawn before the body and element 1 after
            // it.
            children2.get(0).draw(b);
        }
        super.draw(b);
        if (!gameState.getState().equals(StageIds.REMOVED)) {
            children2.get(1).draw(b);
        }
    }

    @Override
    public boolean fire(long currentTime, List<Weapon> weapons) {
        // firing is set by updateBehavior only on the update that enters the drop animation.
        WeaponSlot spawnPool = firing ? altBulletPool : bulletPool;
        // Each pool is rate-limited on its own; spawning restarts that pool's timer.
        if (!spawnPool.isReady(currentTime)) return false;

        spawnPool.setSpawnTime(currentTime);
        Weapon weapon = spawnPool.spawn();
        weapon.setFrameById(StageIds.IDLE);
        if (firing) {
            // Dropped shot falls straight down from the shot point
            weapon.setFlipX(random.nextBoolean());
            weapon.setPosition(shotX - weapon.getWidth() / 2, shotY - weapon.getHeight() / 2);
            // The dropped shot falls at Scale.y with no horizontal speed, and state returns to
            // idle.
            weapon.setVelocity(0, -Scale.y);
            firing = false;
            state = 0;
        } else {
            weapon.setFlipX(flipX);
            weapon.setPosition(centerX - weapon.getWidth() / 2, positionY + shotOffsetY);
            // The thrown shot moves 2 × Scale.y horizontally, with its sign set by flipX, and
            // Scale.y downward; state 4 plays the throw animation until it finishes.
            weapon.setVelocity((flipX ? Scale.y : -Scale.y) * 2, -Scale.y);
            state = 4;
            setFrameById(StageIds.THROW);
        }
        // Links the weapon back to the pool it came from.
        weapon.setOwner(spawnPool);
        weapons.add(weapon);
        return true;
    }

    @Override
    protected void initSpeed() {
        random = new Random();
        noFlip = true;
        baseSpeed3 = 4.2f * Sizes.ratio;
        halfSpeed = 0.5f * Sizes.ratio;
        baseSpeed = random.nextBoolean() ? 0.2f : 0.3f;
        scaleFactor = height / 80f;
        // Must run after baseSpeed and scaleFactor are set, because the next line uses moveSpeed.
        resetScale();
        setVelocityY(moveSpeed);
        state = 0;
        // Offsets are proportions of a 400-unit design: width 200 gives leftStart 80 and
        // rightStart 120, and height 200 gives speedBase 95 and shotOffsetY -6.
        leftStart = 160f * width / 400f;
        rightStart = 240f * width / 400f;
        speedBase = 190f * height / 400f;
        shotOffsetY = -12f * height / 400f;
        reach = width / 15;
        visible2 = ready = true;
        // The upper limit keeps the body on screen, adjusted by insetY; the lower limit is two
        // tile heights.
        leftLimit = Dimensions.screenHeight - height + insetY;
        rightLimit = Dimensions.tileHeight * 2;
    }

    @Override
    public boolean isReady() {
        return !gameState.getState().equals(StageIds.SPINNING) && !gameState.getState().equals(StageIds.REMOVED);
    }

    @Override
    public void setFrameById(Integer frameId) {
        // Entering the spin stops vertical motion, spins every child, and knocks the sprite by 10
        // × Scale.factor with the sign chosen by flipX.
        if (frameId.equals(StageIds.SPINNING)) {
            setVelocityY(0);
            for (PathSprite pathSprite : children2) {
                pathSprite.setFrameById(StageIds.SPINNING);
            }
            knockBack((flipX ? 10 : -10) * Scale.factor);
        }
        super.setFrameById(frameId);
    }

    @Override
    public void setFlipX(boolean flipX) {
        super.setFlipX(flipX);
        // The shot point's x offset switches between the two proportional starts according to
        // facing.
        offsetX4 = flipX ? rightStart : leftStart;
    }

    @Override
    protected void updateBehavior() {
        // Hurt, spinning and removed sprites get no behaviour update at all.
        if (!gameState.getState().equals(StageIds.HURT)) {
            if (!gameState.getState().equals(StageIds.SPINNING)) {
                if (!gameState.getState().equals(StageIds.REMOVED)) {
                    centerX = positionX + width / 2;
                    shotX = positionX + offsetX4;
                    shotY = positionY + speedBase;
                    // firing is cleared each update, so fire() drops a shot only for the update
                    // that switches into DROP.
                    firing = false;
                    // With width 300, reach is 20, so shotX 500 against targetX 515 starts a drop;
                    // a throw in progress is never interrupted.
                    if (state != 4 && Math.abs(shotX - targetX) < reach) {
                        state = 5;
                    }
                    switch (state) {
                        case 0:
                            setFrameById(StageIds.IDLE);
                            turnTowards(targetX, centerX);
                            break;
                        case 4:
                            setFrameById(StageIds.THROW);
                            if (gameState.isFinished()) {
                                setFrameById(StageIds.IDLE);
                                state = 0;
                            }
                            break;
                        case 5:
                            if (!gameState.getState().equals(StageIds.DROP)) {
                                firing = true;
                            }
                            setFrameById(StageIds.DROP);
                            if (gameState.isFinished()) {
                                state = 0;
                                setFrameById(StageIds.IDLE);
                            }
                            // The sprite stands still while dropping, and the return skips patrol
                            // movement.
                            setVelocity(0, 0);
                            return;
                        case 1:
                            setFrameById(StageIds.IDLE);
                            turnTowards(targetX, centerX);
                            // Moves at three times speedFactor, with the direction set by
                            // isApproaching, and skips patrol movement.
                            setVelocityX((isApproaching(targetX, centerX) ? -1 : 1) * 3 * speedFactor);
                            return;
                        default:
                            return;
                    }
                    // Reached only from the idle and throw states, which keep patrolling.
                    turnAround2();
                }
            }
        }
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        super.setOffset2(offsetX, offsetY);
        for (PathSprite pathSprite : children2) {
            pathSprite.setOffset2(offsetX, offsetY);
        }
    }

    public float getReach() {
        return reach;
    }

    public WeaponSlot getBulletPool() {
        return bulletPool;
    }
}
