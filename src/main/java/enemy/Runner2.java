/*
 * A character whose updateLogic runs a move-state machine driven by the horizontal gap between its
 * centre and targetX. State 0 decides, 2 attacks, 4 rises to startY, and 5 sinks to groundY.
 * Reversed mode instead plays frames 33 then 34 while sinking. initStats derives heights, ranges
 * and two hit panels from the current position and size, so it must run before draw or
 * updateLogic. Each draw re-places the sprite and panels, and getFrame swaps in the smaller attack
 * panel while attacking.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import app.scene.TextureWidget;
import display.Scale;
import app.ui.HudPanel;

/**
 * Enemy that waits at startY, strikes when the target comes within attackRange and sinks one body
 * height to groundY when the target stays out of reach. In reversed mode it plays frames 33 and 34
 * instead.
 */
public class Runner2 extends BaseCharacter {
    private boolean reversed;
    private float startY;
    private float groundY;
    /**
     * The single vertical speed used for both rising and sinking; resetScale derives it from
     * gravityBase.
     */
    private float jumpSpeed;
    private TextureWidget sprite;
    private float jumpRange;
    private float gravityBase;
    private HudPanel hitboxA;
    private HudPanel hitboxB;
    /**
     * True only for the update in which the attack is at step 7 and isLeft holds for the target.
     */
    private boolean readyToJump;

    public Runner2(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public Runner2(Runner2 original) {
        super(original);
        // setSprite wraps the original's sprite in a new TextureWidget, so the copy does not draw
        // through the same widget instance.
        setSprite(original.getSprite());
    }

    private void updateSprite() {
        // Only x is recentred here; y stays at startY as set by setSprite or initStats.
        sprite.setX(positionX + (width - sprite.getWidth()) / 2);
        frame.setPosition(positionX + insetX, positionY);
        hitboxA.setPosition(positionX + insetX, positionY);
        hitboxB.setPosition(positionX + (width - hitboxB.getWidth()) / 2, positionY);
    }

    @Override
    public void resetScale() {
        // gravityBase is width / 32, so width 64 gives jumpRange 16, gravityBase 2 and jumpSpeed 2
        // × Scale.factor.
        jumpSpeed = gravityBase * Scale.factor;
    }

    @Override
    public void draw(Batch b) {
        updateSprite();
        if (visible) {
            super.draw(b);
        }
        // The sprite renders even while the character itself is hidden.
        sprite.render(b);
    }

    @Override
    public void initStats() {
        directionFlipped = false;
        startY = positionY;
        // Both heights come from the position at the time of this call; the ground sits one body
        // height below the start.
        groundY = positionY - height;
        jumpRange = width / 4.0f;
        // Both ranges are a quarter of the width.
        attackRange = width / 4.0f;
        gravityBase = jumpRange / 8.0f;

        // Re-pins the sprite's y here because setSprite may have run before startY was known.
        if (sprite != null) {
            sprite.setPositionY(startY);
        }
        // hitboxA spans the frame width and a third of the height; hitboxB is 80% of the width,
        // centred, and half the height.
        hitboxA = new HudPanel(positionX + insetX, positionY, frame.getWidth(), height / 3.0f);
        hitboxB = new HudPanel(positionX + width * 0.1f, positionY, width * 0.8f, height / 2.0f);
    }

    @Override
    protected void updateLogic() {
        // Reset on every update, so isReadyToJump reflects this update only.
        readyToJump = false;
        if (reversed) {
            // Reversed: after the attack, frames 33 and 34 play while sinking back to groundY
            if (gameState.getState().equals(StageIds.ATTACK)) {
                // Sequence: attack switches to 33, 33 finishing switches to 34 and starts the
                // sink, and 34 clamps at groundY.
                setFrameById(33);
            } else if (gameState.getState().equals(33) && gameState.isFinished()) {
                setFrameById(34);
                setVelocityY(-jumpSpeed);
            } else if (gameState.getState().equals(34)) {
                // Clamping prevents overshooting below the ground; isAtRest depends on the exact
                // equality this produces.
                if (positionY < groundY) {
                    setPositionY(groundY);
                    setVelocityY(0);
                }
            }
        } else if (visible && !gameState.getState().equals(StageIds.DISABLED)) {
            centerX = positionX + width / 2;
            switch (moveState) {
                case 0:
                    setFrameById(StageIds.IDLE);
                    // With attackRange 16, a gap of 10 at or above startY starts the attack; below
                    // startY it falls through to rising first.
                    float gap = Math.abs(centerX - targetX);
                    if (gap <= attackRange) {
                        if (!(positionY < startY)) {
                            moveState = 2;
                            setFrameById(StageIds.ATTACK);
                            return;
                        }
                    } else {
                        if (gap <= jumpRange) {
                            moveState = 4;
                            return;
                        }
                        // Out of range and with the current animation finished, the character
                        // sinks to the ground.
                        if (gameState.isFinished()) {
                            moveState = 5;
                            return;
                        }
                        return;
                    }
                    // Reached only when the target is in range but the body is below startY, so it
                    // climbs back before attacking.
                    moveState = 4;
                    return;
                case 2:
                    setFrameById(StageIds.ATTACK);
                    if (gameState.isFinished()) {
                        moveState = 0;
                        setFrameById(StageIds.IDLE);
                    } else if (gameState.getStep() == 0) {
                        // Turning only on step 0 keeps the facing fixed for the rest of the swing.
                        turnTowards(targetX, centerX);
                    }
                    if (gameState.getState().equals(StageIds.ATTACK) && gameState.getStep() == 7 && isLeft(targetX, centerX)) {
                        readyToJump = true;
                    }
                    return;
                case 4:
                    setFrameById(StageIds.IDLE);
                    // Rises until startY, then snaps exactly to it and returns to deciding.
                    if (positionY < startY) {
                        setVelocityY(jumpSpeed);
                        return;
                    } else {
                        setPositionY(startY);
                        setVelocityY(0);
                        moveState = 0;
                        return;
                    }
                case 5:
                    setFrameById(StageIds.IDLE);
                    if (positionY > groundY) {
                        setVelocityY(-jumpSpeed);
                        return;
                    } else {
                        setPositionY(groundY);
                        setVelocityY(0);
                        moveState = 0;
                        return;
                    }
                default:
                    return;
            }
        } else {
            // Invisible or disabled characters stop moving vertically.
            setVelocityY(0);
        }
    }

    public HudPanel getHitboxB() {
        return hitboxB;
    }

    @Override
    public HudPanel getFrame() {
        // During the attack, collision uses the shorter hitboxA instead of the full frame.
        return gameState.getState().equals(StageIds.ATTACK) ? hitboxA : frame;
    }

    public TextureWidget getSprite() {
        return sprite;
    }

    public boolean isReadyToJump() {
        return readyToJump;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isAtRest() {
        // True once the reversed sequence has finished sinking to the ground.
        return gameState.getState().equals(34) && positionY == groundY;
    }

    public void setSprite(TextureWidget sprite) {
        this.sprite = new TextureWidget(sprite);
        // startY is the field's current value, which initStats sets later if this runs first.
        this.sprite.setPositionY(startY);
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        super.setOffset2(offsetX, offsetY);
        sprite.setDrawOffset(offsetX, offsetY);
    }
}
