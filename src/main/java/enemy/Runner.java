/*
 * Drives a patrol enemy with a randomised speed that chases the target, switches among walking, a
 * close attack, idling and a leap, and calls setDead under several distance and platform checks.
 * updateBehavior clears the two visibility flags each tick; the chosen state turns them back on,
 * and update and draw advance and draw the extra sprites only while they are set. After the
 * switch, any enemy that is not stunned is forced into state 4. initSpeed seeds the random speed
 * and calls resetScale, which turns it into movement and leap speeds.
 */
package enemy;

import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import java.util.Random;
import display.Scale;
import app.ui.HudPanel;

public class Runner extends PatrolEnemy2 {

  private Random random;
  private float jumpVelocity;
  private float sightRange;
  private float jumpRange;
  private boolean leftVisible;
  private boolean armsVisible;
  private PathSprite leftSprite;
  private PathSprite rightSprite;
  private PathSprite guardSprite;

  public Runner(float x, float y, float width, float height) {
    super(x, y, width, height);
  }

  public Runner(Runner enemy) {
    super(enemy);
    setLeftSprite(enemy.getLeftSprite());
    setRightSprite(enemy.getRightSprite());
    setGuardSprite(enemy.getGuardSprite());
  }

  private void moveSprites() {
    leftSprite.setPosition(positionX, positionY);
    rightSprite.setPosition(positionX, positionY);
    guardSprite.setPosition(positionX, positionY);
    leftSprite.setFlipX(flipX);
    rightSprite.setFlipX(flipX);
    guardSprite.setFlipX(flipX);
  }

  public void setGuardSprite(PathSprite guardSprite) {
    this.guardSprite = new PathSprite(guardSprite);
  }

  public void setLeftSprite(PathSprite leftSprite) {
    this.leftSprite = new PathSprite(leftSprite);
  }

  @Override
  public void update() {
    super.update();
    if (leftVisible) {
      leftSprite.update();
    }
    if (armsVisible) {
      // stepCount is read from the guard sprite's frame before that sprite advances.
      stepCount = guardSprite.getCurrentFrame().getIndex();
      rightSprite.update();
      guardSprite.update();
    }
  }

  @Override
  public void resetScale() {
    // jumpVelocity is always 1.5 times the scaled walk speed, so a leap covers ground faster than
    // walking.
    float scale = Sizes.ratio * Scale.verticalFactor;
    scaledWidth2 = scale * 4.6f;
    scaledHeight2 = scale * 0.3f;
    speedFactor = baseSpeed * Scale.factor;
    jumpVelocity = 1.5f * speedFactor;
  }

  @Override
  public void draw(Batch batch) {
    moveSprites();
    // The right arm is drawn behind the body; the left arm and guard are drawn over it.
    if (armsVisible) {
      rightSprite.draw(batch);
    }
    super.draw(batch);
    if (leftVisible) {
      leftSprite.draw(batch);
    }
    if (armsVisible) {
      guardSprite.draw(batch);
    }
  }

  @Override
  protected void initSpeed() {
    insetX = width / 3;
    frame = new HudPanel(0, 0, width / 3, height * 0.66f);
    random = new Random();
    gravity = true;
    // nextInt(3) yields 0 to 2, so the base speed is 0.5, 0.58 or 0.66 times Sizes.ratio.
    // resetScale must follow so speedFactor uses it.
    baseSpeed = (0.5f + random.nextInt(3) * 0.08f) * Sizes.ratio;
    resetScale();
    // For width 300: sightRange 360, attackRange 100 and speedFactor3 60, with jumpRange 1.6 times
    // the height.
    sightRange = width * 1.2f;
    attackRange = width / 3;
    speedFactor3 = width / 5;
    visible2 = false;
    hitTarget = false;
    depth = 6;
    jumpRange = height * 1.6f;
    directionFlipped = true;
  }

