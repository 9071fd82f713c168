/*
 * Drives a ground enemy that walks toward a target, holds still for a close attack, and fires a
 * projectile while advancing at middle distance. Each tick, updateBehavior picks a numbered state
 * from the horizontal distance to targetX and sets velocity plus the frames of the base and
 * layered sprites. draw positions the body, arm and flame sprites on the enemy, then layers them
 * around the base drawing. isReady reports the shooting state to callers, and fire spawns a Mine
 * from the weapon slot. initSpeed must run before the behavior and drawing methods, since it
 * builds the hit boxes and the offsets they read.
 */
package enemy;

import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponSlot;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import java.util.List;
import java.util.Random;
import display.Dimensions;
import display.Scale;
import app.ui.HudPanel;

public class Fighter extends BaseEnemy implements ActionSource {

  /**
   * Computed once when the class loads, from the Scale.factor at that moment; resetScale later
   * recomputes speedFactor from baseSize and the current factor.
   */
  private static final float INITIAL_SPEED = Sizes.ratio * 0.5f * Scale.factor;

  private PathSprite flameSprite;
  private WeaponSlot<Mine> animation;
  private float leftOffset;
  private float rightOffset;
  private float spawnY;
  private float shotSpeed;
  private boolean attacking;
  private float farRange;
  private Random random;
  /**
   * Two alternative hit boxes returned by getFrame; each is centred horizontally by its inset, so
   * its width is the enemy width minus twice the inset.
   */
  private HudPanel normalFrame;
  private HudPanel crouchFrame;
  private float normalInset;
  private float crouchInset;

  private float baseSize;
  private PathSprite bodySprite;
  private PathSprite armSprite;

  public Fighter(float x, float y, float width, float height) {
    super(x, y, width, height);
  }

  /**
   * Each copy gets its own sprite and weapon-slot objects, built by the setters from the source's,
   * so copies animate independently.
   */
  public Fighter(Fighter enemy) {
    super(enemy);
    setBodySprite(enemy.getBodySprite());
    setArmSprite(enemy.getArmSprite());
    setFlameSprite(enemy.getFlameSprite());
    setAnimation(enemy.getWeaponSlot());
  }

  /**
   * Requires both a horizontal distance of at most attackRange and a player Y within
   * Dimensions.tolerance of this enemy's Y. With width 537, attackRange is 214.8.
   */
  private boolean isWithinReach(float distance) {
    return distance <= attackRange &&
      Math.abs(controller.getPlayerY() - positionY) <= Dimensions.tolerance;
  }

  /**
   * Called from draw before anything is drawn, so the layers and hit boxes follow the position and
   * facing set during the latest update.
   */
  private void updateSprites() {
    normalFrame.setPosition(positionX + normalInset, positionY);
    crouchFrame.setPosition(positionX + crouchInset, positionY);
    bodySprite.setPosition(positionX, positionY);
    armSprite.setPosition(positionX, positionY);
    flameSprite.setPosition(positionX, positionY);
    bodySprite.setFlipX(flipX);
    armSprite.setFlipX(flipX);
    flameSprite.setFlipX(flipX);
  }

  public void setArmSprite(PathSprite armSprite) {
    this.armSprite = new PathSprite(armSprite);
  }

  public void setBodySprite(PathSprite bodySprite) {
    this.bodySprite = new PathSprite(bodySprite);
  }

  public void setFlameSprite(PathSprite flameSprite) {
    this.flameSprite = new PathSprite(flameSprite);
  }

  @Override
  public void update() {
    super.update();
    bodySprite.update();
    armSprite.update();
    if (state == StageIds.CODE_0 || state == StageIds.CODE_13) {
      armSprite.update();
    }
  }

  public void setAnimation(WeaponSlot<Mine> animation) {
    this.animation = new WeaponSlot<Mine>(animation);
  }

  @Override
  public void resetScale() {
    speedFactor = baseSize * Scale.factor;
  }

