/*
 * Runs a patrolling enemy's AI through numbered move states: idle, walking for a random interval,
 * walking without a limit, waiting off screen, and walking back toward the screen center. Crossing
 * leftBound2 or rightBound2 starts the off-screen wait. The enemy then re-enters from the same
 * side and, if a turn is pending, switches to the route stored by setRightPath. Game states 29 and
 * 30 override the machine, and applyPath takes the rear arm, weapon and stock offset from a route.
 */
package enemy;

import actor.Gunner;
import actor2.WeaponSlot;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Route;
import config.StageIds;
import display.Dimensions;
import display.Scale;
import com.badlogic.gdx.math.Vector2;

public class PatrolEnemy extends ChasingEnemy {

    private static final float HALF_SCREEN_WIDTH = Dimensions.width / 2;
    private static final float EDGE_TOLERANCE = Dimensions.unit * 3;

    private Route leftPath;
    private Route rightPath;
    private float leftBound2;
    private float rightBound2;
    private boolean pendingTurn;

    private long turnStartTime;
    private long stateStartTime;
    private long waitDuration;
    private boolean miniMoving;

    public PatrolEnemy(float x, float y, float width, float height) {
        super(x, y, width, height);
        initLayout();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        depth = 10;
        // The patrol bounds lie past each screen edge: two widths left of zero, and one width
        // right of the screen width.
        leftBound2 = -2 * width;
        rightBound2 = Dimensions.width + width;
        resetScale();
    }

    @Override
    public void resetScale() {
        speedFactor = Scale.speed;
    }

    private void startMoving() {
        setFrameById(StageIds.CODE_1);
        setFacingLeft(random.nextBoolean());
        setVelocityX(flipX ? -speedFactor : speedFactor);
    }

    @Override
    public void setWeapon(WeaponSlot weapon) {
        this.weapon = weapon;
        spread = Gunner.defaultFireDelay;
    }

    @Override
    public void setRearArm(PathSprite mount) {
        this.rearArm = mount;
        // The arm is placed at the back hand, and aimCenter is set to the arm's center, reusing
        // the existing vector once it has been created.
        mount.setPosition(backHand.getX(), backHand.getPositionY());
        if (aimCenter == null) {
            aimCenter = new Vector2(
                    mount.getX() + mount.getWidth() / 2,
                    mount.getPositionY() + mount.getHeight() / 2);
        } else {
            aimCenter.x = mount.getX() + mount.getWidth() / 2;
            aimCenter.y = mount.getPositionY() + mount.getHeight() / 2;
        }
    }

    @Override
    public void setOffset(float moveX, float moveY) {
        // While the enemy waits off screen in state 3, outside offsets are ignored, so the parked
        // enemy is not shifted.
        if (moveState == 3) {
            return;
        }
        super.setOffset(moveX, moveY);
    }

    @Override
    public void draw(Batch batch) {
        drawBody(batch);
    }

