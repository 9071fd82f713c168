/*
 * Drives a turret-style enemy whose separate barrel turns toward a target and fires missiles taken
 * from its own weapon slot. Each step, advance moves the body, re-centres the barrel and its
 * pivot, drags the muzzle sprite by the same delta, and records the body centre and the target in
 * lastPos and currPos. update then recomputes the centre and aims from those two vectors. tryShoot
 * is polled separately and spawns a missile only when the controller is free, the target is inside
 * the hit box and the slot is ready. setBarrel must run before update, advance or tryShoot, since
 * they use the barrel, pivot and muzzle it builds.
 */
package enemy;

import actor.BaseActor;
import actor2.Missile;
import actor2.Weapon;
import actor2.WeaponSlot;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import java.util.List;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import display.Dimensions;
import display.Scale;

public class Shooter2 extends BaseCharacter {
	private BaseActor barrel;

	/**
	 * Centre of the barrel, used as the pivot for the muzzle path and as the spawn point of each
	 * missile.
	 */
	private Vector2 pivot4;

	private PathSprite muzzle;

	/**
	 * Body centre recorded in advance; paired with currPos, the target, to get the aim angle.
	 */
	private Vector2 lastPos;

	private Vector2 currPos;

	private WeaponSlot<Missile> bulletPool;

	private float hitRangeX;

	private float hitRangeY;

	public Shooter2(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public Shooter2(Shooter2 ref) {
		super(ref);
		setBarrel(ref.getBarrel());
		setBulletPool(ref.getBulletPool());
	}

	/**
	 * The target's quadrant relative to the body centre picks how the computed angle maps to a
	 * rotation; e.g. angle 30 with negative dx and positive dy gives 210. lastX holds the body's
	 * centre Y here, and a NaN angle falls back to 180.
	 */
	private void aimBarrel() {
		float dx = targetX - centerX;
		float dy = targetY - lastX;
		if (dx == 0 && dy == 0) {
			return;
		}
		barrel.setFlipX(dx < 0);
		float angle = MathUtil.angleOf(MathUtil.difference(lastPos, currPos));
		if (Float.isNaN(angle)) {
			angle = 180;
		}
		if (dy > 0) {
			if (dx > 0) {
				setBarrelAngle(angle);
			} else {
				setBarrelAngle(180 + angle);
			}
		} else {
			if (dx > 0) {
				setBarrelAngle(360 - angle);
			} else {
				setBarrelAngle(180 - angle);
			}
		}
	}

	/**
	 * Turns the muzzle around the pivot, adding 180 when this body (not the barrel) is flipped.
	 */
	private void applyAim(float angle) {
		if (!flipX) {
			muzzle.setPath(pivot4, angle);
		} else {
			muzzle.setPath(pivot4, 180 + angle);
		}
	}

	private void setBarrelAngle(float angle) {
		barrel.setRotation(angle);
		applyAim(angle);
	}

	@Override
	public void update() {
		// The centre is refreshed before aiming because aimBarrel and tryShoot read centerX and
		// lastX.
		centerX = positionX + width / 2;
		lastX = positionY + height / 2;
		aimBarrel();
		barrel.update();
		super.update();
	}

	@Override
	public void draw(Batch g) {
		// The barrel is drawn first so the body is drawn over it.
		barrel.draw(g);
		super.draw(g);
	}

	public boolean tryShoot(long timestamp, List<Weapon> buffer) {
		// Each guard returns false without touching the pool, so the spawn time is only stamped on
		// an actual shot.
		if (controller.isBlocked()) {
			return false;
		}
		if (Math.abs(targetX - centerX) > hitRangeX) {
			return false;
		}
		if (Math.abs(targetY - lastX) > hitRangeY) {
			return false;
		}
		if (!bulletPool.isReady(timestamp)) {
			return false;
		}
		// The missile is centred on the pivot and travels along the unit direction between the
		// barrel centre and the muzzle centre, scaled on both axes by the vertical screen scale;
		// it is flipped when the muzzle lies left of the barrel centre.
		bulletPool.setSpawnTime(timestamp);
		Weapon msl = bulletPool.spawn();
		float centerX1 = barrel.getX() + barrel.getWidth() / 2;
		float centerY1 = barrel.getPositionY() + barrel.getHeight() / 2;
		float centerX2 = muzzle.getX() + muzzle.getWidth() / 2;
		float centerY2 = muzzle.getPositionY() + muzzle.getHeight() / 2;
		msl.setPosition(pivot4.x - msl.getWidth() / 2, pivot4.y - msl.getHeight() / 2);
		Vector2 dir = MathUtil.unitDirection(centerX1, centerY1, centerX2, centerY2);
		float sc = Scale.scaleY;
		msl.setVelocity(sc * dir.x, sc * dir.y);
		msl.setRotation(barrel.getRotation());
		msl.setFlipX(centerX1 - centerX2 > 0);
		msl.setOwner(bulletPool);
		buffer.add(msl);
		return true;
	}

	@Override
	protected void initStats() {
		lastPos = new Vector2(0, 0);
		currPos = new Vector2(0, 0);
		// Reach scales with the screen: 0.9 of the width horizontally and 1.2 of the height
		// vertically, each times Sizes.ratio.
		hitRangeX = Sizes.ratio * 0.90f * Dimensions.width;
		hitRangeY = Sizes.ratio * 1.2f * Dimensions.height;
		depth = 15;
	}

	@Override
	protected void updateLogic() {
	}

	public BaseActor getBarrel() {
		return barrel;
	}

	public WeaponSlot<Missile> getBulletPool() {
		return bulletPool;
	}

	public void setBarrel(BaseActor ref) {
		barrel = new BaseActor(ref);
		// The barrel is centred horizontally on the body at its positionY; the muzzle is a square
		// a tenth of the barrel's width at its right end, centred vertically, e.g. a 100x40 barrel
		// at (0,0) gives a 10x10 muzzle at (90,15).
		barrel.setPosition(positionX + (width - barrel.getWidth()) / 2, positionY);
		pivot4 = new Vector2(barrel.getX() + barrel.getWidth() / 2, barrel.getPositionY() + barrel.getHeight() / 2);
		float range = ref.getWidth() / 10;
		muzzle = new PathSprite(barrel.getX() + barrel.getWidth() - range, barrel.getPositionY() + (barrel.getHeight() - range) / 2, range, range);
	}

	public void setBulletPool(WeaponSlot<Missile> ref) {
		// Stores a new slot, so the spawn times set in tryShoot land on this shooter's own slot.
		bulletPool = new WeaponSlot<Missile>(ref);
	}

	@Override
	public void setOffset2(float x, float y) {
		super.setOffset2(x, y);
		barrel.setOffset2(x, y);
	}

	@Override
	public void advance() {
		super.advance();
		// The old pivot is kept so the muzzle can be shifted by the same delta the barrel moved.
		float ox = pivot4.x;
		float oy = pivot4.y;
		barrel.setPosition(positionX + (width - barrel.getWidth()) / 2, positionY);
		pivot4.x = barrel.getX() + barrel.getWidth() / 2;
		pivot4.y = barrel.getPositionY() + barrel.getHeight() / 2;
		// Move the muzzle along with the barrel's pivot
		muzzle.setPosition(muzzle.getX() + pivot4.x - ox, muzzle.getPositionY() + pivot4.y - oy);
		float currX = centerX = positionX + width / 2;
		float currY = lastX = positionY + height / 2;
		// These two vectors, the body centre and the target, feed the next aimBarrel call.
		lastPos.x = currX;
		lastPos.y = currY;
		currPos.x = targetX;
		currPos.y = targetY;
	}
}