  @Override
  protected void updateBehavior() {
    armsVisible = false;
    leftVisible = false;
    if (gameState.getStage().equals(StageIds.CODE_11)) return;
    // Distance states are re-chosen only while stunned and not idle.
    if (state != 0 && isStunned()) {
      centerX = positionX + width / 2;
      float distance = Math.abs(targetX - centerX);
      // The order is: within speedFactor3 gives 3. Within attackRange gives 2 on a shared target
      // or a jumping player in the lower 60 percent of the body height. Otherwise it checks for a
      // player above. Beyond range, a one-in-twenty roll can start a leap.
      if (distance <= speedFactor3) {
        state = 3;
      } else if (distance <= attackRange) {
          if (hasSameTarget() ||
                  (controller.isPlayerJumping() &&
                          positionY <= controller.getPlayerY() &&
                          controller.getPlayerY() < positionY + height * 0.6f)) {
            state = 2;
          } else {
            float gap = controller.getPlayerY() - positionY;
            if (0 < gap && gap <= jumpRange) {
              // With the player above within jumpRange, holding any item or winning a coin flip
              // calls setDead; otherwise the runner idles.
              if (controller.getHeldItem() != null || random.nextBoolean()) {
                setDead(true);
                setStunned(false);
              } else {
                state = 0;
              }
            } else {
              state = 3;
            }
          }
      } else {
        if (distance < sightRange && velocityX != 0 && random.nextInt(20) == 3 && !aiming) {
          state = 5;
        } else {
          state = 1;
        }
      }
    }
    switch (state) {
      case 0: // idle
        setVelocityX(0);
        setFrameById(StageIds.CODE_0);
        leftSprite.setFrameById(StageIds.CODE_0);
        rightSprite.setFrameById(StageIds.CODE_0);
        guardSprite.setFrameById(StageIds.CODE_0);
        armsVisible = true;
        leftVisible = true;
        if (gameState.isDone()) {
          state = 1;
        }
        break;
      case 2: // close attack
        turnTowards(targetX, centerX);
        setVelocityX(0);
        setFrameById(StageIds.CODE_0);
        leftSprite.setFrameById(StageIds.CODE_0);
        rightSprite.setFrameById(StageIds.CODE_13);
        guardSprite.setFrameById(StageIds.CODE_13);
        armsVisible = true;
        leftVisible = true;
        // The guard animation's current frame index is passed to checkTurn with a second argument
        // of 1.
        checkTurn(guardSprite.getCurrentFrame().getIndex(), 1);
        break;
      case 1: // walk towards the target
        turnTowards(targetX, centerX);
        // The sign convention is the reverse of the other enemies: unflipped moves toward positive
        // X.
        int direction = !flipX ? 1 : -1;
        setVelocityX(direction * speedFactor);
        setFrameById(StageIds.CODE_1);
        if (platform != null) {
          // Moving past either edge of the platform's X span triggers setDead in the same way as a
          // leap.
          boolean facingLeft = velocityX < 0 && frame.getX() <= platform.getX();
          boolean facingRight = velocityX > 0 && platform.getX() + platform.getWidth() <= frame.getX() + frame.getWidth();
          if (facingLeft || facingRight) {
            setDead(true);
            setStunned(false);
          }
        }
        break;
      case 3: // keep walking
        direction = !flipX ? 1 : -1;
        setVelocityX(direction * speedFactor);
        setFrameById(StageIds.CODE_1);
        break;
      case 5: // leap
        direction = !flipX ? 1 : -1;
        setVelocityX(direction * jumpVelocity);
        setDead(true);
        setStunned(false);
        break;
    }
    // This runs after the switch, so a setStunned(false) made this tick switches to state 4
    // immediately.
    if (!isStunned()) {
      state = 4;
      setFrameById(StageIds.CODE_2);
      leftVisible = true;
    }
  }

  public PathSprite getRightSprite() {
    return rightSprite;
  }

  public PathSprite getGuardSprite() {
    return guardSprite;
  }

  public PathSprite getLeftSprite() {
    return leftSprite;
  }

  @Override
  public void setOffset2(float offset2X, float offset2Y) {
    super.setOffset2(offset2X, offset2Y);
    leftSprite.setOffset2(offset2X, offset2Y);
    rightSprite.setOffset2(offset2X, offset2Y);
    guardSprite.setOffset2(offset2X, offset2Y);
  }

  public void setRightSprite(PathSprite rightSprite) {
    this.rightSprite = new PathSprite(rightSprite);
  }

}
