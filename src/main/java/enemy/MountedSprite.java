/*
 * Drives a rider enemy paired with a separate mount PathSprite. Position, flip, offset and update
 * calls are forwarded to the mount, and draw moves the mount to the rider's position before
 * painting both. updateBehavior waits until the game is active, then walks toward the target and
 * jumps near platform edges. A mount must be set before update, draw or the forwarding setters
 * run, since only setFrameById checks it for null.
 */
package enemy;

import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import display.Scale;

public class MountedSprite extends BaseEnemy {

    /**
     * Filled by setMount with a copy, so the copy constructor gives each clone its own mount
     * rather than sharing the source's.
     */
    protected PathSprite mount;

    private float mountY;
    private float mountOffset;
    private float bobAmplitude;
    private float trailOffset;

    public MountedSprite(float x, float y, float width, float height) {
        super(x, y, width, height);

    }

    public MountedSprite(MountedSprite sprite) {
        super(sprite);
        setMount(sprite.getMount());
    }

    @Override
    public void update() {
        super.update();
        mount.update();
    }

    @Override
    public void resetScale() {
        // The hit values double as walking speeds in updateBehavior. With Scale.speed 2, hitRadius
        // is 2.1 and hitOffset is 3.15, so a stunned rider walks at 2.1 and an unstunned one at
        // 3.15.
        scaledWidth2 = Scale.unit * Sizes.ratio * 4.2F;
        scaledHeight2 = Scale.unit * Sizes.ratio * 0.5F;
        hitRadius = Scale.speed * 1.05F;

        hitOffset = 1.5F * hitRadius;
        mountY = 3 * speedFactor;
    }

    @Override
    public void setPositionY(float positionY) {
        super.setPositionY(positionY);

        mount.setPositionY(positionY);
    }

    @Override
    public void draw(Batch batch) {
        placeMount();
        super.draw(batch);
        mount.draw(batch);
    }

    @Override
    public void setReversed(boolean reversed) {
        super.setReversed(reversed);

        state = StageIds.CODE_0;
    }

    @Override
    protected void initSpeed() {
        noFlip = true;
        // Both offsets scale with height and are used by placeMount; at height 857 the bob is 15
        // and the trail offset is 30.
        bobAmplitude = height * 15F / 857F;
        trailOffset = height * 30F / 857F;
        mountOffset = width * 2;
        directionFlipped = true;
        baseSpeed = 1.05F;
        depth = 10;

        resetScale();
    }

    @Override
    public void setFrameById(Integer code) {
        super.setFrameById(code);

        if (mount == null) {
            return;
        }

        // CODE_0 and CODE_11 are passed through unchanged, the rider's CODE_1 maps to mount frame
        // CODE_0, and any other code leaves the mount frame as it was.
        if (code.equals(StageIds.CODE_0) || code.equals(StageIds.CODE_11)) {
            mount.setFrameById(code);
        } else if (code.equals(StageIds.CODE_1)) {
            mount.setFrameById(StageIds.CODE_0);
        }

    }

    @Override
    public void setFlipX(boolean flip) {
        super.setFlipX(flip);
        mount.setFlipX(flip);
    }

    @Override
    protected void updateBehavior() {
        if (gameState.getState().equals(StageIds.CODE_11)) {
            setVelocityX(0);

            return;
        }

        switch (state) {
            case 0: // STAND STILL
                setVelocityX(0);
                setFrameById(StageIds.CODE_0);

                if (gameState.isActive()) {
                    state = 3;
                    turnTowards(targetX, centerX);

                }
                break;

            case 3: // HUNT TARGET

                if (isOutOfBounds()) {
                    if (controller.isBlocked()) {
                        state = 0;
                        setVelocityX(0);
                        setFrameById(StageIds.CODE_0);
                        return;
                    }

                    turnTowards(targetX, centerX);
                }

                setFrameById(StageIds.CODE_1);

                // Jumps when the controller's center x is at or left of the platform's left edge,
                // or when center x plus its width reaches or passes the platform's right edge.
                if (platform != null && platform.isOnScreen()
                        && (controller.getCenterX() <= platform.getX()
                                || platform.getX() + platform.getWidth() <= controller.getCenterX() + controller.getWidth())) {
                    setJumping(true);
                }

                speedFactor = isStunned() ? hitRadius : hitOffset;
                setVelocityX(flipX ? -speedFactor : speedFactor);

                // A second jump triggers only when the rider is stunned and approaching the target
                // within mountOffset, and the controller's effect reaches above the platform top.
                if (controller.getEffect() != null && platform != null
                        && controller.getEffect().getPositionY()
                                + controller.getEffect().getHeight() > platform.getPositionY()
                                + platform.getHeight()
                        && Math.abs(targetX - centerX) <= mountOffset && isStunned()
                        && isApproaching(targetX, centerX)) {
                    setJumping(true);
                }
                break;

        }

    }

    @Override
    public void setX(float x) {
        super.setX(x);

        mount.setX(x);
    }

    public PathSprite getMount() {
        return mount;
    }

    public void placeMount() {
        // In game state CODE_1 the mount's offset over the eight phases runs 0, bob, trail, bob,
        // 0, bob, trail, bob; at height 857 that is 0, 15, 30, 15, 0, 15, 30, 15. A phase outside
        // 0 to 7 leaves the mount where it was.
        if (gameState.getState().equals(StageIds.CODE_1)) {
            // The mount's vertical offset follows the animation phase.
            switch (gameState.getPhase()) {
                case 0:
                case 4:
                    mount.setPosition(positionX, positionY);
                    break;

                case 1:
                case 3:
                case 5:
                case 7:
                    mount.setPosition(positionX, positionY + bobAmplitude);
                    break;

                case 2:
                case 6:
                    mount.setPosition(positionX, positionY + trailOffset);
                    break;
            }

            return;
        }

        // Outside game state CODE_1 the mount sits at the rider's position with no offset.
        mount.setPosition(positionX, positionY);
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        super.setOffset2(offsetX, offsetY);

        mount.setOffset2(offsetX, offsetY);
    }

    public void setMount(PathSprite mount) {
        this.mount = new PathSprite(mount);
    }

}