  @Override
  public void draw(Batch batch) {
    // In stage CODE_11 only the base drawing runs; no layered sprite is positioned or drawn.
    if (!gameState.getStage().equals(StageIds.CODE_11)) {
      updateSprites();
      bodySprite.draw(batch);
    }
    super.draw(batch);
    if (!gameState.getStage().equals(StageIds.CODE_11)) {
      // The flame replaces the arm only in stages CODE_13 and CODE_23 with a non-negative value.
      // Its frame index is synced to the base animation's value. In CODE_23 with a negative value,
      // neither the flame nor the arm is drawn.
      if ((gameState.getStage().equals(StageIds.CODE_13) || gameState.getStage().equals(StageIds.CODE_23))
          && gameState.getValue() >= 0) {
        flameSprite.setFrameById(gameState.getStage());
        flameSprite.getCurrentFrame().setIndex(gameState.getValue());
        flameSprite.draw(batch);
      } else {
          if (!gameState.getStage().equals(StageIds.CODE_23)) {
            armSprite.draw(batch);
          }
      }
      // The body sprite is drawn both beneath and on top of the base drawing and the arm or flame
      // layer.
      bodySprite.draw(batch);
    }
  }

  @Override
  public boolean fire(long now, List<Weapon> weapons) {
    // The slot's cooldown gates firing. The spawn time is recorded before spawning, so the next
    // isReady check measures from this shot.
    if (!animation.isReady(now))
      return false;
    animation.setSpawnTime(now);
    Mine wind = animation.spawn();
    wind.setOwner(animation);
    // The muzzle point depends on facing. For width 537, leftOffset is 210 and rightOffset is 327;
    // subtracting half the shot's size centres the shot on that point.
    float side = flipX ? rightOffset : leftOffset;
    float shotX = positionX + side - wind.getWidth() / 2;
    float shotY = positionY + spawnY - wind.getHeight() / 2;
    wind.setPosition(shotX, shotY);
    // Re-read on every shot, so a change to Scale.factor applies to the next projectile.
    shotSpeed = Sizes.ratio * Scale.factor;
    // A flipped fighter shoots toward positive X. The projectile's own flip is the inverse of the
    // fighter's.
    float speedX = flipX ? shotSpeed : -shotSpeed;
    wind.setVelocity(speedX, 0);
    wind.setFlipX(!flipX);
    wind.launch();
    weapons.add(wind);
    return true;
  }

  @Override
  protected void initSpeed() {
    // Values are proportions of a 537 by 300 reference frame. For that size, spawnY is 134,
    // speedFactor3 is 80.55 and farRange is 1074.
    baseSize = Sizes.ratio * 0.5f;
    attackRange = width * 0.4f;
    speedFactor = INITIAL_SPEED;
    farRange = width * 2f;
    shotSpeed = Sizes.ratio * Scale.factor;
    leftOffset = width * 210f/537f;
    rightOffset = width - leftOffset;
    spawnY = height * 134f/300f;
    random = new Random();
    speedFactor3 = width * 0.15f;
    depth = 20;
    // For width 537, normalInset 240 gives a 57 by 230 box and crouchInset 130 gives a 277 by 140
    // box when height is 300.
    normalInset = width * 240f/537f;
    normalFrame = new HudPanel(0, 0, width - normalInset * 2, height * 230f/300f);
    crouchInset = width * 130f/537f;
    crouchFrame = new HudPanel(0, 0, width - crouchInset * 2, height * 140f/300f);
  }

  @Override
  public boolean isReady() {
    // True only during a tick that ended in state 4, because updateBehavior clears the flag first.
    return attacking;
  }

  @Override
  public HudPanel getFrame() {
    // The narrower, taller normal box is swapped for the crouch box while stage CODE_13 shows a
    // value from 12 to 30 inclusive.
    if (gameState.getStage().equals(StageIds.CODE_13) &&
        12 <= gameState.getValue() && gameState.getValue() <= 30) {
      return crouchFrame;
    } else {
      return normalFrame;
    }
  }

