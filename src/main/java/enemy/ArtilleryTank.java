/*
 * Drives an enemy tank made of several layered sprites that move, flip, rotate and draw together
 * around one shared position. Each behavior tick runs a small state machine (0 halted, 1 moving
 * toward targetX, 3 moving in the reversed direction) and keeps the tank between optional limit
 * widgets. It then aims at the target and decides whether a shot may be taken. Aiming rotates the
 * parts and moves an aim indicator around the cannon center, and fire spawns a bullet at that
 * indicator heading outward from the center. The part setters copy their sprites and depend on
 * each other: hull comes before hull bounds and cannon, and cannon comes before the aim offset.
 */
package enemy;

import actor2.Weapon;
import actor2.WeaponSlot;
import animation.Animation;
import app.audio.AudioManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import display.Dimensions;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import java.util.List;
import java.util.Map;
import java.util.Random;
import app.scene.PathSprite;
import app.scene.Widget;

public class ArtilleryTank extends BaseEnemy implements ActionSource {

	private float bodyOffsetX;
	private float bodyOffsetY;
	/**
	 * Hull y offset plus the margins from initSpeed, set in setHull; setTurret derives the turret
	 * pair the same way.
	 */
	private float upperEdge;
	private float lowerEdge;
	protected float turretOffsetBase;
	protected float turretOffsetX;
	protected float turretOffsetY;
	protected float turretUpperEdge;
	protected float turretLowerEdge;
	private float hullTopMargin;
	private float hullBottomMargin;

	protected PathSprite hull;
	protected PathSprite hullBounds;
	protected PathSprite turret;
	protected PathSprite cannon;
	protected PathSprite treads;

	protected PathSprite bumper;
	protected float fireInterval;
	protected float stopDistance;
	/**
	 * Center of the cannon sprite, created in setCannon and moved by layoutParts; aim angles and
	 * bullet directions are measured from it.
	 */
	protected Vector2 center;
	protected PathSprite aimIndicator;
	protected float aimOffsetX;
	protected WeaponSlot weapon;
	/**
	 * Cleared at the start of each updateBehavior and set only in updateFiring, so isReady holds
	 * for at most the frames where reload, grounding and steady aim all pass.
	 */
	protected boolean fireReady;
	protected long lastFireTime;
	protected int reloadMillis;
	protected Widget leftLimit;
	protected Widget rightLimit;
	protected boolean atEdge;
	/**
	 * When true, the tank acts as if alerted: it uses the chase speed and may halt within
	 * stopDistance.
	 */
	protected boolean locked4;

	protected float impulseScale = Sizes.ratio * 0.75f;
	protected Vector2 startPoint;
	protected Vector2 endPoint;
	protected float aimAngle = 0;
	protected long currentTime;
	private Random random;
	/**
	 * Unscaled sizes set by initSpeed; resetScale turns them into the scaled fields.
	 */
	float velocityX2;
	float velocityY2;
	float launchPower;
	/**
	 * Unflipped hull x offset, kept so setFacing can mirror from it rather than from the current
	 * offset.
	 */
	private float baseOffsetX;

	/**
	 * Only sizes and speeds are set here; the sprite parts stay null until their setters run, and
	 * update and draw need them all.
	 */
	public ArtilleryTank(float x, float y, float width, float height) {
		super(x, y, width, height);
		initSpeed();
	}

	/**
	 * Copies each part through its setter in dependency order: hull first, cannon (which creates
	 * center) before the aim offset, and weapon before updateAmmoDisplay.
	 */
	public ArtilleryTank(ArtilleryTank tank) {
		super(tank);
		initSpeed();
		setHull(
			tank.getHull(),
			tank.getBodyOffsetX(),
			tank.getBodyOffsetY()
		);
		setHullBounds(tank.getHullBounds());
		setTurret(
			tank.getTurret(),
			tank.getTurretOffsetX(),
			tank.getTurretOffsetY()
		);
		setCannon(tank.getCannon());
		setAimOffsetX(tank.getAimOffsetX());
		setWeapon(tank.getWeapon());
		setTreads(tank.getTreads());
		setBumper(tank.getBumper());
		updateAmmoDisplay();
	}

