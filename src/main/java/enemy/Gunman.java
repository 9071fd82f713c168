/*
 * Drives a pacing gunner whose gun sprite turns to aim at a point set by setTarget. advance walks
 * the body between minX and maxX unless reloading, and updateGunPosition keeps the gun, its pivot
 * and a small aim sprite at the muzzle attached to the body. refreshSprites re-aims by rotating
 * the gun and swinging the aim sprite around gunPivot. Revolver bullets fly along the line from
 * the gun's centre through the aim sprite, grenades drop from the body's centre, and missiles
 * leave horizontally. The sprite and slot setters must run before drawing, moving, aiming or
 * firing, since those methods use the sprites and slots directly.
 */
package enemy;

import actor2.Missile;
import actor2.Weapon;
import actor2.WeaponSlot;
import app.audio.AudioManager;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import java.util.List;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import display.Dimensions;
import display.Scale;

public class Gunman extends TextureWidget {

  private PathSprite handSprite;
  private PathSprite gunSprite;
  private float baseGunAngle;
  private float gunAngle;
  private float aimX;
  private float aimY;
  private float targetX;
  private float targetY;
  private WeaponSlot<Missile> specials;
  private WeaponSlot grenades;
  private WeaponSlot bulletBag;
  private float normalOffset;
  private float flippedOffset;
  private float missileY;
  /**
   * The gun sprite's centre. It is recomputed whenever the gun moves and is used as the rotation
   * centre for the aim sprite.
   */
  private Vector2 gunPivot;
  private PathSprite aimSprite;
  /**
   * Changed only by initFields, useAmmo, setAmmoCount and setMaxAmmo; none of the fire methods
   * decrement it.
   */
  private int ammoCount;
  private int maxAmmo;
  protected int ammo;
  protected float minX;
  protected float maxX;
  protected float moveSpeed;
  private boolean reloading;

  public Gunman(float x, float y, float width, float height, Texture texture) {
    super(x, y, width, height, texture);
    initFields();
  }

  public Gunman(Gunman gunman) {
    super(gunman);
    // The hit box covers the middle three fifths of the width and the middle third of the height.
    // For a 100 by 90 sprite, that is a 60 by 30 box offset 20 right and 30 up.
    insetX = gunman.getWidth() / 5f;
    insetY = gunman.getHeight() / 3f;
    frame.setPosition(gunman.getX() + insetX, gunman.getPositionY() + insetY);
    frame.setWidth(insetX * 3);
    frame.setHeight(insetY);
    setHandSprite(gunman.getHandSprite());
    setGunSprite(gunman.getGunSprite(), gunman.getGunAngle());
    setSpecials(gunman.getSpecials());
    setBulletBag(gunman.getBulletBag());
    setGrenades(gunman.getGrenades());
    // Runs after the copy, so ammoCount restarts at 10 and maxAmmo is not carried over.
    initFields();
  }

  private void aimAtTarget() {
    float deltaX = targetX - aimX;
    float deltaY = targetY - aimY;
    // A target exactly at the body centre has no direction, so the gun keeps its previous angle.
    if (deltaX == 0 && deltaY == 0) {
      return;
    }
    // Faces left when the target is left of the centre. Mirroring also repositions the gun before
    // the angle is computed.
    setMirrored(deltaX < 0);
    Vector2 pivot = gunPivot;
    Vector2 forward = MathUtil.subtract(new Vector2(pivot.x, pivot.y), new Vector2(targetX, targetY));
    float angle = MathUtil.toAngle(forward);
    // The quadrant picks the correction. Target above-right uses the angle as is, above-left or
    // straight above adds 180, below-right uses 360 minus it, and below-left or straight below
    // uses 180 minus it.
    if (deltaY > 0) {
      setGunAngle(deltaX > 0 ? angle : 180 + angle);
      return;
    }
    if (deltaX > 0) {
      setGunAngle(360 - angle);
      return;
    }
    setGunAngle(180 - angle);
  }

  private void initFields() {
    // Proportions of a 349 by 250 reference. At that size, the missile offsets are 70 and 159 and
    // missileY is 32.
    normalOffset = width * 70/349f;
    flippedOffset = width * 159/349f;
    missileY = height * 32f/250f;
    ammoCount = 10;
    // minX of minus width lets the body walk completely past the left edge before it turns.
    minX = -width;
    maxX = Dimensions.width;
    updateScale();
    reloading = false;
  }

