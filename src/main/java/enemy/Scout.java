/*
 * Drives a patrol enemy with a random walk speed whose turning is tied to its animation. update
 * copies the animation value into stepCount before the base update and calls checkTurn with step 8
 * during stage CODE_13. turnAround does nothing when the target is more than seven widths away.
 * While stunned, each turn has a one-in-eight chance of calling setDead.
 */
package enemy;

import config.Sizes;
import config.StageIds;
import java.util.Random;
import display.Scale;

public class Scout extends PatrolEnemy2 {

  private Random random;
  private float baseWidth;
  private float baseHeight;
  private float walkSpeed;

  public Scout(float x, float y, float width, float height) {
    super(x, y, width, height);
  }

  public Scout(Scout enemy) {
    super(enemy);
  }

  @Override
  public void update() {
    stepCount = gameState.getValue();
    super.update();
    if (gameState.getStage().equals(StageIds.CODE_13)) {
      checkTurn(gameState.getValue(), 8);
    }
  }

  @Override
  public void resetScale() {
    float scale = Scale.verticalFactor;
    // baseWidth and baseHeight come from initSpeed, so they read as zero if this runs before it.
    scaledWidth2 = baseWidth * scale;
    scaledHeight2 = baseHeight * scale;
    speedFactor = walkSpeed * Scale.factor;
  }

  @Override
  public void turnAround() {
    if (Math.abs(centerX - targetX) > 7 * width) {
      return;
    }
    if (isStunned() && random.nextInt(8) == 3) {
      setDead(true);
    }
    super.turnAround();
  }

  @Override
  protected void initSpeed() {
    random = new Random();
    gravity = true;
    baseWidth = Sizes.ratio * 2.6f;
    baseHeight = Sizes.ratio * 0.3f;
    // 1 + nextInt(8) yields 1 to 8, so walkSpeed ranges from 1.1 to 1.8 times Sizes.ratio.
    walkSpeed = Sizes.ratio * ((1 + random.nextInt(8)) / 10f + 1);
    attackRange = width / 3;
  }

}