	/**
	 * Snaps the tank onto a limit only while it moves toward it or stands still there. It then
	 * sets state 0 and atEdge so case 0 holds it idle. Otherwise atEdge is cleared.
	 */
	private void clampToLimits() {
		float leftBound = leftLimit.getX();
		float rightBound = rightLimit.getX() + rightLimit.getWidth();
		boolean insideLeft = positionX + width >= rightBound && getVelocityX() >= 0;
		boolean insideRight = positionX <= leftBound && getVelocityX() <= 0;
		if (insideLeft) {
			setX(rightBound - width);
		} else if (insideRight) {
			setX(leftBound);
		} else {
			atEdge = false;
			return;
		}
		state = 0;
		atEdge = true;
	}

	/**
	 * When targetX equals centerX, neither branch runs, so the previous velocity and facing are
	 * kept.
	 */
	private void updateMovement() {
		setTreadState(StageIds.WALK);
		if (targetX < centerX) {
			setFacing(true);
			setVelocityX(-speedFactor);
		} else if (centerX < targetX) {
			setFacing(false);
			setVelocityX(speedFactor);
		}
		// The tank stops only when alerted or locked, within stopDistance, on the ground and with
		// its hit box on the screen, where the player's shots reach it.
		if((locked4||isAlerted()) && Math.abs(centerX - targetX) <= stopDistance && isGrounded()
				&& frame.getX() >= 0 && frame.getX() + frame.getWidth() <= Dimensions.width) {
			state = 0;
			setTreadState(StageIds.IDLE);
			setVelocityX(0);
		}

		// Start falling once the hitbox reaches past an edge of the platform underneath
		if (platform!=null&&platform.isSolid()&&(frame.getX()<=platform.getX()||platform.getX()+platform.getWidth()<=frame.getX()+frame.getWidth())) {
			setFalling(true);
		}
	}

	/**
	 * Treads and bumper always share one animation id.
	 */
	private void setTreadState(Integer frame) {
		treads.setFrameById(frame);
		bumper.setFrameById(frame);
	}

	public PathSprite getBumper() {
		return bumper;
	}

	public float getAimOffsetX() {
		return aimOffsetX;
	}

	public PathSprite getHull() {
		return hull;
	}

	@Override
	public void update() {
		// The base enemy advances first, then each part's animation, so all parts tick once per
		// frame.
		super.update();
		turret.update();
		cannon.update();
		hull.update();
		hullBounds.update();
		treads.update();
		bumper.update();
	}

	public PathSprite getTreads() {
		return treads;
	}

	/**
	 * Example: launchPower 0.85 with Scale.x 1 gives hitRadius 0.85 (chase speed) and hitOffset
	 * 1.7 (patrol speed in updateBehavior).
	 */
	@Override
	public void resetScale() {
		scaledWidth2 = velocityX2 * Scale.y;
		scaledHeight2 = velocityY2 * Scale.y;
		hitOffset = hitRadius = launchPower * Scale.x;
		hitOffset *= 2;
	}

	public PathSprite getCannon() {
		return cannon;
	}

	public PathSprite getTurret() {
		return turret;
	}

	public float getTurretOffsetX() {
		return turretOffsetX;
	}

	public float getTurretOffsetY() {
		return turretOffsetY;
	}

	public WeaponSlot getWeapon() {
		return weapon;
	}

	/**
	 * prev keeps last frame's angle, so a shot is allowed only while the aim moved under 10
	 * degrees in one tick. A finished SHOOT animation returns hull and cannon to IDLE and starts
	 * the reload clock. Only after reloadMillis have passed may fireReady be set.
	 */
	protected void updateFiring() {
		float prev = aimAngle;
		updateAimAngle();
		currentTime = System.currentTimeMillis();
		if (cannon.getCurrentFrame().getId().equals(StageIds.SHOOT) && cannon.getCurrentFrame().isFinished()) {
			setHullState(StageIds.IDLE);
			lastFireTime = currentTime;
		}

		if(cannon.getCurrentFrame().getId().equals(StageIds.IDLE)&&(lastFireTime+reloadMillis<currentTime)) {
			fireReady = (isGrounded() && Math.abs(aimAngle - prev) < 10);
		}
	}

	public void layoutParts() {
		// Every part is placed from positionX/positionY; hull bounds and cannon follow the hull.
		centerX = positionX + width / 2f;
		frame.setPosition(positionX + insetX, positionY);
		hull.setPosition(positionX + bodyOffsetX, positionY + bodyOffsetY);
		turret.setPosition(positionX + turretOffsetX, positionY + turretOffsetY);
		hullBounds.setPosition(hull.getX(), hull.getPositionY());
		cannon.setPosition(hull.getX(), hull.getPositionY());
		treads.setPosition(positionX, positionY);
		bumper.setPosition(positionX, positionY);

		float oldCenterX = center.x;
		float oldCenterY = center.y;
		center.x = cannon.getX() + cannon.getWidth() / 2;
		center.y = cannon.getPositionY() + cannon.getHeight() / 2;

		// The indicator moves by the same delta as the cannon center, so it keeps its place
		// relative to the cannon without recomputing the aim.
		aimIndicator.setPosition(
			aimIndicator.getX() + center.x - oldCenterX,
			aimIndicator.getPositionY() + center.y - oldCenterY
		);
	}

