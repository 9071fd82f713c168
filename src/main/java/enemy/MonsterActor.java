/*
 * Extends PatrolEnemy2 with two PathSprite overlays, a body and a hitbox, each drawn and updated
 * only while its flag is set. updateBehavior picks a state from the horizontal distance to targetX
 * and the controller's y, then runs that state to set velocity, animations and overlay flags.
 * Whenever isStunned ends up false, including after the setDead(true) and setStunned(false)
 * branches, the enemy finishes in state 4 with CODE_2. disableTurning turns off the random and
 * edge branches and enables a distance limit.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.Random;

import app.ui.HudPanel;
import display.Dimensions;
import display.Scale;
import app.scene.PathSprite;
import config.Sizes;
import config.StageIds;

public class MonsterActor extends PatrolEnemy2 {

    private Random random;
    private PathSprite body;
    private boolean bodyActive;
    private PathSprite hitbox;
    private boolean hitboxActive;

    private float fastSpeed;
    private float chaseRange;

    private float attackRange2;
    private float limitX = -1.0f;
    private boolean canTurn = true;
    private boolean wasStill = true;

    public MonsterActor(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public MonsterActor(MonsterActor copy) {
        super(copy);

        // setBody and setHitbox wrap the source sprites in new PathSprite objects, so the copy
        // holds separate overlay objects from the original.
        this.setBody(copy.getBody());
        this.setHitbox(copy.getHitbox());
    }

    private void updateParts() {
        this.body.setPosition(super.positionX, super.positionY);
        this.hitbox.setPosition(super.positionX, super.positionY);
    }

    public void setHitbox(PathSprite hitbox) {
        this.hitbox = new PathSprite(hitbox);
    }

    @Override
    public void update() {
        super.update();
        if (this.bodyActive) {
            // stepCount records the body frame index before body.update advances it. State 2
            // compares it with the current index.
            super.stepCount = this.body.getCurrentFrame().getIndex();
            this.body.update();
        }
        if (this.hitboxActive) {
            this.hitbox.update();
        }
    }

    @Override
    public void resetScale() {
        // fastSpeed, which state 5 uses, is always 1.5 times the scaled walking speed.
        final float aVsB = Sizes.ratio * Scale.y;
        super.scaledWidth2 = 4.6f * aVsB;
        super.scaledHeight2 = 0.3f * aVsB;

        super.speedFactor = super.baseSpeed * Scale.x;
        this.fastSpeed = super.speedFactor * 1.5f;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);

        this.updateParts();

        if (this.bodyActive) {
            this.body.draw(batch);
        }
        if (this.hitboxActive) {
            this.hitbox.draw(batch);
        }
    }

    @Override
    protected void initSpeed() {
        super.insetX = super.width / 3f;
        super.frame = new HudPanel(0f, 0f, super.width / 3f, super.height * 0.66f);

        this.random = new Random();
        super.visible2 = true;

        // nextInt(3) gives 0, 1 or 2, so the base speed is 0.5, 0.58 or 0.66 times Sizes.ratio,
        // fixed for each enemy.
        super.baseSpeed = (0.5f + 0.08f * this.random.nextInt(3)) * Sizes.ratio;
        resetScale();

        // With a width of 60, these give chaseRange 72, attackRange 30 and speedFactor3 12, the
        // thresholds that updateBehavior tests the horizontal distance against.
        this.chaseRange = 1.2f * super.width;
        super.attackRange = super.width / 2f;
        super.speedFactor3 = super.width / 5f;
        super.gravity = true;
        super.hitTarget = true;

        super.depth = 6;

        this.attackRange2 = super.height * 1.6f;
    }

    @Override
    public void setFlipX(boolean flipX) {
        super.setFlipX(flipX);
        this.body.setFlipX(flipX);
        this.hitbox.setFlipX(flipX);
    }

    @Override
    protected void updateBehavior() {
        // In CODE_11 or CODE_12, both overlays are hidden and no state is chosen or run.
        if (gameState.getState()
                .equals(StageIds.CODE_11) || gameState.getState()
                .equals(StageIds.CODE_12)) {
            this.bodyActive = this.hitboxActive = false;
            return;
        }
        if (super.state != 0) {
            if (isStunned()) {
                super.centerX = super.positionX + super.width / 2f;

                float dist = Math.abs(super.targetX - super.centerX);
                // The distance checks run in this order. Up to speedFactor3, the enemy walks on
                // without turning (state 3). Under attackRange, it attacks or reacts to a
                // controller above. Within chaseRange, while moving, it has a 1 in 15 chance to
                // dash. At limitX or beyond, or with the controller more than 5 above in y, it
                // goes idle. Otherwise it walks toward the target.
                if (dist <= super.speedFactor3) {
                    super.state = 3;
                } else if (dist < super.attackRange) {
                    if (hasSameTarget() || super.controller.isGrounded() && super.positionY <= super.controller.getPositionY() && super.controller.getPositionY() < super.positionY + super.height * 0.6f) {
                        super.state = 2;
                    } else {
                        float dist_y = super.controller.getPositionY() - super.positionY;
                        // A controller between 0 and 1.6 times the height above leads to the
                        // setDead branch when turning is allowed and the controller holds an item
                        // or a coin flip succeeds. Otherwise the enemy idles.
                        if (0.0f < dist_y && dist_y <= this.attackRange2) {
                            if (this.canTurn && (super.controller.getHeldItem() != null || this.random.nextBoolean())) {
                                setDead(true);
                                setStunned(false);
                            } else {
                                super.state = 0;
                            }
                        } else {
                            super.state = 3;
                        }
                    }
                } else if (this.canTurn && dist < this.chaseRange && this.velocityX != 0 && this.random.nextInt(15) == 3 && !aiming) {
                    super.state = 5;
                } else if (this.limitX != -1.0f && (dist >= this.limitX || super.positionY + 5 < super.controller.getPositionY())) {
                    super.state = 0;
                } else {
                    super.state = 1;
                }
            }
        }

        this.hitboxActive = this.bodyActive = false;

        switch (super.state) {
            case 0:
                setVelocityX(0.0f);
                this.setAnimation(StageIds.CODE_0);
                this.hitbox.setAnimation(StageIds.CODE_0);

                this.hitboxActive = true;

                if (gameState.isRunning()) {
                    super.state = 1;
                }
                break;
            case 1:
                turnTowards(super.targetX, super.centerX);

                setVelocityX((super.flipX ? 1 : -1) * super.speedFactor);
                this.setAnimation(StageIds.CODE_1);

                this.hitboxActive = false;

                if (!this.canTurn || super.platform == null) {
                    break;
                }

                // Check whether the foot box has reached the left or right end of the platform
                boolean atLeftEdge = this.velocityX < 0.0f && frame.getLeft() <= super.platform.getX();
                boolean atRightEdge = this.velocityX > 0.0f && super.platform.getX() + super.platform.getWidth() <= frame.getLeft() + frame.getWidth();

                if (atLeftEdge || atRightEdge) {
                    setDead(true);
                    setStunned(false);
                }

                break;
            case 3:
                setVelocityX((super.flipX ? 1 : -1) * super.speedFactor);
                this.setAnimation(StageIds.CODE_1);

                this.hitboxActive = false;
                break;
            case 2:
                turnTowards(super.targetX, super.centerX);

                setVelocityX(0.0f);
                this.setAnimation(StageIds.CODE_13);

                this.body.setAnimation(StageIds.CODE_13);
                this.hitbox.setAnimation(StageIds.CODE_0);

                this.hitboxActive = this.bodyActive = true;

                // turned is true only while the body frame index is 2 and stepCount is not 2.
                super.turned = this.body.getCurrentFrame()
                        .getIndex() == 2 && super.stepCount != 2;
                checkTurn(this.body.getCurrentFrame()
                        .getIndex(), 2);
                break;
            case 5:
                setVelocityX((super.flipX ? 1 : -1) * this.fastSpeed);

                setDead(true);
                setStunned(false);

                break;
        }

        // This runs after the switch, so it overrides whatever state was just set. The hitbox
        // shows CODE_2 when locked and animation 29 otherwise.
        if (!isStunned()) {
            super.state = 4;
            this.setAnimation(StageIds.CODE_2);
            if (isLocked()) {
                this.hitbox.setAnimation(StageIds.CODE_2);
            } else {
                this.hitbox.setAnimation(29);
            }

            this.hitboxActive = true;
        }
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        // Repeated zero offsets are ignored. wasStill starts true, so zero calls do nothing until
        // a non-zero offset arrives; after that, exactly one zero call is passed on to the parts.
        if (offsetX == 0.0f && offsetY == 0.0f) {
            if (this.wasStill) {
                return;
            }

            this.wasStill = true;
        } else {
            this.wasStill = false;
        }
        super.setOffset2(offsetX, offsetY);
        this.body.setOffset2(offsetX, offsetY);
        this.hitbox.setOffset2(offsetX, offsetY);
    }

    public PathSprite getBody() {
        return this.body;
    }

    public PathSprite getHitbox() {
        return this.hitbox;
    }

    public void disableTurning() {
        this.canTurn = false;
        // For example, a screen width of 800 and a width of 60 give a limitX of 430, so a
        // horizontal distance of 430 or more sends the enemy to idle.
        this.limitX = (Dimensions.screenWidth + super.width) / 2f;
    }

    public void setBody(PathSprite body) {
        this.body = new PathSprite(body);
    }
}
