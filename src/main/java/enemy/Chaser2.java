/*
 * An actor that, in phase 0, moves right at the scaled speed unless it faces left, in which case
 * it stands still. It switches to phase 1 once setHasTarget(true) is called. In phase 1 it loops
 * the target sprite between idle and strike, reports a hit on strike step 8, and picks a random
 * point from the added list every 1500 time units to steer toward. Callers supply the clock
 * through setNow, call setBodies before update or draw, call setTarget before enabling the target,
 * and add at least one point before phase 1 runs.
 */
package enemy;

import actor.BaseActor;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.badlogic.gdx.math.Vector2;
import app.scene.PathSprite;
import display.Scale;

public class Chaser2 extends BaseActor {
    private PathSprite mainBody, shadowBody, targetBody;
    /**
     * All four are derived in setTarget from the target sprite's size; they shape the point that
     * getTargetX and getTargetY report.
     */
    private float targetOffset, bodyReach, bodyReachWide, bodyTail;
    private boolean hasTarget = false, facingLeft, hitFlag, retargeting = false;
    private long nextSpawnTime, now, lastRetargetTime;
    /**
     * lastTargetState keeps the target frame step from the previous update, so a hit is flagged
     * only when the step changes to 8.
     */
    private int xDelta, yDelta, phase, lastTargetState;
    private List<Vector2> targets;
    private Vector2 currentTarget;
    private Random random;

    public Chaser2(float x, float y, float width, float height) {
        super(x, y, width, height);
        init();
    }

    private void init() {
        resetScale();
        targets = new ArrayList<>();
        random = new Random();
    }

    private void placeBody(PathSprite sprite) {
        sprite.setPosition(positionX, positionY);
        sprite.setRotation(rotation);
        sprite.setFlipX(flipX);
    }

    private void placeMainBody() {
        placeBody(mainBody);
    }

    private void updatePhase() {
        // Cleared on every update, so isHit is true only for the single update in which the strike
        // frame reaches step 8.
        hitFlag = false;
        switch (phase) {
            case 0:
                if (facingLeft) {
                    setVelocity(0, 0);
                } else {
                    setVelocity(speedFactor, 0);
                }
                break;
            case 1:
                // Target body alternates between idle and strike; the hit lands on strike frame 8
                if (targetBody.getCurrentFrame().isFinished()) {
                    // When an animation finishes, the frame swaps idle to strike or strike to
                    // idle, giving an endless idle/strike cycle.
                    targetBody.setFrameById(targetBody.getCurrentFrame().getState().equals(StageIds.IDLE) ? StageIds.STRIKE : StageIds.IDLE);
                } else if (targetBody.getCurrentFrame().getState().equals(StageIds.STRIKE) && lastTargetState != targetBody.getCurrentFrame().getStep() && targetBody.getCurrentFrame().getStep() == 8) {
                    hitFlag = true;
                }

                // With lastRetargetTime 1000, a new point is chosen once now reaches 2500; at its
                // initial 0, the first pick happens at 1500.
                if (!retargeting && lastRetargetTime + 1500 <= now) {
                    // nextInt throws IllegalArgumentException on an empty list, so at least one
                    // target must have been added.
                    currentTarget = targets.get(random.nextInt(targets.size()));
                    retargeting = true;
                }

                if (retargeting) {
                    xDelta = approachX(currentTarget.x, Scale.x);
                    yDelta = approachY(currentTarget.y, Scale.y);

                    // Retargeting ends, and the 1500 cooldown restarts, only when both approach
                    // results are non-zero in the same update.
                    if (xDelta != 0 && yDelta != 0) {
                        lastRetargetTime = now;
                        retargeting = false;
                    }
                }
                break;
        }
    }

    @Override
    public void update() {
        // Phase logic runs first so the velocities it sets are in place before super.update runs.
        updatePhase();
        super.update();
        mainBody.update();
        if (hasTarget) {
            // The step is recorded before the sprite advances, so the next updatePhase compares
            // against this frame's step.
            lastTargetState = targetBody.getCurrentFrame().getStep();
            targetBody.update();
        }
    }

    @Override
    public void resetScale() {
        speedFactor = Scale.x;
    }

    @Override
    public void draw(Batch batch) {
        placeMainBody();
        mainBody.draw(batch);
        if (hasTarget) {
            // The target is centred horizontally on the actor; e.g. width 100 and target width 40
            // place it 30 to the right of positionX.
            targetBody.setPosition(positionX + (width - targetBody.getWidth()) / 2, positionY + targetOffset);
            targetBody.setFlipX(flipX);
            targetBody.draw(batch);
        }
        super.draw(batch);
    }

    public void addTarget(Vector2 target) {
        targets.add(target);
    }

    public float getTargetX() {
        // Reach is one sixth of the target width, or five sixths when flipped; a 60-wide target
        // gives 10 or 50.
        return targetBody.getX() + (targetBody.isFlipX() ? bodyReachWide : bodyReach);
    }

    public float getTargetY() {
        return targetBody.getPositionY() + bodyTail;
    }

    public PathSprite getTargetBody() {
        return targetBody;
    }

    public long getStartTime() {
        return nextSpawnTime;
    }

    public boolean hasTarget() {
        return hasTarget;
    }

    public boolean isHit() {
        return hitFlag;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setBodies(PathSprite mainBody, PathSprite shadowBody) {
        this.mainBody = mainBody;
        this.shadowBody = shadowBody;
    }

    public void setTarget(PathSprite target, float offsetY) {
        targetBody = target;
        targetOffset = offsetY;
        // bodyReach is a sixth of the width, bodyReachWide five times that, and bodyTail 40% of
        // the height.
        bodyReach = targetBody.getWidth() / 6.0f;
        bodyReachWide = bodyReach * 5;
        bodyTail = targetBody.getHeight() * .4f;
    }

    public void setHasTarget(boolean hasTarget) {
        this.hasTarget = hasTarget;
        // Passing false clears the flag but leaves phase unchanged.
        if (hasTarget) phase = 1;
    }

    public void setStartTime(long time) {
        this.nextSpawnTime = time;
    }

    public void damage(int amount) {
        decreaseDepth(amount);
    }

    public void setFacingLeft(boolean facingLeft) {
        this.facingLeft = facingLeft;
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        super.setOffset2(offsetX, offsetY);
        // The target sprite is offset only while it is active.
        mainBody.setOffset2(offsetX, offsetY);
        if (hasTarget) {
            targetBody.setOffset2(offsetX, offsetY);
        }
    }
}