	/**
	 * When flipped, the angle passed to the indicator is offset by 180 degrees.
	 */
	public void rotateTurret(float angle) {
		if(!flipX) {
			aimIndicator.setPath(center, angle);
		}else {	
			aimIndicator.setPath(center, angle + 180);
		}
	}

	public void setHullBounds(PathSprite sprite) {
		// Needs hull to be set already, since it copies the hull's position.
		hullBounds = new PathSprite(sprite);
		hullBounds.setPosition(hull.getX(), hull.getPositionY());
	}

	public void setBumper(PathSprite bumper2) {
		bumper = new PathSprite(bumper2);
	}

	public void setAimOffsetX(float aimOffsetX2) {
		// An unchanged offset with an existing indicator only re-centres it vertically using its
		// current height. Otherwise the indicator is created or moved. Example: width 200 gives a
		// 20 by 20 indicator placed at center.y - 10. Needs center, so setCannon must come first.
		if (aimOffsetX == aimOffsetX2 && aimIndicator != null) {
			aimIndicator.setPosition(
				center.x + aimOffsetX2,
				center.y - aimIndicator.getHeight() / 2
			);
			return;
		}
		float indicatorSize = width / 10;
		if (aimIndicator == null) {
			aimIndicator = new PathSprite(
				center.x + aimOffsetX2,
				center.y - indicatorSize / 2,
				indicatorSize, indicatorSize
			);
		} else {
			aimIndicator.setPosition(
				center.x + aimOffsetX2,
				center.y - indicatorSize / 2
			);
		}
		aimOffsetX = aimOffsetX2;
	}

	public void setHull(PathSprite source, float offsetX, float offsetY) {
		// The margins used below come from initSpeed, which the constructors run before any
		// setter.
		hull = new PathSprite(source);
		hull.setPosition(positionX + offsetX, positionY + offsetY);
		baseOffsetX = offsetX;
		bodyOffsetX = offsetX;
		bodyOffsetY = offsetY;
		upperEdge = hullTopMargin + offsetY;
		lowerEdge = offsetY + hullBottomMargin;
	}

	public void setTreads(PathSprite treads) {
		this.treads = new PathSprite(treads);
	}

	public void setCannon(PathSprite source) {
		// Creates center; the aim indicator and fire both read it.
		cannon = new PathSprite(source);
		cannon.setPosition(hull.getX(), hull.getPositionY());
		center = new Vector2(
			cannon.getX() + cannon.getWidth() / 2,
			cannon.getPositionY() + cannon.getHeight() / 2
		);
	}

	@Override
	public void draw(Batch batch) {
		// Parts are laid out first, then drawn back to front; hull is drawn last so it sits above
		// cannon and turret.
		layoutParts();
		bumper.draw(batch);
		hullBounds.draw(batch);
		super.draw(batch);
		treads.draw(batch);
		turret.draw(batch);
		cannon.draw(batch);
		hull.draw(batch);

	}

	public void setTurret(PathSprite source, float offsetX, float offsetY) {
		turret = new PathSprite(source);
		turret.setPosition(positionX + offsetX, positionY + offsetY);
		turretOffsetBase = offsetX;
		turretOffsetX = offsetX;
		turretOffsetY = offsetY;
		turretUpperEdge = hullTopMargin + offsetY;
		turretLowerEdge = offsetY + hullBottomMargin;
	}

	public void setLocked3(boolean bl) {
		locked4 = bl;
	}

	/**
	 * Clamping runs only when both limits are non-null.
	 */
	public void setLimits(Widget limitLeft, Widget limitRight) {
		leftLimit = limitLeft;
		rightLimit = limitRight;
	}

	public void setWeapon(WeaponSlot weaponSlot) {
		weapon = new WeaponSlot<>(weaponSlot);
	}

	/**
	 * All rotating parts share one angle.
	 */
	public void setAimAngle(float angle) {
		aimAngle = angle;
		turret.setRotation(aimAngle);
		hull.setRotation(aimAngle);
		hullBounds.setRotation(aimAngle);
		cannon.setRotation(aimAngle);
		rotateTurret(angle);
	}

