/*
 * Abstract base for enemies driven by a subclass updateBehavior, which runs once per update after
 * a per-tick cooldown counter is decremented and before the inherited update. Attached child
 * sprites are acted and pruned when their frame finishes, kept at the owner's position plus offset
 * in advance, and drawn in drawExtra. The stage's jump and ground flags are mapped onto the
 * inherited dead and stunned flags. hasSameTarget, isSameTarget and setDashing dereference the
 * controlling Player, so setController must run before they are used.
 */
package enemy;

import actor.BaseActor;
import actor.ChildHolder;
import actor.ChildSprite;
import actor.Player;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseEnemy extends BaseActor implements ChildHolder {
    /** AI 状态码，由子类维护。*/
    protected int state;
    protected boolean directionFlipped;
    protected float targetX;
    protected float targetY;
    protected float centerX;
    protected boolean reversed;
    protected float lastX;
    protected boolean hitTarget;
    protected boolean stunned2;
    protected boolean walking;
    protected boolean jumping;
    protected boolean dashing;
    protected float speedFactor3;
    protected float attackRange;
    protected long lastTickTime;
    protected List<ChildSprite> children;
    protected Player controller;
    protected boolean facingLeft;
    /** Whether the stage pulls this enemy down when it is off the ground. */
    protected boolean gravity;
    protected boolean dead3;
    /** The frame value the last frame event was checked against, so each event counts once. */
    protected int frameTime;
    protected boolean struck;
    protected float reach;
    protected boolean ready;
    protected boolean canAttack;
    protected boolean canMove;
    protected boolean collidable;
    protected int frameDelay;
    /** Ticks left before the enemy may start another action. */
    protected int cooldown;

    public BaseEnemy(float x, float y, float width, float height) {
        super(x, y, width, height);
        children = new LinkedList();
        initSpeed();
    }

    public BaseEnemy(BaseEnemy other) {
        super(other);
        setEffect(other.getEffect());
        // The copy takes the source's effect and controller but starts with an empty child list of
        // its own.
        children = new LinkedList();
        initSpeed();
        setController(other.getController());
    }

    @Override
    public void update() {
        // Counting down here, before updateBehavior, means setCooldown(n) from behavior code
        // leaves isBusy true for the next n-1 updates: n=3 gives 2 (busy), then 1 (busy), then 0
        // (free).
        if (cooldown > 0) {
            cooldown--;
        }
        updateBehavior();
        super.update();
        // ListIterator removal keeps pruning legal during iteration.
        ListIterator<ChildSprite> it = children.listIterator();
        while (it.hasNext()) {
            ChildSprite child = it.next();
            if (child.getCurrentFrame().isFinished()) {
                it.remove();
            } else {
                child.act();
            }
        }
    }

    @Override
    public void drawExtra(Batch batch) {
        for (ChildSprite c : children) {
            c.draw(batch);
        }
    }

    /** 每 50 毫秒最多处理一次。*/
    @Override
    public void update(int i) {
        long now = System.currentTimeMillis();
        // lastTickTime starts at 0, so the first call passes; later calls pass only once more than
        // 50 ms have gone by.
        if (lastTickTime + 50 < now) {
            lastTickTime = now;
            decreaseDepth(i);
        }
    }

    public void setReversed(boolean flip) {
        this.reversed = flip;
    }

    protected void turnAround() {
        // Example: targetX=100, centerX=150 makes isLeftOf true, so velocity is -speedFactor,
        // while turnTowards picks flipX from the same pair of values.
        turnTowards(targetX, centerX);
        setVelocityX(isLeftOf(targetX, centerX) ? -speedFactor : speedFactor);
        setFrameById(StageIds.WALK);
    }

    public void setTarget(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    public Player getController() {
        return controller;
    }

    public boolean isWalking() {
        return walking;
    }

    @Override
    public List<ChildSprite> getChildren() {
        return children;
    }

    public boolean hasHitTarget() {
        return hitTarget;
    }

    @Override
    public void addChild(ChildSprite child) {
        children.add(child);
    }

    protected abstract void initSpeed();

    public boolean isJumping() {
        return jumping;
    }

    public boolean isDashing() {
        return dashing;
    }

    protected boolean isLeftOf(float x, float y) {
        return x < y;
    }

    protected boolean hasSameTarget() {
        // True only when both this enemy and the controller have a platform and the two are equal;
        // a null platform on either side gives false. The controller must be set, since it is
        // dereferenced.
        return platform != null && this.controller.getPlatform() != null && platform.equals(this.controller.getPlatform());
    }

    /**
     * 按方向翻转和水平翻转比较两个坐标。
     */
    protected boolean isApproaching(float x, float y) {
        if (directionFlipped) {
            return flipX ? x < y : y < x;
        }
        return flipX ? y < x : x < y;
    }

    protected boolean isSameTarget() {
        // Same test as hasSameTarget, but it reads this enemy's platform through getPlatform()
        // instead of the field.
        return getPlatform() != null && controller.getPlatform() != null && getPlatform().equals(this.controller.getPlatform());
    }

    public void setDashing(boolean dashing) {
        this.dashing = dashing;
        // The flag is also mirrored onto the controller through setSecondary, so the controller
        // must be set first.
        this.controller.setSecondary(dashing);
    }

    public void setController(Player controller) {
        this.controller = controller;
    }

    protected void turnTowards(float x, float y) {
        // With directionFlipped false, x <= y clears flipX and x > y sets it; directionFlipped
        // true inverts both cases.
        if (x > y && directionFlipped || x <= y && !directionFlipped) {
            setFlipX(false);
        } else {
            setFlipX(true);
        }
    }

    protected abstract void updateBehavior();

    /** Raises the strike event when value reaches expected, only on the frame it gets there. */
    protected void attack(int value, int expected) {
        // Trace with expected 4: the values 3, 4, 4, 5 give struck false, true, false, false,
        // because frameTime still holds 4 on the repeated value.
        this.struck = value == expected && this.frameTime != expected;
        this.frameTime = value;
    }

    protected void handleFrameEvent(int value, int expected) {
        attack(value, expected);
    }

    public boolean hasTurned() {
        // Returns the strike flag last written by attack.
        return struck;
    }

    protected void setCooldown(int ticks) {
        this.cooldown = ticks;
    }

    protected boolean isBusy() {
        return cooldown > 0;
    }

    /** Pushes the enemy sideways by the given speed. */
    protected void knockBack(float speed) {
        setVelocityX(speed);
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    // An enemy asks for a jump with setDead(true) and reads isStunned() as standing on the ground,
    // so the stage's jump and ground flags are these two.
    @Override
    public boolean isJumpRequested() {
        return isDead();
    }

    @Override
    public void setJumpRequested(boolean jumpRequested) {
        setDead(jumpRequested);
    }

    @Override
    public boolean isGrounded() {
        return isStunned();
    }

    @Override
    public void setGrounded(boolean grounded) {
        setStunned(grounded);
    }

    protected boolean isAlerted() {
        // isAlerted and isOffEdge both read the stunned flag, which isGrounded also returns, so
        // all three always agree.
        return isStunned();
    }

    protected boolean isOffEdge() {
        return isStunned();
    }

    @Override
    public boolean hasGravity() {
        return gravity;
    }

    public void setHitPoints(int hitPoints) {
        // Hit points are stored through the inherited setDepth.
        setDepth(hitPoints);
    }

    @Override
    public void advance() {
        super.advance();
        // centerX is refreshed after super.advance so it matches the moved position, e.g.
        // positionX 40 and width 20 give 50.
        centerX = positionX + (width / 2.0f);
        for (ChildSprite child : children) {
            child.setPosition(positionX + child.getOffsetX(), positionY + child.getOffsetY());
        }
    }
}
