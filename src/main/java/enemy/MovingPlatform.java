/*
 * A horizontally moving enemy that carries two child sprites and keeps them on its own position,
 * rotation and flip. On each behavior call, updateBehavior picks a horizontal speed from a ladder
 * of static speeds shared by all instances. It reverses once the switch counter reaches its limit,
 * steps up one rung when the time supplied through setSwitchTime passes the last step by more than
 * 2000, and resets when out of bounds. resetScale rebuilds the ladder from Scale.size.
 */
package enemy;

import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import display.Dimensions;
import display.Scale;
import com.badlogic.gdx.math.Vector2;

public class MovingPlatform
extends BaseEnemy {
    /**
     * Drawn after the platform; both must be set before update, draw or setOffset2 runs, since
     * those use them directly.
     */
    private PathSprite rightChild;
    private PathSprite leftChild;
    /**
     * Filled by initSpeed with the platform's center at that moment and the screen center.
     */
    private Vector2 leftPivot;
    private Vector2 rightPivot;
    /**
     * Compared with switchLimit in updateBehavior; reaching the limit triggers a reversal and
     * resets the counter to zero.
     */
    private int switchCount;
    private int switchLimit;
    /**
     * nextSwitchTime records when the speed last stepped or reversed and starts at zero.
     */
    private long lastSwitchTime;
    private long nextSwitchTime = 0L;
    private boolean reversed2;
    /**
     * Per unit of Scale.size the base is about 2.083, and the steps are 0.625, 1.0, 1.3, 1.35 and
     * 1.4375, so speedMid equals currentBaseSpeed.
     */
    public static float BASE_SPEED = 5.0f * 1.25f / 3.0f;
    public static float SPEED_STEP1 = 0.5f * 1.25f;
    public static float SPEED_STEP2 = 0.8f * 1.25f;
    public static float SPEED_STEP3 = 1.04f * 1.25f;
    public static float SPEED_STEP4 = 1.08f * 1.25f;
    public static float SPEED_STEP5 = 1.25f * 1.15f;
    /**
     * Computed once from Scale.size when the class loads; resetScale recomputes them in the same
     * order.
     */
    public static float currentBaseSpeed = BASE_SPEED * Scale.size;
    public static float speedLow = SPEED_STEP1 * currentBaseSpeed;
    public static float speedMid = SPEED_STEP2 * currentBaseSpeed;
    public static float speedHigh = SPEED_STEP3 * currentBaseSpeed;
    public static float speedHigher = SPEED_STEP4 * currentBaseSpeed;
    public static float speedMax = SPEED_STEP5 * currentBaseSpeed;
    public static float speedReverse = -speedLow;

    public MovingPlatform(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    private void syncChildren() {
        this.leftChild.setPosition(this.positionX, this.positionY);
        this.rightChild.setPosition(this.positionX, this.positionY);
        this.leftChild.setRotation(this.rotation);
        this.rightChild.setRotation(this.rotation);
        this.leftChild.setFlipX(this.flipX);
        this.rightChild.setFlipX(this.flipX);
        this.leftChild.setFlipY(this.flipY);
        this.rightChild.setFlipY(this.flipY);
    }

    /**
     * Writes switchCount, while setSwitchCountValue below writes switchLimit.
     */
    public void setSwitchLimit(int n) {
        this.switchCount = n;
    }

    public void setSwitchCountValue(int n) {
        this.switchLimit = n;
    }

    public void setRightChild(PathSprite spriteInfo) {
        this.rightChild = spriteInfo;
    }

    @Override
    public void update() {
        super.update();
        this.leftChild.update();
        this.rightChild.update();
    }

    @Override
    public void resetScale() {
        MovingPlatform.currentBaseSpeed = BASE_SPEED * Scale.size;
        MovingPlatform.speedLow = SPEED_STEP1 * MovingPlatform.currentBaseSpeed;
        MovingPlatform.speedMid = SPEED_STEP2 * MovingPlatform.currentBaseSpeed;
        MovingPlatform.speedHigh = SPEED_STEP3 * MovingPlatform.currentBaseSpeed;
        MovingPlatform.speedHigher = SPEED_STEP4 * MovingPlatform.currentBaseSpeed;
        MovingPlatform.speedMax = SPEED_STEP5 * MovingPlatform.currentBaseSpeed;
        MovingPlatform.speedReverse = -MovingPlatform.speedLow;
    }

    @Override
    public void draw(Batch batch) {
        // Children are realigned just before drawing, so they follow any movement made since the
        // last frame.
        this.syncChildren();
        super.draw(batch);
        this.leftChild.draw(batch);
        this.rightChild.draw(batch);
    }

    @Override
    protected void initSpeed() {
        this.leftPivot = new Vector2(this.positionX + this.width / 2.0f, this.positionY + this.height / 2.0f);
        this.rightPivot = new Vector2(Dimensions.width / 2.0f, Dimensions.height / 2.0f);
        this.speedFactor = MovingPlatform.speedLow;
    }

    @Override
    protected void updateBehavior() {
        // Reversal beats a speed step, which beats the out-of-bounds reset, so only one of them
        // applies per call.
        if (this.switchCount >= this.switchLimit) {
            this.nextSwitchTime = this.lastSwitchTime;
            this.switchCount = 0;
            this.speedFactor = speedReverse;
        } else if (this.nextSwitchTime + 2000L < this.lastSwitchTime) {
            // every two seconds step up to the next speed level
            this.nextSwitchTime = this.lastSwitchTime;
            // Matching uses exact float equality. Because speedMid equals currentBaseSpeed, the
            // mid rung falls through to the next test and goes to speedHigh. Any unmatched value
            // also lands on speedHigh: speedMax, speedReverse, or a speed from before resetScale
            // changed the statics.
            if (this.speedFactor == speedLow) {
                this.speedFactor = speedMid;
            } else if (this.speedFactor == speedMid && speedMid != currentBaseSpeed) {
                this.speedFactor = currentBaseSpeed;
            } else if (this.speedFactor == currentBaseSpeed) {
                this.speedFactor = speedHigh;
            } else if (this.speedFactor == speedHigh) {
                this.speedFactor = speedHigher;
            } else if (this.speedFactor == speedHigher) {
                this.speedFactor = speedMax;
            } else {
                this.speedFactor = speedHigh;
            }
        } else if (this.isOutOfBounds()) {
            this.switchCount = 0;
            // After a reversal, or with reversed2 set, leaving bounds resumes at currentBaseSpeed;
            // otherwise the ladder restarts from speedLow.
            this.speedFactor = this.speedFactor == speedReverse || this.reversed2 ? currentBaseSpeed : speedLow;
            // With reversed2, a platform that has gone further left than one width off the edge is
            // clamped to x = -width.
            if (this.reversed2 && this.positionX < -this.width) {
                this.setX(-this.width);
            }
        }
        // The chosen speed is applied on every call, and y is pinned so the platform stays
        // centered on targetY.
        this.setVelocityX(this.speedFactor);
        this.setPositionY(this.targetY - this.height / 2.0f);
    }

    public PathSprite getLeftChild() {
        return this.leftChild;
    }

    public float getSpeed() {
        return this.speedFactor;
    }

    @Override
    public void setOffset2(float offsetX2, float offsetY2) {
        super.setOffset2(offsetX2, offsetY2);
        this.leftChild.setOffset2(offsetX2, offsetY2);
        this.rightChild.setOffset2(offsetX2, offsetY2);
    }

    public void incrementSwitchCount() {
        this.switchCount = this.switchCount + 1;
    }

    public void setReversed2(boolean bl) {
        this.reversed2 = bl;
    }

    public void setSwitchTime(long l) {
        this.lastSwitchTime = l;
    }

    public void setLeftChild(PathSprite spriteInfo) {
        this.leftChild = spriteInfo;
    }
}
