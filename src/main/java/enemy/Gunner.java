/*
 * Fires aimed bullets from a wandering enemy whose isReady always returns true, so only the slot's
 * cooldown limits its rate. setBullets stores the slot and derives the muzzle point, so it must
 * run before fire. Its draw layers the limb sprites behind and in front of the base body.
 */
package enemy;

import actor2.Weapon;
import actor2.WeaponSlot;
import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.List;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import display.Scale;

public class Gunner extends Wanderer implements ActionSource {

  private WeaponSlot bullets;
  private float leftOffset;
  private float rightOffset;
  private float bulletY;
  private float bulletSpeed;

  public Gunner(float x, float y, float width, float height) {
    super(x, y, width, height);
    setFlipped(true);
  }

  public Gunner(Gunner gunner) {
    super(gunner);
    setFlipped(true);
    setBullets(gunner.getBullets());
  }

  public WeaponSlot getBullets() {
    return bullets;
  }

  public void setBullets(WeaponSlot bullets) {
    this.bullets = new WeaponSlot<>(bullets);
    // Proportions of a 300 by 329 reference: leftOffset 180, rightOffset 120 and bulletY 125 at
    // that size.
    leftOffset = width * 180/300f;
    rightOffset = width * 120/300f;
    bulletY = height * 125f/329f;
  }

  @Override
  public void draw(Batch batch) {
    // Parts are repositioned first; the right foot and neck are drawn behind the body, and the
    // left foot, head and tail in front of it.
    refreshPositions();
    rightFoot.draw(batch);
    neckPart.draw(batch);
    super.draw(batch);
    leftFoot.draw(batch);
    headPart.draw(batch);
    tailPart.draw(batch);
  }

  @Override
  public boolean fire(long now, List<Weapon> weapons) {
    if (!isReady() || !bullets.isReady(now)) {
      return false;
    }
    bullets.setSpawnTime(now);
    Weapon bullet = bullets.spawn();
    bullet.setOwner(bullets);
    float side = flipX ? rightOffset : leftOffset;
    bullet.setPosition(positionX + side - bullet.getWidth() / 2,
                       positionY + bulletY - bullet.getHeight() / 2);
    // The velocity is a direction from the muzzle toward targetX and targetY, scaled by 1.2 times
    // Scale.verticalFactor and recomputed on every shot.
    Vector2 flight = MathUtil.direction(positionX + side, positionY + bulletY, targetX, targetY);
    bulletSpeed = 1.2f * Scale.verticalFactor;
    bullet.setVelocity(flight.x * bulletSpeed, flight.y * bulletSpeed);
    weapons.add(bullet);
    return true;
  }

  @Override
  public boolean isReady() {
    return true;
  }

}