    @Override
    protected void updateAI() {
        moving = false;

        if (positionX <= leftBound2 || positionX >= rightBound2) {
            // States 3 and 4 are excluded because re-entry puts the enemy exactly on a bound;
            // without this check it would be sent straight back to waiting.
            if (moveState != 3 && moveState != 4) {
                turnStartTime = currentTime;
                setVelocityX(0);
                moveState = 3;
            }
        }

        if (gameState.isActive()) {

            // In active game state 29 the frame is set to 30 and the rest of the AI is skipped; in
            // active state 30 the keep-moving state is forced.
            if (gameState.getState().equals(29)) {
                setFrameById(30);
                return;
            }

            if (gameState.getState().equals(30)) {
                moveState = 2;
                depth = 10;
            }

        } else {
            if (gameState.getState().equals(29)
                    || gameState.getState().equals(30)) {
                setVelocityX(0);
                return;
            }
        }

        playerCenterX = positionX + this.width / 2;
        centerY = positionY + this.height / 2;

        switch (moveState) {
            case 0: // IDLE
                setFrameById(StageIds.CODE_0);
                setVelocityX(0);

                if (gameState.isActive()) {
                    moveState = 1;
                    startMoving();
                    stateStartTime = currentTime;
                    miniMoving = true;

                    // Roll 1 waits 1000 and roll 2 waits 4000, while rolls 0, 3 and 4 wait 10000,
                    // so the longest interval comes up three times in five.
                    int phase = random.nextInt(5);
                    waitDuration = switch (phase) {
                        case 1 -> 1000;
                        case 2 -> 4000;
                        default -> 10000;
                    };
                }

                break;

            case 1: // MOVING FOR WAIT INTERVAL

                // With waitDuration 4000 started at time 500, the enemy walks until currentTime
                // reaches 4500, then goes idle and starts a new walk once the game is active.
                if (stateStartTime + waitDuration <= currentTime) {
                    moveState = 0;
                    setFrameById(StageIds.CODE_0);
                    setVelocityX(0);
                    miniMoving = false;

                    break;
                }

                setFrameById(StageIds.CODE_1);

                // Bounces off the screen edges: the enemy is pushed back inside and turned to walk
                // away from the edge it touched.
                if (miniMoving) {
                    if (positionX < 0) {
                        setX(0);
                        setVelocityX(speedFactor);
                        setFacingLeft(false);

                    } else if (positionX + width > Dimensions.width) {
                        setX(Dimensions.width - width);
                        setVelocityX(-speedFactor);
                        setFacingLeft(true);
                    }

                }

                break;

            case 2: // KEEP MOVING
                setFrameById(StageIds.CODE_1);

                if (velocityX == 0) {
                    startMoving();
                }

                miniMoving = false;
                break;

            case 3: // WAITING OFF SCREEN BEFORE RE-ENTERING
                // Stays put until more than 6000 time units have passed since the bound was
                // crossed.
                if (turnStartTime + 6 * 1000L >= currentTime) {
                    break;
                }

                // The enemy re-enters from the side it left. At or beyond leftBound2, positionX is
                // negative, so it starts at leftBound2 walking right; otherwise it starts at
                // rightBound2 walking left.
                if (positionX < 0) {
                    setX(leftBound2);
                    setVelocityX(speedFactor);

                } else {
                    setX(rightBound2);
                    setVelocityX(-speedFactor);
                }

                moveState = 4;
                depth = 10;

                // A pending turn is used once, switching to route code 3 as the enemy comes back.
                if (pendingTurn) {
                    pendingTurn = false;
                    applyPath(3);
                }

                break;

            case 4: // APPROACHING SCREEN CENTER
                setFrameById(StageIds.CODE_1);

                // Stops when its center is within EDGE_TOLERANCE of half the screen width, then
                // returns to idle for a new walk.
                if (Math.abs(playerCenterX - HALF_SCREEN_WIDTH) < EDGE_TOLERANCE) {
                    moveState = 0;
                    setFrameById(StageIds.CODE_0);
                    setVelocityX(0);
                    miniMoving = false;
                }
                break;

        }

        if (!controller.isBlocked()) {
            updateSensing();
        } else {
            rearArm.setFrameById(StageIds.CODE_0);
        }

    }

    /**
     * Code 3 takes rightPath and code 0 takes leftPath; each supplies the rear arm and weapon
     * before the stock offset is set from the route speed. Any other code returns with nothing
     * changed.
     */
    public void applyPath(int code) {
        Route route = null;

        switch (code) {
            case 3 -> {
                route = rightPath;

                setRearArm(rightPath.getMount());
                setWeapon(rightPath.getWeapon());
            }

            case 0 -> {
                route = leftPath;

                setRearArm(leftPath.getMount());
                setWeapon(leftPath.getWeapon());
            }

            default -> {
                return;
            }
        }

        setStockOffset(route.getSpeed());
    }

    public boolean isIdle() {
        return !gameState.getState().equals(29)
                && !gameState.getState().equals(30);
    }

    public void setRightPath(Route rightPath) {
        this.rightPath = rightPath;
    }

    public void setLeftPath(Route leftPath) {
        this.leftPath = leftPath;
    }

    public void setPendingTurn(boolean pendingTurn) {
        this.pendingTurn = pendingTurn;
    }

    /** The gun of route code 0. */
    public void setPrimaryGun(Route route) {
        setLeftPath(route);
    }

    /** The gun of route code 3. */
    public void setSecondaryGun(Route route) {
        setRightPath(route);
    }

    public void selectGun(int code) {
        applyPath(code);
    }

    public void setHitPoints(int hitPoints) {
        setHealth(hitPoints);
    }

    public void setMode(int moveState) {
        // Sets the move state directly, so timers such as turnStartTime and waitDuration keep
        // their earlier values; setMode(3) waits relative to the last recorded turn.
        this.moveState = moveState;
    }

    /** A body hit: takes the damage, at most once every 50 ms. */
    public void setPhase(int damage) {
        update(damage);
    }

}
