/*
 * Composite tank sprite whose wheels, turret and cannon bases, body, overlay and gun are
 * positioned from its own x. initParts must run first: it stores the parts, derives offsets,
 * places them, then builds the aim center, the gun and the ammo slot. aimAt tilts the body and
 * gun, fire spawns projectiles along the gun path, and draw re-lays parts before drawing them back
 * to front.
 */
package actor;

import java.util.Arrays;
import java.util.List;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.audio.AudioManager;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import config.Sizes;
import config.StageIds;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;

public class Tank2 extends PathSprite {
	private PathSprite leftWheel;
	private PathSprite rightWheel;
	private float leftWheelX;
	private float rightWheelX;
	
	private TextureWidget turretBase;
	private TextureWidget cannonBase;
	
	private PathSprite body;
	private PathSprite overlay;
	
	private float bodyOffsetX;
	private float bodyOffsetY;
	
	private boolean overlayVisible;
	
	private Vector2 center;
	private PathSprite gun;
	private WeaponSlot ammoPool;
	private float angle;
	private int fireMode;
	private long lastFireTime;
	// Angle offsets cycled through, one per shot
	private List<Integer> spreadOffsets = Arrays.asList(
		0, 1, 0, -2, 0, 2, 0, -1
	);
	private int bulletIndex;
	
	private float currentSpread = Scale.unit * 3.5f;	
	