  private void updateGunPosition() {
    // The pivot is aliased, not copied, so its old coordinates are saved as floats before being
    // overwritten.
    Vector2 pivot = gunPivot;
    float px = pivot.x;
    float py = pivot.y;
    // The stored angle doubles as the gun's horizontal offset from positionX: zero when mirrored,
    // baseGunAngle otherwise. setX applies the same offset.
    gunAngle = flipX? 0 : baseGunAngle;
    gunSprite.setPosition(positionX + gunAngle, positionY);
    gunPivot.x = gunSprite.getX() + gunSprite.getWidth() / 2;
    gunPivot.y = gunSprite.getPositionY() + gunSprite.getHeight() / 2;
    // The aim sprite is shifted by however far the pivot moved, so it stays on the muzzle.
    aimSprite.setPosition(aimSprite.getX() + gunPivot.x - px, aimSprite.getPositionY() + gunPivot.y - py);
    aimX = positionX + width / 2;
    aimY = positionY + height / 2;
  }

  private void rotateGun(float angle) {
    // A mirrored gun sprite points the other way, so its aim path is turned a further 180 degrees.
    if (!flipX) {
      aimSprite.setPath(gunPivot, angle);
    } else {
      aimSprite.setPath(gunPivot, 180 + angle);
    }
  }

  private void setGunAngle(float angle) {
    gunSprite.setRotation(angle);
    rotateGun(angle);
  }

  @Override
  public void setPositionY(float positionY) {
    super.setPositionY(positionY);
    handSprite.setPositionY(positionY);
    gunSprite.setPositionY(positionY);
  }

  @Override
  public void render(Batch batch) {
    super.render(batch);
    handSprite.draw(batch);
    gunSprite.draw(batch);
  }

  @Override
  public void setMirrored(boolean flip) {
    super.setMirrored(flip);
    handSprite.setFlipX(flip);
    gunSprite.setFlipX(flip);
    updateGunPosition();
  }

  @Override
  public void setDrawOffset(float offsetX, float offsetY) {
    super.setDrawOffset(offsetX, offsetY);
    handSprite.setOffset2(offsetX, offsetY);
    gunSprite.setOffset2(offsetX, offsetY);
  }

  public void updateScale() {
    moveSpeed = Scale.factor * 0.5f;
  }

  public void useAmmo(int amount) {
    ammoCount -= amount;
  }

  public boolean throwGrenade(long now, List<Weapon> weapons) {
    if (!grenades.isReady(now)) {
      return false;
    }
    grenades.setSpawnTime(now);
    Weapon grenade = grenades.spawn();
    // Places the grenade centred both horizontally and vertically on the body. Unlike the revolver
    // and missiles, grenades are not blocked while reloading.
    float cannonY = height - grenade.getHeight();
    grenade.setPosition(positionX + (width - grenade.getWidth()) / 2,
                        positionY + cannonY / 2);
    grenade.setVelocity(0, -Scale.verticalFactor);
    grenade.setOwner(grenades);
    weapons.add(grenade);
    return true;
  }

  public WeaponSlot getGrenades() {
    return grenades;
  }

  public int getAmmo() {
    return ammo;
  }

  public PathSprite getGunSprite() {
    return gunSprite;
  }

  public float getGunAngle() {
    return gunAngle;
  }

  public boolean fireRevolver(long now, List<Weapon> weapons) {
    // Both the cooldown and the reloading flag gate the shot; when either blocks it, nothing
    // spawns and no sound plays.
    if (!bulletBag.isReady(now) || reloading) {
      return false;
    }
    bulletBag.setSpawnTime(now);
    Weapon bullet = bulletBag.spawn();
    // The bullet starts at the aim sprite's centre and flies along the direction from the gun's
    // centre to that point, scaled by Scale.verticalFactor.
    float gunX = gunSprite.getX() + gunSprite.getWidth() / 2;
    float gunY = gunSprite.getPositionY() + gunSprite.getHeight() / 2;
    float aimX = aimSprite.getX() + aimSprite.getWidth() / 2;
    float aimY = aimSprite.getPositionY() + aimSprite.getHeight() / 2;
    bullet.setPosition(aimX - bullet.getWidth() / 2,
                       aimY - bullet.getHeight() / 2);
    Vector2 direction = MathUtil.direction(gunX, gunY, aimX, aimY);
    bullet.setVelocity(direction.x * Scale.verticalFactor, direction.y * Scale.verticalFactor);
    bullet.setRotation(gunSprite.getRotation());
    // The bullet is mirrored when the muzzle lies left of the gun's centre.
    bullet.setFlipX(gunX - aimX > 0);
    bullet.setOwner(bulletBag);
    weapons.add(bullet);
    AudioManager.getInstance().playEffect("revolver");
    return true;
  }