  @Override
  protected void updateBehavior() {
    attacking = false;
    if (gameState.getStage().equals(StageIds.CODE_11)) return;
    centerX = positionX + width / 2;
    // States 0 and 2 are never re-chosen from distance; they end only when gameState.isDone()
    // moves them on.
    if (state != 0 && state != 2) {
      float distance = Math.abs(targetX - centerX);
      // Checks run in order: within speedFactor3 gives 3, in reach gives 2, within farRange gives
      // 4, otherwise 1. For width 537 and a player at the same height, distance 150 gives 2 and
      // distance 500 gives 4.
      if (distance <= speedFactor3) {
        state = 3;
      } else if (isWithinReach(distance)) {
        if (state != 2) {
          turnTowards(targetX, centerX);
          state = 2;
        }
      } else if (distance <= farRange) {
        state = 4;
      } else {
        state = 1;
      }
    }
    switch (state) {
      // Idle lasts until the current animation finishes, then the fighter walks.
      case 0: // idle
        setVelocityX(0);
        setFrameById(StageIds.CODE_0);
        bodySprite.setFrameById(StageIds.CODE_0);
        if (gameState.isDone()) {
          state = 1;
        }
        break;
      case 2: // flame attack in reach
        setVelocityX(0);
        setFrameById(StageIds.CODE_13);
        bodySprite.setFrameById(StageIds.CODE_0);
        flameSprite.setFrameById(StageIds.CODE_13);
        // After the attack animation completes, the fighter drops to idle, which then resumes
        // walking.
        if (gameState.isDone()) {
          setFrameById(StageIds.CODE_0);
          state = 0;
        }
        break;
      case 1: // walk towards the target
        turnTowards(targetX, centerX);
        int direction = 1;
        if (!flipX) {
          direction = -1;
        }
        setVelocityX(direction * speedFactor);
        setFrameById(StageIds.CODE_0);
        bodySprite.setFrameById(StageIds.CODE_1);
        break;
      case 3: // keep walking
        // Unlike state 1, no turn is made here, so the fighter keeps moving through a target that
        // is very close.
        direction = flipX ? 1 : -1;
        setVelocityX(direction * speedFactor);
        setFrameById(StageIds.CODE_0);
        bodySprite.setFrameById(StageIds.CODE_1);
        break;
      case 4: // shoot while walking
        turnTowards(targetX, centerX);
        direction = flipX ? 1 : -1;
        setVelocityX(direction * speedFactor);
        setFrameById(StageIds.CODE_23);
        bodySprite.setFrameById(StageIds.CODE_1);
        flameSprite.setFrameById(StageIds.CODE_23);
        // This is the only state that sets attacking, which lets callers fire through isReady.
        attacking = true;
        if (gameState.isDone()) {
          setFrameById(StageIds.CODE_0);
          state = 0;
        }
        break;
    }
  }

  public PathSprite getArmSprite() {
    return armSprite;
  }

  public PathSprite getBodySprite() {
    return bodySprite;
  }

  @Override
  public void setOffset2(float offset2X, float offset2Y) {
    super.setOffset2(offset2X, offset2Y);
    bodySprite.setOffset2(offset2X, offset2Y);
    armSprite.setOffset2(offset2X, offset2Y);
    flameSprite.setOffset2(offset2X, offset2Y);
  }

  public PathSprite getFlameSprite() {
    return flameSprite;
  }

  public WeaponSlot getWeaponSlot() {
    return animation;
  }

  public boolean canFlame() {
    // Fires only on the exact value 13 of stage CODE_13, with the player ready and not in state
    // ids 29 or 30. The fighter must also be approaching and in reach, using the centerX from the
    // last behavior update.
    return gameState.getStage().equals(StageIds.CODE_13) && gameState.getValue() == 13 &&
            controller.isPlayerReady() && !controller.getPlayerState().getId().equals(29) &&
            !controller.getPlayerState().getId().equals(30) &&
        isApproaching(targetX, centerX) && isWithinReach(Math.abs(targetX - centerX));
  }

}