	@Override
	public void setReversed(boolean bl) {
		// Starts the reversed run handled by case 3 of updateBehavior.
		reversed = bl;
		state = 3;
	}

	@Override
	public boolean fire(long time, List<Weapon> bullets) {
		// Returns false without side effects while the weapon is not ready at time.
		if (!weapon.isReady(time))
			return false;
		setHullState(StageIds.SHOOT);
		// Refreshes center and the indicator so the bullet starts from the current cannon
		// position.
		layoutParts();
		weapon.setSpawnTime(time);
		Weapon bullet = weapon.spawn();
		float targetX =aimIndicator.getX() + aimIndicator.getWidth()/2;
		float targetY =aimIndicator.getPositionY() + aimIndicator.getHeight()/2;
		bullet.setPosition(targetX-bullet.getWidth()/2,targetY - bullet.getHeight()/2);
		// The bullet heads from the cannon center toward the indicator center, scaled by
		// impulseScale times Scale.x.
		Vector2 direction = MathUtil.direction(center.x,center.y,targetX,targetY);
		float speed = impulseScale * Scale.x;
		bullet.setVelocity(direction.x * speed, direction.y * speed);
		bullet.setRotation(cannon.getRotation());
		// The bullet is flipped when the indicator lies left of the center.
		bullet.setFlipX((center.x - targetX) > 0);
		bullet.setOwner(weapon);
		bullets.add(bullet);

		// Slot id 3 plays the "bazooka" effect; every other slot plays "machine gun".
		if(weapon.getSlotId()==3) {
			AudioManager.getInstance().playEffect("bazooka");
		}else {
			AudioManager.getInstance().playEffect("machine gun");
		}

		return true;
	}

	@Override
	protected void initSpeed() {
		// Runs from both constructors before any part setter. It sets the margins, speeds and
		// timings those setters and behaviors read.
		random = new Random();
		noFlip = true;
		hullTopMargin = height * 15 / 857f;
		hullBottomMargin = height * 30 / 857f;
		velocityX2 = 5.6f * Sizes.ratio;
		velocityY2 = 0.3f * Sizes.ratio;
		// nextInt(8) gives 0 to 7, so launchPower ranges from 0.55 to 1.25 times Sizes.ratio; for
		// example, 3 gives 0.85.
		launchPower = ((1 + random.nextInt(8)) / 10f + 0.45f) * Sizes.ratio;
		resetScale();
		frame.setHeight(height * 667 / 857f);
		fireInterval = Dimensions.unit * 10;
		// Gives 2, 3 or 4 times Dimensions.mediumSize.
		stopDistance = (2 + random.nextInt(3)) * Dimensions.mediumSize;
		reloadMillis = 1500;
		startPoint = new Vector2(0, 0);
		endPoint = new Vector2(0, 0);
		walking = true;
	}

	@Override
	public boolean isReady() {
		return fireReady;
	}

	/**
	 * True when the last applied offset was zero, so repeated zero offsets are skipped.
	 */
	private boolean wasIdle = true;

	@Override
	protected void updateBehavior() {
		fireReady = false;
		// During HIT the tank stands still until the animation ends, then resumes from state 0
		// with idle treads; DYING and DEAD stop it for good.
		if (gameState.getId().equals(StageIds.HIT)) {
			setVelocityX(0);
			if (!gameState.isFinished())
				return;
			state = 0;
			setTreadState(StageIds.IDLE);
		} else if (gameState.getId().equals(StageIds.DYING) ||
				gameState.getId().equals(StageIds.DEAD)) {
			setVelocityX(0);
			return;
		}

		// Unalerted, unlocked tanks patrol at the doubled hitOffset and are forced into state 1.
		if (!isAlerted()&&!locked4) {
			speedFactor = hitOffset;
			state = 1;
		} else {
			speedFactor = hitRadius;
		}
		if (leftLimit != null && rightLimit != null) {
			clampToLimits();
		}
		centerX = positionX + width / 2f;
		// lastX holds the vertical center; updateAimAngle reads it as the aim start y.
		lastX = positionY + height / 2f;

		float distanceX = Math.abs(centerX - targetX);

		switch (state) {
		case 0: {
			if (atEdge) {
				setTreadState(StageIds.IDLE);
				setVelocityX(0);
			} else {
				state = 1;
				updateMovement();
			}
			break;
		}
		case 1: {
			updateMovement();
			break;
		}
		case 3: {
			// Beyond stopDistance the reversed run ends and normal pursuit resumes; otherwise it
			// keeps moving left when reversed is true, right when false.
			if (distanceX > stopDistance) {
				state = 1;
				updateMovement();
				break;
			}
			setTreadState(StageIds.WALK);
			if (reversed) {
				setFacing(true);
				setVelocityX(-speedFactor);
			} else {
				setFacing(false);
				setVelocityX(speedFactor);
			}

			break;
		}
		}
		// A frozen controller skips aiming and firing and keeps the cannon idle.
		if (!controller.isFrozen()) {
			updateFiring();
		} else {
			cannon.setFrameById(StageIds.IDLE);
		}

	}