  public WeaponSlot getBulletBag() {
    return bulletBag;
  }

  public int getMaxAmmo() {
    return maxAmmo;
  }

  public WeaponSlot<Missile> getSpecials() {
    return specials;
  }

  public PathSprite getHandSprite() {
    return handSprite;
  }

  public int getAmmoCount() {
    return ammoCount;
  }

  public boolean isReloading() {
    return reloading;
  }

  public boolean fireSpecial(long now, List<Missile> missiles) {
    if (!specials.isReady(now) || reloading) {
      return false;
    }
    specials.setSpawnTime(now);
    Missile missile = specials.spawn();
    missile.setRetargeting(false);
    missile.start();
    // The launch point depends on facing, but the velocity is always positive X at
    // Scale.verticalFactor; only the rotation follows the gun.
    float offsetX = flipX? flippedOffset : normalOffset;
    missile.setPosition(positionX + offsetX, positionY + missileY);
    missile.setVelocity(Scale.verticalFactor, 0);
    missile.setRotation(gunSprite.getRotation());
    missile.setOwner(specials);
    missiles.add(missile);
    return true;
  }

  public void setGrenades(WeaponSlot weapons) {
    grenades = new WeaponSlot<>(weapons);
  }

  public void setAmmo(int ammo) {
    this.ammo = ammo;
  }

  public void setGunSprite(PathSprite gunSprite, float angle) {
    this.gunSprite = new PathSprite(gunSprite);
    this.gunAngle = angle;
    baseGunAngle = angle;
    gunPivot = new Vector2(this.gunSprite.getX() + this.gunSprite.getWidth() / 2,
                           this.gunSprite.getPositionY() + this.gunSprite.getHeight() / 2);
    // The aim sprite is a square one tenth of the gun's width, flush with the gun's right end and
    // vertically centred on it.
    float scopeSize = gunSprite.getWidth() / 10;
    float scopeX = gunSprite.getX() + gunSprite.getWidth() - scopeSize;
    float scopeY = gunSprite.getPositionY() + (gunSprite.getHeight() - scopeSize) / 2;
    aimSprite = new PathSprite(scopeX, scopeY, scopeSize, scopeSize);
  }

  public void setBulletBag(WeaponSlot bullets) {
    bulletBag = new WeaponSlot<>(bullets);
  }

  public void setMaxAmmo(int maxAmmo) {
    // Setting the maximum also refills the current count.
    this.ammoCount = this.maxAmmo = maxAmmo;
  }

  public void setTarget(float targetX, float targetY) {
    this.targetX = targetX;
    this.targetY = targetY;
  }

  public void setSpecials(WeaponSlot<Missile> specials) {
    this.specials = new WeaponSlot<>(specials);
  }

  public void setHandSprite(PathSprite handSprite) {
    this.handSprite = new PathSprite(handSprite);
  }

  public void setReloading(boolean reloading) {
    this.reloading = reloading;
  }

  public void setAmmoCount(int ammoCount) {
    this.ammoCount = ammoCount;
  }

  @Override
  public void setX(float positionX) {
    super.setX(positionX);
    handSprite.setX(positionX);
    gunSprite.setX(positionX + gunAngle);
  }

  @Override
  public void advance() {
    // While reloading, neither the position nor the gun is updated.
    if (reloading) {
      return;
    }
    // A stopped gunman starts moving toward positive X.
    if (velocityX == 0) {
      setVelocityX(moveSpeed);
    }
    // At either bound the position is clamped and the velocity reversed, giving endless pacing
    // between minX and maxX.
    if (positionX <= minX) {
      setX(minX);
      setVelocityX(moveSpeed);
    } else if (positionX >= maxX){
      setX(maxX);
      setVelocityX(-moveSpeed);
    }
    super.advance();
    handSprite.setPosition(positionX, positionY);
    updateGunPosition();
  }

  public void refreshSprites() {
    // Aim is applied before the sprites advance, so this frame uses the latest target.
    aimAtTarget();
    handSprite.update();
    gunSprite.update();
  }

}
