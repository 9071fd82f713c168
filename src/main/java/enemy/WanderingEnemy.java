/*
 * An enemy with at least three child sprites whose frames it sets together; it walks toward a
 * target x, stops to attack within range and dodges sideways when very close. updateBehavior sorts
 * the distance from its center to targetX into a state, then acts on that state in the same call.
 * Children are updated unless the game state is CODE_11 and drawn unless it is CODE_2 or CODE_11.
 * Behavior is skipped entirely under CODE_10, CODE_11 and CODE_12.
 */
package enemy;

import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import display.Scale;
import java.util.Random;

public class WanderingEnemy extends GroupSprite {
    private float wanderSpeed;
    private float driftSpeed;
    /**
     * Zero means no dodge has happened yet; after one, it holds the sign of the last dodge, -1 or
     * 1.
     */
    private int lastDirection = 0;
    private boolean hurtOnce;
    private Random random;

    public WanderingEnemy(float x, float y, float width, float height) {
        super(x, y, width, height);
        // Starts in state 1, the walking state.
        this.state = 1;
    }

    public WanderingEnemy(WanderingEnemy spriteInfo) {
        super(spriteInfo);
        this.state = 1;
    }

    @Override
    public void update() {
        super.update();
        if (!gameState.getState().equals(StageIds.CODE_11)) {
            for (PathSprite child : this.children2) {
                child.update();
            }
        }
    }

    @Override
    public void resetScale() {
        // Base values from initSpeed are scaled by Scale.size; the walking speed is 0.6 *
        // Scale.speed.
        this.scaledWidth2 = this.wanderSpeed * Scale.size;
        this.scaledHeight2 = this.driftSpeed * Scale.size;
        this.speedFactor = 0.6f * Scale.speed;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (!gameState.getState().equals(StageIds.CODE_2) && !gameState.getState().equals(StageIds.CODE_11)) {
            for (PathSprite child : this.children2) {
                child.draw(batch);
            }
        }
    }

    @Override
    protected void initSpeed() {
        this.random = new Random();
        this.noFlip = true;
        this.wanderSpeed = Sizes.ratio * 4.2f;
        this.driftSpeed = Sizes.ratio * 0.5f;
        // Distance thresholds come from the width. For width 100, the enemy dodges within 25,
        // attacks within 40 when on the same target, and walks beyond that.
        this.speedFactor3 = this.width * 0.25f;
        this.attackRange = this.width * 0.4f;
        this.resetScale();
    }

    @Override
    public void setFrameById(Integer frameCode) {
        // Codes 0 and 1 give the same frames: CODE_0 on the main sprite and the last two children,
        // CODE_1 on the first child. CODE_13 puts only the third child on its CODE_13 frame. Any
        // other code changes only the main sprite.
        if (frameCode.equals(StageIds.CODE_0)) {
            super.setFrameById(StageIds.CODE_0);
            this.children2.get(0).setFrameById(StageIds.CODE_1);
            this.children2.get(1).setFrameById(StageIds.CODE_0);
            this.children2.get(2).setFrameById(StageIds.CODE_0);
            return;
        }
        if (frameCode.equals(StageIds.CODE_1)) {
            super.setFrameById(StageIds.CODE_0);
            this.children2.get(0).setFrameById(StageIds.CODE_1);
            this.children2.get(1).setFrameById(StageIds.CODE_0);
            this.children2.get(2).setFrameById(StageIds.CODE_0);
            return;
        }
        if (frameCode.equals(StageIds.CODE_13)) {
            super.setFrameById(StageIds.CODE_0);
            this.children2.get(0).setFrameById(StageIds.CODE_0);
            this.children2.get(1).setFrameById(StageIds.CODE_0);
            this.children2.get(2).setFrameById(StageIds.CODE_13);
            return;
        }
        super.setFrameById(frameCode);
    }

    @Override
    protected void updateBehavior() {
        if (!gameState.getState().equals(StageIds.CODE_10) && !gameState.getState().equals(StageIds.CODE_11) && !gameState.getState().equals(StageIds.CODE_12)) {
            // Only a stunned enemy goes on to move; otherwise it shows CODE_2 and does nothing
            // else in this call.
            if (!this.isStunned()) {
                this.setFrameById(StageIds.CODE_2);
                return;
            }
            this.centerX = this.positionX + this.width / 2.0f;
            float distance = Math.abs(this.centerX - this.targetX);
            // The dodge test comes first, so an enemy within both thresholds dodges rather than
            // attacks.
            if (distance <= this.speedFactor3) {
                this.state = 4;
            } else if (distance <= this.attackRange && this.isSameTarget()) {
                this.state = 2;
            } else {
                this.state = 1;
            }
            switch (this.state) {
                case 4: {
                    int randomDirection;
                    this.turnTowards(this.targetX, this.centerX);
                    if (!this.isStunned()) break;
                    // A dodge also calls setDead(true).
                    this.setDead(true);
                    // first dodge picks a random side, later ones alternate
                    if (this.lastDirection == 0) {
                        boolean direction = this.random.nextBoolean();
                        randomDirection = direction ? 1 : -1;
                    } else {
                        randomDirection = -this.lastDirection;
                    }
                    // Dodges run at 1.5 times the walking speed, for example 0.9 * Scale.speed.
                    this.setVelocityX(1.5f * ((float) randomDirection) * this.speedFactor);
                    this.lastDirection = randomDirection;
                    break;
                }
                case 2: {
                    this.setVelocityX(0.0f);
                    // hurtOnce is never cleared here, so the turn toward the target happens only
                    // on the first attack.
                    if (!this.hurtOnce) {
                        this.hurtOnce = true;
                        this.turnTowards(this.targetX, this.centerX);
                    }
                    this.setFrameById(StageIds.CODE_13);
                    // While attacking, the event of the third child's current frame is passed to
                    // handleFrameEvent on every call.
                    this.handleFrameEvent(this.children2.get(2).getCurrentFrame().getEventId(), 1);
                    break;
                }
                case 1: {
                    this.turnTowards(this.targetX, this.centerX);
                    // The sign from isLeftOf sets which way the walking speed is applied.
                    int direction = this.isLeftOf(this.targetX, this.centerX) ? -1 : 1;
                    this.setVelocityX((float) direction * this.speedFactor);
                    this.setFrameById(StageIds.CODE_1);
                    break;
                }
                case 0: {
                    this.setVelocity(0.0f, 0.0f);
                    this.setFrameById(StageIds.CODE_0);
                    break;
                }
            }
            return;
        }
    }
}
