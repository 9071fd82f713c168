/*
 * Gun-carrying enemy that walks toward a target point and aims its arm sprites at it, with a
 * separate charge cycle once enraged. Each update runs updateAI before the inherited update.
 * updateAI halts the body while it is hurt or dying; otherwise it picks a speed, pins the enemy at
 * optional left/right bound widgets, walks according to moveState, and calls updateSensing.
 * updateSensing passes the mapped aim angle to setScaleAll and sets the moving flag once the rear
 * arm is idle and its shot cooldown has passed. Drawing layers the body, hand and arm sprites, or
 * overlay copies synced to the hurt and death stages.
 */
package enemy;

import actor.ChildHolder;
import actor.ChildSprite;
import actor.Gunner;
import actor.Player;
import display.Dimensions;
import display.Scale;
import terrain.Platform;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import app.scene.PathSprite;
import app.scene.Widget;
import app.ui.HudPanel;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class ChasingEnemy extends Gunner implements ChildHolder, Steerable {
    /**
     * Serves as the vertical tolerance in the enraged idle check below.
     */
    protected static final float attackRange = Sizes.defaultSize / 8.0f;
    /** 0=停止 1=追击 3=按 reversed 指定的方向移动。*/
    protected int moveState;
    protected float playerCenterX;
    protected float centerY;
    protected float targetX;
    protected float targetY;
    protected float chaseRange;
    protected float stopDistance;
    protected boolean aggro;
    protected boolean reversed;
    protected float angle = 0.0f;
    protected List<ChildSprite> children = new LinkedList<>();
    protected Widget leftBound;
    protected Widget rightBound;
    protected boolean onPlatform;
    protected boolean enraged;
    protected float escapeDistance;
    protected PathSprite normalSprite;
    protected PathSprite alertSprite;
    protected Random random = new Random();
    protected boolean moving;
    protected Vector2 fromVector;
    protected Vector2 toVector;
    private long lastThinkTime;
    protected Player controller;
    protected long currentTime;
    protected long lastShotTime;
    protected int cooldown;
    /**
     * Computed once by the field initializer, which runs after the Gunner constructor returns and
     * before initLayout, so the random baseSpeed picked in initLayout does not change it.
     */
    private float baseSpeed2 = Sizes.ratio * (baseSpeed + 0.45f);

    public ChasingEnemy(float x, float y, float width, float height) {
        super(x, y, width, height);
        initLayout();
    }

    public ChasingEnemy(ChasingEnemy other) {
        super(other);
        setNormalSprite(other.getNormalSprite());
        setAlertSprite(other.getAlertSprite());
        setController(other.getController());
        initLayout();
    }

    private void updateStateMachine() {
        this.playerCenterX = this.positionX + (this.width / 2.0f);
        setFacingLeft(this.targetX < this.playerCenterX);
        // Stages advance only when the current one finishes, looping IDLE, CHARGE_START, CHARGE,
        // CHARGE_END, IDLE; setSafety is on from entering CHARGE until the return to IDLE. A
        // finished stage outside this loop is left alone.
        if (this.gameState.isFinished()) {
            if (this.gameState.getId().equals(StageIds.IDLE)) {
                setFrameById(StageIds.CHARGE_START);
                return;
            }
            if (this.gameState.getId().equals(StageIds.CHARGE_START)) {
                setFrameById(StageIds.CHARGE);
                setSafety(true);
                return;
            } else if (this.gameState.getId().equals(StageIds.CHARGE)) {
                setFrameById(StageIds.CHARGE_END);
                return;
            } else if (this.gameState.getId().equals(StageIds.CHARGE_END)) {
                setFrameById(StageIds.IDLE);
                setSafety(false);
                return;
            } else {
                return;
            }
        }
        if (this.gameState.getId().equals(StageIds.IDLE)) {
            this.centerY = this.positionY + (this.height / 2.0f);
            updateSensing();
            // moving survives only for targets whose Y lies in a band around centerY: e.g. centerY
            // 100, attackRange 10 and escapeDistance 150 keep targetY in (90, 250].
            this.moving = this.moving && this.targetY + attackRange > this.centerY && this.targetY - this.centerY <= this.escapeDistance;
        }
    }

    /** 到达左右边界时贴住边界并停下。*/
    private void snapToPlatform() {
        float left = this.leftBound.getX();
        float right = this.rightBound.getX() + this.rightBound.getWidth();
        // Example with left 0 and right 200: bounds from 185 to 205 moving right or standing still
        // are moved to x = 200 - getWidth() + getInsetX(); bounds at -3 moving left are moved to
        // the left bound. Anything in between, or moving away from the edge, clears onPlatform and
        // leaves moveState as it was.
        if (getBounds().getX() + getBounds().getWidth() >= right && getVelocityX() >= 0.0f) {
            setX((right - getWidth()) + getInsetX());
        } else {
            if (!(getBounds().getX() <= left) || !(getVelocityX() <= 0.0f)) {
                this.onPlatform = false;
                return;
            }
            setX(left - getInsetX());
        }
        // moveState is read after this call, so reaching a bound idles the enemy in this same
        // tick.
        this.moveState = 0;
        this.onPlatform = true;
    }

    private void moveTowardTarget() {
        setFrameById(StageIds.WALK);
        // When targetX equals the center exactly, neither branch runs and the previous velocity
        // and facing remain.
        if (this.targetX < this.playerCenterX) {
            setFacingLeft(true);
            setVelocityX(-this.speedFactor);
        } else if (this.playerCenterX < this.targetX) {
            setFacingLeft(false);
            setVelocityX(this.speedFactor);
        }
        // Stopping within stopDistance applies only when aggro or stunned, and only while
        // grounded; otherwise the walk continues right up to the target.
        if ((this.aggro || isStunned()) && Math.abs(this.playerCenterX - this.targetX) <= this.stopDistance) {
            if (isGrounded()) {
                this.moveState = 0;
                setFrameById(StageIds.IDLE);
                setVelocityX(0.0f);
            }
        }
        Platform platform = this.platform;
        // Stepping past either edge of an active platform, judged by the frame rectangle, starts a
        // fall; a null or inactive platform never does.
        if (platform != null && platform.isActive() && (this.frame.getX() <= this.platform.getX() || this.platform.getX() + this.platform.getWidth() <= this.frame.getX() + this.frame.getWidth())) {
            setFalling(true);
        }
    }

    @Override
    public void update() {
        // AI runs before super.update, so velocities set here apply in the same tick.
        updateAI();
        super.update();
        // ListIterator removal keeps pruning legal during iteration.
        ListIterator<ChildSprite> childIterator = this.children.listIterator();
        while (childIterator.hasNext()) {
            PathSprite child = childIterator.next();
            if (child.getCurrentFrame().isFinished()) {
                childIterator.remove();
            } else {
                child.act();
            }
        }
    }

    @Override
    public void resetScale() {
        super.resetScale();
        // speedFactor switches between these: hitRadius while stunned or aggro, hitOffset (twice
        // as fast) otherwise; e.g. baseSpeed2 1.5 and Scale.factor 2 give 3 and 6.
        this.hitRadius = this.baseSpeed2 * Scale.factor;
        this.hitOffset = this.hitRadius * 2.0f;
    }

    @Override
    public void drawExtra(Batch batch) {
        for (ChildSprite c : this.children) {
            c.draw(batch);
        }
    }

    protected void updateAngle() {
        float velX;
        if (this.controller.hasAimTarget()) {
            // An aim target overrides only the Y coordinate; targetX stays as setPosition2 left
            // it.
            this.targetY = this.controller.getAimTarget().getY();
        }
        this.fromVector.x = this.playerCenterX;
        this.fromVector.y = this.centerY;
        this.toVector.x = this.targetX;
        this.toVector.y = this.targetY;
        float flippedX = this.targetX;
        float flippedY = this.targetY;
        float dFromX = flippedX - this.playerCenterX;
        float dFromY = flippedY - this.centerY;
        // A target exactly at the center gives no direction, so facing and the previous angle are
        // kept.
        if (dFromX == 0.0f && dFromY == 0.0f) {
            return;
        }
        setFacingLeft(dFromX < 0.0f);
        // angle keeps the unmapped value, which updateSensing compares between consecutive calls.
        this.angle = MathUtil.toDegrees(MathUtil.angleBetween(this.fromVector, this.toVector));
        // Maps the angle by quadrant. A target 30 degrees off the level gives right-up 30, left-up
        // 330, right-down 330, left-down 30: the left-hand ones mirrored, for the mirrored body.
        if (dFromY > 0.0f) {
            if (dFromX > 0.0f) {
                setScaleAll(this.angle);
                return;
            } else {
                setScaleAll(this.angle + 180.0f);
                return;
            }
        }
        if (dFromX > 0.0f) {
            velX = 360.0f - this.angle;
        } else {
            velX = 180.0f - this.angle;
        }
        setScaleAll(velX);
    }

    protected void drawBody(Batch batch) {
        super.draw(batch);
        // Stage ids 29 and 30 draw the body alone, without hand and arm layers.
        if (this.gameState.getId().equals(29) || this.gameState.getId().equals(30)) {
            return;
        }
        // Later layers cover earlier ones in the batch, so this order sets their stacking.
        updateAnimation();
        this.backHandShadow.draw(batch);
        this.frontHand.draw(batch);
        this.rearArm.draw(batch);
        this.backHand.draw(batch);
    }

    public PathSprite getAlertSprite() {
        return this.alertSprite;
    }

    public PathSprite getNormalSprite() {
        return this.normalSprite;
    }

    public Player getController() {
        return this.controller;
    }

    protected void updateSensing() {
        float lastAngle = this.angle;
        updateAngle();
        this.currentTime = System.currentTimeMillis();
        // A finished SHOOT on the rear arm puts the layer back to IDLE and stamps lastShotTime,
        // which starts the cooldown.
        if (this.rearArm.getCurrentFrame().getId().equals(StageIds.SHOOT) && this.rearArm.getCurrentFrame().isFinished()) {
            setLayer(StageIds.IDLE);
            this.lastShotTime = this.currentTime;
        }
        // cooldown is 1500 and is compared with System.currentTimeMillis(), so a shot finished at
        // 10000 blocks this until the time passes 11500; moving keeps the false set at the start
        // of updateAI.
        if (!this.rearArm.getCurrentFrame().getId().equals(StageIds.IDLE) || this.lastShotTime + this.cooldown >= this.currentTime) {
            return;
        }
        // Example: a raw angle going from 42 to 47 while grounded sets moving true; 42 to 55 sets
        // it false.
        this.moving = isGrounded() && Math.abs(this.angle - lastAngle) < 10.0f;
    }

    @Override
    public void draw(Batch batch) {
        PathSprite currentSprite;
        super.draw(batch);
        // Hurt, dying and dead stages with a valid frame index swap the arm layers for the normal
        // and alert overlays, each given the body's stage id, frame index, position, flip and
        // offset; a hidden enemy still gets the alert overlay.
        if ((this.gameState.getId().equals(StageIds.HURT) || this.gameState.getId().equals(StageIds.DYING) || this.gameState.getId().equals(StageIds.DEAD)) && this.gameState.getFrameIndex() >= 0) {
            int frameIndex = this.gameState.getFrameIndex();
            if (!isHidden()) {
                this.normalSprite.setPosition(this.positionX, this.positionY);
                this.normalSprite.setFlipX(this.flipX);
                this.normalSprite.setFrameById(this.gameState.getId());
                this.normalSprite.getCurrentFrame().setFrameIndex(frameIndex);
                this.normalSprite.setOffset2(this.offsetX2, this.offsetY2);
                this.normalSprite.draw(batch);
            }
            this.alertSprite.setPosition(this.positionX, this.positionY);
            this.alertSprite.setFlipX(this.flipX);
            this.alertSprite.setFrameById(this.gameState.getId());
            this.alertSprite.getCurrentFrame().setFrameIndex(frameIndex);
            this.alertSprite.setOffset2(this.offsetX2, this.offsetY2);
            currentSprite = this.alertSprite;
        } else {
            updateAnimation();
            this.backHandShadow.draw(batch);
            this.frontHand.draw(batch);
            this.rearArm.draw(batch);
            currentSprite = this.backHand;
        }
        currentSprite.draw(batch);
    }

    public void setAlertSprite(PathSprite alertSprite) {
        // Each enemy keeps its own PathSprite object built from the given one, because draw
        // repositions it and changes its frame.
        this.alertSprite = new PathSprite(alertSprite);
    }

    public void enrage(boolean enraged) {
        this.enraged = enraged;
        // Whatever flag is passed, escapeDistance becomes three body heights and IDLE gets a
        // random duration of 1000, 2000 or 3000, which sets the wait before the next CHARGE_START.
        this.escapeDistance = this.height * 3.0f;
        this.frames.get(StageIds.IDLE).setDuration((this.random.nextInt(3) + 1) * 1000);
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setNormalSprite(PathSprite normalSprite) {
        this.normalSprite = new PathSprite(normalSprite);
    }

    public void setAggro(boolean aggro) {
        this.aggro = aggro;
    }

    public void setBounds(Widget leftBound, Widget rightBound) {
        this.leftBound = leftBound;
        this.rightBound = rightBound;
    }

    public void setController(Player controller) {
        this.controller = controller;
    }

    /** 每 50 毫秒最多处理一次。*/
    @Override
    public void update(int i) {
        long now = System.currentTimeMillis();
        // lastThinkTime starts at 0, so the first call passes; later calls pass only after more
        // than 50 ms.
        if (this.lastThinkTime + 50 < now) {
            this.lastThinkTime = now;
            decreaseDepth(i);
        }
    }

    protected void updateAI() {
        // Cleared every tick, so isVisible4 returns true only for a tick in which updateSensing
        // set it.
        this.moving = false;
        // A hurt enemy is held still until HURT finishes, then drops to moveState 0 and IDLE and
        // continues with normal AI in the same tick; dying and dead enemies only stop.
        if (this.gameState.getId().equals(StageIds.HURT)) {
            setVelocityX(0.0f);
            if (!this.gameState.isFinished()) {
                return;
            } else {
                this.moveState = 0;
                setFrameById(StageIds.IDLE);
            }
        } else if (this.gameState.getId().equals(StageIds.DYING) || this.gameState.getId().equals(StageIds.DEAD)) {
            setVelocityX(0.0f);
            return;
        }
        if (this.enraged) {
            updateStateMachine();
            return;
        }
        // Calm enemies are put back to chase mode every tick, so modes 0 and 3 last only while
        // stunned or aggro, apart from a bound snap right after, which can set 0 again.
        if (isStunned() || this.aggro) {
            this.speedFactor = this.hitRadius;
        } else {
            this.speedFactor = this.hitOffset;
            this.moveState = 1;
        }
        // Snapping needs both bound widgets; with either missing, onPlatform keeps its last value.
        if (this.leftBound != null && this.rightBound != null) {
            snapToPlatform();
        }
        this.playerCenterX = this.positionX + (this.width / 2.0f);
        this.centerY = this.positionY + (this.height / 2.0f);
        float dist = Math.abs(this.playerCenterX - this.targetX);
        int mode = this.moveState;
        if (mode != 0) {
            switch (mode) {
                case 1:
                    moveTowardTarget();
                    break;
                case 3:
                    // Forced-direction mode holds while within stopDistance; e.g. with
                    // stopDistance 60, a target 80 away switches back to chasing, and one 40 away
                    // keeps the reversed walk.
                    if (dist > this.stopDistance) {
                        this.moveState = 1;
                        moveTowardTarget();
                        break;
                    } else {
                        setFrameById(StageIds.WALK);
                        if (this.reversed) {
                            setFacingLeft(true);
                            setVelocityX(-this.speedFactor);
                            break;
                        } else {
                            setFacingLeft(false);
                            setVelocityX(this.speedFactor);
                            break;
                        }
                    }
            }
        } else if (this.onPlatform) {
            setFrameById(StageIds.IDLE);
            setVelocityX(0.0f);
        } else {
            this.moveState = 1;
            moveTowardTarget();
        }
        // With the controller's special weapon active, aiming is skipped and the rear arm is held
        // on IDLE, so moving stays false.
        if (!this.controller.isSpecialWeapon()) {
            updateSensing();
        } else {
            this.rearArm.setFrameById(StageIds.IDLE);
        }
    }

    @Override
    public void setFlipped(boolean flipped) {
        this.reversed = flipped;
        // Mode 3 is honored by updateAI only while stunned or aggro.
        this.moveState = 3;
    }

    @Override
    public void setPosition2(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public List<ChildSprite> getChildren() {
        return this.children;
    }

    @Override
    public void addChild(ChildSprite child) {
        this.children.add(child);
    }

    @Override
    public HudPanel getRightBound() {
        return getFlashSprite();
    }

    public void setPatrolBounds(Widget leftBound, Widget rightBound) {
        setBounds(leftBound, rightBound);
    }

    public float getBodyWidth() {
        return getWidth();
    }

    /** Turns the body, hands and aim to the left or right. */
    public void setFacingLeft(boolean left) {
        setFlipped2(left);
    }

    @Override
    public boolean isVisible4() {
        return this.moving;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        this.random = new Random();
        // Per-instance random tuning: stopDistance is 2 to 4 stopUnits and baseSpeed 0.1 to 0.8,
        // e.g. nextInt results 1 and 4 give 3 stopUnits and 0.5.
        this.chaseRange = Dimensions.baseUnit * 10.0f;
        this.stopDistance = (this.random.nextInt(3) + 2) * Dimensions.stopUnit;
        this.baseSpeed = (this.random.nextInt(8) + 1) / 10.0f;
        this.cooldown = 1500;
        resetScale();
        // The vectors must exist before the first updateAngle, which writes into them on every
        // call.
        this.fromVector = new Vector2(0.0f, 0.0f);
        this.toVector = new Vector2(0.0f, 0.0f);
    }

    @Override
    public void advance() {
        super.advance();
        for (ChildSprite child : this.children) {
            child.setPosition(this.positionX + child.getOffsetX(), this.positionY + child.getOffsetY());
        }
    }
}