	public void updateAmmoDisplay() {
		// Slots 2, 4, 5 and 6 keep the hull's own SHOOT frames; other slots copy the cannon's
		// SHOOT key frames into the hull.
		if(weapon.getSlotId()==4||weapon.getSlotId()==5||weapon.getSlotId()==2||weapon.getSlotId()==6)
			return;
		Map<Integer, Animation> hullFrames = hull.getFrames();
		hullFrames.get(StageIds.SHOOT).setKeyFrames(
			((Animation) cannon.getFrames().get(StageIds.SHOOT)).getKeyFrames()
		);
	}

	public void setHullState(Integer frame) {
		hull.setFrameById(frame);
		cannon.setFrameById(frame);
	}

	@Override
	public void setOffset2(float offsetX, float offsetY) {
		// Example: (5,0) is applied and clears wasIdle; then (0,0) is applied once to reset the
		// parts; a further (0,0) is skipped.
		if(offsetX==0&&offsetY==0&&wasIdle)
			return;
		wasIdle=(offsetX==0&&offsetY==0);
		super.setOffset2(offsetX,offsetY);
		turret.setOffset2(offsetX,offsetY);
		hull.setOffset2(offsetX,offsetY);
		hullBounds.setOffset2(offsetX,offsetY);
		cannon.setOffset2(offsetX,offsetY);
		treads.setOffset2(offsetX,offsetY);
		bumper.setOffset2(offsetX,offsetY);
	}

	protected void updateAimAngle() {
		// The aim runs from (centerX, lastX) to the target; targetY follows the tracked target's
		// center when tracking is on.
		if (controller.isTracking()) {
			targetY = controller.getTarget().getCenterY();
		}
		startPoint.x=centerX;
		startPoint.y=lastX;
		endPoint.x=targetX;
		endPoint.y=targetY;	
		float incrementX=targetX-centerX;
		float incrementY=targetY-lastX;
		if(incrementX!=0||incrementY!=0) {
			setFacing(incrementX<0);
			aimAngle = MathUtil.toDegrees(MathUtil.angle(startPoint, endPoint));
			// The angle from MathUtil is mapped by quadrant: target below-right keeps it,
			// below-left adds 180, above-right gives 360 minus it, above-left gives 180 minus it.
			// No aim update happens when the target sits exactly on the start point.
			if(incrementY>0) {
				setAimAngle(incrementX > 0 ? aimAngle : 180 + aimAngle);
			}else {
				if(incrementX>0) {
					setAimAngle(360 - aimAngle);
				}else {
					setAimAngle(180- aimAngle);
				}
			}
		}

	}

	public void setFacing(boolean bl) {
		setFlipX(bl);
		hull.setFlipX(bl);
		turret.setFlipX(bl);
		float offsetX;
		float offsetY;
		// Flipped offsets mirror across the tank width. Example: width 200, hull width 120 and
		// baseOffsetX 10 give 70.
		if (bl) {
			offsetX = width - hull.getWidth() - baseOffsetX;
			// offsetY holds the turret's horizontal offset, stored into turretOffsetX below.
			offsetY = width - turret.getWidth() - turretOffsetBase;
		} else {
			offsetX = baseOffsetX;
			offsetY = turretOffsetBase;
		}
		bodyOffsetX = offsetX;
		turretOffsetX = offsetY;
		hullBounds.setFlipX(bl);
		cannon.setFlipX(bl);
		treads.setFlipX(bl);
		bumper.setFlipX(bl);
	}

	public float getBodyOffsetX() {
		return bodyOffsetX;
	}

	public float getBodyOffsetY() {
		return bodyOffsetY;
	}

	public PathSprite getHullBounds() {
		return hullBounds;
	}

	
}