	public Tank2(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	
	private void updateLayout() {
		leftWheel.setX(positionX + leftWheelX - leftWheel.getWidth() / 2);
		rightWheel.setX(positionX + rightWheelX - rightWheel.getWidth() / 2);
		
		turretBase.setX(positionX);
		cannonBase.setX(positionX);
		// The body's move since the last layout is applied to the gun and aim center too, so the
		// pivot follows the body horizontally; only x is updated here.
		float old = body.getX();
		body.setX(positionX + bodyOffsetX);
		
		overlay.setX(body.getX());
		
		gun.setX(gun.getX() + body.getX() - old);
		center.x += body.getX() - old;
	}
	
	private void rotateWheels(float speed) {
		leftWheel.setAngularSpeed(speed);
		rightWheel.setAngularSpeed(speed);
	}
	
	@Override
	public void update() {
		super.update();
		
		leftWheel.update();
		rightWheel.update();
		body.update();
		
		if (overlayVisible) {
			overlay.setRotation(body.getRotation());
			overlay.update();
		}
		
		// Step rotation back toward zero each frame.
		if (rotation != 0) {
			// Rotation eases back by 0.05 per update: in mode 0 it starts at -3.5 and reaches zero
			// after about 70 updates, snapping to 0 once it overshoots; mode 2 mirrors this from
			// 3.5, and other modes leave rotation as it is.
			if (fireMode == 0) {
				if (rotation > 0) {
					setRotation(0);
				} else {
					setRotation(rotation + 0.05f);
				}
			} else if (fireMode == 2) {
				if (rotation < 0) {
					setRotation(0);
				} else {
					setRotation(rotation - 0.05f);
				}
			}
		}
	}
	
	public void setFlipped(boolean flip) {
		body.setFlipX(flip);
		overlay.setFlipX(flip);
	}

	public WeaponSlot getAmmoPool() {
		return ammoPool;
	}
	
	/**
	 * For a width of 200 the gun is a 20 by 20 square whose left edge sits 0.45 of the body width
	 * right of the center, vertically centered on it.
	 */
	public void createGun() {
		float size = width / 10;
		float offset = body.getWidth() * .45f;
		gun = new PathSprite(center.x + offset, center.y - size / 2, size, size);
	}
	
	public void createCenter() {
		center = new Vector2(body.getX() + body.getWidth() / 2, body.getPositionY() + body.getHeight() / 2);
	}
	
	public void createAmmoPool() {
		WeaponFactory factory = new WeaponFactory(Sizes.defaultSize, 0);
		ammoPool = new WeaponSlot<Weapon>(0, factory.getProjectile(0), 75L);
	}
	
	public void aimGun(float angle) {
		if (!body.isFlipX()) {
			gun.setPath(center, angle);
		} else {
			// A flipped body faces the other way, so the path angle is turned by 180.
			gun.setPath(center, angle + 180);
		}
	}
	
	public void setLastFireTime(long time) {
		lastFireTime = time;
	}
	
	public void updateClock(long time) {
		setLastFireTime(time);
	}
	
	public void setShielded(boolean shield) {
		if (shield) {
			body.setFrameById(StageIds.CODE_3);
			overlayVisible = true;
		} else {
			body.setFrameById(StageIds.CODE_0);
			overlayVisible = false;
		}
	}
	
	public void initParts(PathSprite st, PathSprite end,
			TextureWidget base, TextureWidget cannon, PathSprite body,
			PathSprite overlay) {
		this.leftWheel = st;
		this.rightWheel = end;
		this.turretBase = base;
		this.cannonBase = cannon;
		this.body = body;
		this.overlay = overlay;
		
		// Offsets kept in fixed ratios of the tank width and cannon base height.
		bodyOffsetX = -1066f * width / 3000f;
		bodyOffsetY = 1483f * cannonBase.getHeight() / 1871f;
		// With width 585 the wheel centers land at 479 and 139, and the body starts about 207.9
		// left of the tank's x.
		leftWheelX = 479f * (width / 585f);
		rightWheelX = 139f * (width / 585f);
		
		leftWheel.setPosition(positionX + leftWheelX - st.getWidth() / 2, positionY);
		rightWheel.setPosition(positionX + rightWheelX - end.getWidth() / 2, positionY);
		turretBase.setPosition(positionX, positionY);
		cannonBase.setPosition(positionX, positionY);
		body.setPosition(positionX + bodyOffsetX, positionY + bodyOffsetY);
		overlay.setPosition(body.getX(), body.getPositionY());
		
		// createGun reads center, so createCenter must come first.
		createCenter();
		createGun();
		createAmmoPool();
	}

	/**
	 * Tilt is applied only when entering mode 0 or 2; mode 1 levels the tank at once. Wheel spin
	 * scales with Scale.step. An unknown mode changes nothing but is still stored.
	 */
	public void setFireMode(int mode) {
		switch (mode) {
		case 0:
			if (fireMode != 0) setRotation(-3.5f);
			rotateWheels(-7f * Scale.step);
			break;
		case 1:
			setRotation(0);
			rotateWheels(-10f * Scale.step);
			break;
		case 2:
			if (fireMode != 2) setRotation(3.5f);
			rotateWheels(-14f * Scale.step);
			break;
		}
		fireMode = mode;
	}

	public void aimAt(float angle) {
		// Clamp for max tilt angle.
		if (!body.isFlipX() && 270 < angle && angle < 340) {
			// Unflipped tilts strictly between 270 and 340 snap to 340, and flipped tilts strictly
			// between 20 and 90 snap to 20; for example 300 becomes 340.
			angle = 340;
		} else if (body.isFlipX() && 20 < angle && angle < 90) {
			angle = 20;
		}
		
		body.setRotation(angle);
		// Set up barrel looking to some point.
		aimGun(angle);
			
		// Save tilt angle for gun.
		this.angle = angle;
	}
	
	public void fire(long currentTime, List<Weapon> proj) {
		// Shots are gated by the ammo slot's readiness at currentTime; a call before it is ready
		// does nothing.
		if (!ammoPool.isReady(currentTime)) {
			return;
		}
		// Offset relative to gun angle.
		// Add slight angle offset to projectile.
		gun.setPath(center, gun.getTargetAngle() + spreadOffsets.get(bulletIndex++) * 2);
		// Each shot adds twice the next offset, so successive shots deviate by 0, 2, 0, -4, 0, 4,
		// 0, -2 before the index wraps and repeats.
		if (bulletIndex >= spreadOffsets.size()) bulletIndex = 0;
		
		ammoPool.setSpawnTime(currentTime);
		
		// Create projectile and send from gun position.
		Weapon next = ammoPool.spawn();
		// set bullet spawning position, centered on gun path.
		float centerX = gun.getX() + gun.getWidth() / 2;
		float centerY = gun.getPositionY() + gun.getHeight() / 2;
		next.setPosition(centerX - next.getWidth() / 2, centerY - next.getHeight() / 2);
		
		// Direction from the center to the gun.
		Vector2 dir = MathUtil.directionBetween(center.x, center.y, centerX, centerY);
		currentSpread = 3.5f * Scale.unit;
		// Velocity is the center-to-gun direction scaled by 3.5 times Scale.unit, recomputed each
		// shot so a changed unit takes effect.
		next.setVelocity((dir.x * currentSpread), (dir.y * currentSpread));
		
		next.setRotation(body.getRotation());
		// The projectile is mirrored when the gun lies left of the center.
		next.setFlipX(center.x - centerX > 0);
		
		next.setOwner(ammoPool);
		
		proj.add(next);
		AudioManager.getInstance().playEffect("machine gun");
	}
	
	// ==== Overrides ====
	
	@Override
	public void draw(Batch batch) {
		// Layout is refreshed before each draw; parts drawn later overlap earlier ones, so the
		// wheels sit over the cannon base and the body over the turret base.
		updateLayout();
		
		turretBase.draw(batch);
		body.draw(batch);
		if (overlayVisible) {
			overlay.draw(batch);
		}
		cannonBase.draw(batch);
		leftWheel.draw(batch);
		rightWheel.draw(batch);
		super.draw(batch);
	}
}
