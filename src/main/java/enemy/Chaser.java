/*
 * Chaser is a patrolling enemy. While not alerted, it either walks back and forth between two
 * track widgets or stays tucked. Once alerted, updateBehavior chooses each tick to stand, walk
 * toward the target, attack, back off or charge, based on the horizontal distance to the target.
 * The state and flags set there decide which part sprites render draws and whether fire may throw
 * from its WeaponSlot.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import java.util.List;
import java.util.Random;
import app.scene.PathSprite;
import app.scene.Widget;
import display.Scale;
import actor2.Weapon;
import actor2.WeaponSlot;

public class Chaser extends PatrolEnemy2 implements ActionSource {
	/**
	 * These flags are rebuilt on every updateBehavior pass: attacking gates upperBody and
	 * lowerBody drawing, stunned3 gates legs, and inRange gates fire.
	 */
	private boolean inRange, attacking, patrolling, stunned3;
	private long chaseStart = -1;
	private long chaseTimeout;
	private float previousDistance = -1f;
	private float throwSpeed, chargeSpeed;
	private float detectRange, attackStep;
	private float dashRange, nearRange;
	private float leftOffset, rightOffset;
	private float maxClimbHeight;
	private WeaponSlot animation;
	
	private Widget patrolStart, patrolEnd;
	private Random r;

	public PathSprite lowerBody, upperBody, legs;
	
	public Chaser(float spawnX, float spawnY, float frameWidth, float frameHeight) {
		super(spawnX, spawnY, frameWidth, frameHeight);
		initSpeed();
	}
	
	public Chaser(Chaser toCopy) {
		super(toCopy);
		setUpperBody(toCopy.getUpperBody());
		setLowerBody(toCopy.getLowerBody());
		setLegs(toCopy.getLegs());
		setAnimation(toCopy.getWeaponSlot());
		initSpeed();
	}

	private void updateParts() {
		upperBody.setPosition(positionX, positionY);
		lowerBody.setPosition(positionX, positionY);
		legs.setPosition(positionX, positionY);
		upperBody.setFlipX(flipX);
		lowerBody.setFlipX(flipX);
		legs.setFlipX(flipX);
		upperBody.setFlipY(flipY);
		lowerBody.setFlipY(flipY);
		legs.setFlipY(flipY);
	}
	
	public void setUpperBody(PathSprite upperBody) {
		this.upperBody = new PathSprite(upperBody);
	}

	public void setLowerBody(PathSprite lowerBody) {
		this.lowerBody = new PathSprite(lowerBody);
	}
	
	public void startPatrol(boolean patrolling, Widget trackStart, Widget trackEnd) {
		this.patrolling = patrolling;
		setNoFlip(!patrolling);
		setFlipY(patrolling);
		// The patrol starts at the right end of the track facing left, because flipX false pairs
		// with a negative velocity.
		if(patrolling) {
			state = 6;
			this.patrolStart = trackStart;
			this.patrolEnd = trackEnd;
			setPosition(patrolEnd.getX() - getWidth() + getInsetX(),
							patrolEnd.getPositionY() - getHeight() + getInsetY());
			setFlipX(false);
			setVelocityX(-speedFactor);
			// nextInt(3) gives 0 to 2, so the patrol lasts 2000, 4000 or 6000 ms after first being
			// spotted before it ends.
			long ct = r.nextInt(3) + 1;
			chaseTimeout = ct * 2000;			
		}
		else if(state == 6) {
			setVelocityX(0f);
			state = 4;
			setFrameById(StageIds.FRAME_TUCK);
		}
	}
	
	@Override
	public void update() {
		super.update();
		upperBody.update();
		lowerBody.update();
		legs.update();
	}
	
	public void setLegs(PathSprite legs) {
		this.legs = new PathSprite(legs);
	}
	
	@Override
	public void resetScale() {
		scaledWidth2 = detectRange * Scale.y;
		scaledHeight2 = attackStep * Scale.y;
		// A fresh speed is drawn on every rescale: nextInt(3) gives 0.5, 0.58 or 0.66 times
		// Sizes.ratio and Scale.x, and the charge speed is half again faster. r must already exist
		// when this runs.
		speedFactor = (0.5f + r.nextInt(3) * 0.08f) * Sizes.ratio * Scale.x;
		chargeSpeed = speedFactor * 1.5f;
	}

	public void setAnimation(WeaponSlot animation) {
		this.animation =  new WeaponSlot(animation);
	}
	
	@Override
	public void render(Batch g) {
		// upperBody is drawn behind the main sprite and lowerBody in front of it. legs show only
		// when the attack state set stunned3 this tick.
		updateParts();
		if(attacking)
			upperBody.render(g);
		super.render(g);
		if(attacking)
			lowerBody.render(g);
		if(stunned3)
			legs.render(g);
	}
	
	@Override
	public boolean fire(long localTime, List<Weapon> activeWeapons) {
		// Throws only when updateBehavior placed the target between attackRange and nearRange this
		// tick, and the slot's cooldown allows it.
		if(isReady()
				&& animation.isReady(localTime)) {
			animation.setSpawnTime(localTime);
			Weapon weapon = (Weapon)animation.spawn();
			weapon.setOwner(animation);
			// flipX true means facing right: the weapon is centred 2/3 across the frame and flies
			// right, otherwise 1/3 across and flies left. For a 90-wide frame that is 60 or 30
			// from positionX.
			float fx;
			if(flipX)
				fx = rightOffset;
			else
				fx = leftOffset;
			weapon.setPosition(positionX + fx - (weapon.getWidth() / 2f),
							positionY + (height - weapon.getHeight()) / 2f);
			throwSpeed = 1.5f * Scale.x;
			float speed;
			if(!flipX)
				speed = -throwSpeed;
			else
				speed = throwSpeed;
			weapon.setVelocity(speed, 0f);
			activeWeapons.add(weapon);
			return true;
		}
		return false;
	}
	
	@Override
	protected void initSpeed() {		
		r = new Random();
		visible2 = true;
		detectRange = 4.6f * Sizes.ratio;
		attackStep = 0.3f * Sizes.ratio;
		baseSpeed = (0.5f + r.nextInt(3) * 0.08f) * Sizes.ratio;
		resetScale();
		// For a 100-wide frame this gives speedFactor3 20, attackRange 50, nearRange 140 and
		// dashRange 180, and updateBehavior tests the distance against them in that order.
		dashRange = 1.8f * width;
		attackRange = 0.5f * width;
		nearRange = 1.4f * width;
		speedFactor3 = width / 5f;
		hitTarget = true;
		walking = true;
		depth = 12;
		maxClimbHeight = height * 1.6f;
		
		leftOffset = width / 3f;
		rightOffset = 2f * leftOffset;		
		jumping = true;
	}

	@Override
	public boolean isReady() {
		return inRange;
	}
	
	@Override
	public void setFrameById(Integer frameId) {
		// Walk keeps the main sprite standing and animates only the two body parts, while stand
		// and action reset both parts to stand. Tuck changes only the main sprite and clears
		// attacking, and any other id does nothing. frameId must not be null.
		if(frameId.equals(StageIds.FRAME_STAND)) { // stand
			super.setFrameById(StageIds.FRAME_STAND);
		}
		else if(frameId.equals(StageIds.FRAME_WALK)) { // walk
			super.setFrameById(StageIds.FRAME_STAND);
			upperBody.setFrameById(StageIds.FRAME_WALK);
			lowerBody.setFrameById(StageIds.FRAME_WALK);
			return;
		}
		else if (frameId.equals(StageIds.FRAME_ACTION)) {
			super.setFrameById(StageIds.FRAME_ACTION);
		}
		else {
			if(frameId.equals(StageIds.FRAME_TUCK)) {
				super.setFrameById(StageIds.FRAME_TUCK);
				attacking = false;
			}
			return;
		}
		upperBody.setFrameById(StageIds.FRAME_STAND);
		lowerBody.setFrameById(StageIds.FRAME_STAND);
	}
	
	@Override
	protected void updateBehavior() {
		// These flags describe only this tick, so every pass starts with attacking true and the
		// other two false.
		attacking = true;
		stunned3 = false;
		inRange = false;
		if(!isAlerted()) {
			if(patrolling) {
				float leftEnd = patrolStart.getX();
				float rightEnd = patrolEnd.getX() + patrolEnd.getWidth();
				// The velocity checks keep the turn from repeating while the frame is still past
				// an end just after reversing.
				if(getFrame().getX()
							+ getFrame().getBoundsWidth() > rightEnd
					&& getVelocityX() >= 0) {
					setX(rightEnd - getWidth() + getInsetX());
					setFlipX(false);
					setVelocityX(-speedFactor);
				}
				else if(getFrame().getX() < leftEnd
						&& getVelocityX() <= 0) {
					setX(leftEnd - getInsetX());
					setFlipX(true);
					setVelocityX(speedFactor);
				}
				setFrameById(StageIds.FRAME_WALK);
				// The first spotted tick records chaseStart. Once chaseTimeout has passed,
				// startPatrol(false, ...) stops and tucks the chaser, since state is still 6.
				if(controller.isSpotted()) {
					if(chaseStart == -1)
						chaseStart = System.currentTimeMillis();
					else if(chaseStart + chaseTimeout <= System.currentTimeMillis())
						startPatrol(false, null, null);
				}
			}
			else {
				state = 4;
				setFrameById(StageIds.FRAME_TUCK);
			}
			return;
		}
		if(state == 4) {
			state = 0;
			setVelocityX(0f);
			setFrameById(StageIds.FRAME_STAND);
		}
		if(controller.isSpotted()) {
			centerX = positionX + (width / 2f);
			if(Math.abs(targetX - centerX) < attackRange)
				state = 2;
			else
				state = 1;
		}
		else if(state != 0 && isAlerted()) {
			centerX = positionX + (width / 2f);
			// The tests run from nearest to farthest. In the last test && binds tighter than ||,
			// so the height check applies only when the distance is shrinking, not on the first
			// measurement.
			float d = Math.abs(targetX - centerX);
			if(d <= speedFactor3)
				state = 3;
			else if(d < attackRange) {
				if(hasSameTarget()
						|| (controller.isGrounded()
							&& positionY <= controller.getPositionY()
							&& controller.getPositionY() < positionY + height * 0.6f))
					state = 2;
				else {
					// climb is how far the controller's Y sits above this one. Any value outside
					// (0, maxClimbHeight] backs off in state 3, for example a climb of 0 or of
					// more than 1.6 heights.
					float climb = controller.getPositionY() - positionY;
					if(!(0 < climb) || !(climb <= maxClimbHeight))
						state = 3;
					else if(controller.getHeldItem() != null
							|| r.nextBoolean()) {
						setDead(true);
						setStunned(false);
					}
					else state = 0;
				}
			}
			else if(d < nearRange)
				inRange = true;
			else if(d < dashRange && velocityX != 0
					&& r.nextInt(30) == 3
					&& !aiming)
				state = 5; // charge
			else if(previousDistance == -1 || d < previousDistance
					&& positionY + 5 >= controller.getPositionY())
				state = 1;
			else
				state = 0;
			previousDistance = d;
		}
		switch(state) {
			case 0:
				setVelocityX(0f);
				setFrameById(StageIds.FRAME_STAND);
				if(gameState.isDone())
					state = 1;
				return;
			case 1:
				turnTowards(targetX, centerX);
				setVelocityX(flipX ? speedFactor : -speedFactor);
				setFrameById(StageIds.FRAME_WALK);
				// Without a platform it just walks. With one, passing the platform's left edge
				// while moving left, or its right edge while moving right, falls through to
				// setDead(true) and setStunned(false) below.
				if(platform == null)
					return;
				boolean leftOverTarget = velocityX < 0
											&& frame.getX() <= platform.getX();
				boolean rightOverTarget = velocityX > 0
											&& platform.getX() + platform.getWidth() <= frame.getX()
																					+ frame.getWidth();
				if(!leftOverTarget
							&& !rightOverTarget)
					return;
				break;
			case 2:
				turnTowards(targetX, centerX);
				setVelocityX(0f);
				setFrameById(StageIds.FRAME_ACTION);
				stunned3 = true;
				checkTurn(legs.getCurrentFrame().getIndex(), 2);
				return;
			case 3:
				setVelocityX(!flipX ? -speedFactor : speedFactor);
				setFrameById(StageIds.FRAME_WALK);
				return;
			case 5:
				setVelocityX(flipX ? chargeSpeed : -chargeSpeed);
				break;
			default:
				return;
			}
		setDead(true);
		setStunned(false);
	}
	
	@Override
	public void setOffset2(float offsetX, float offsetY) {
		super.setOffset2(offsetX, offsetY);
		lowerBody.setOffset2(offsetX, offsetY);
		upperBody.setOffset2(offsetX, offsetY);
		legs.setOffset2(offsetX, offsetY);
	}

	public PathSprite getUpperBody() {
		return upperBody;
	}

	public PathSprite getLowerBody() {
		return lowerBody;
	}

	public PathSprite getLegs() {
		return legs;
	}

	public WeaponSlot getWeaponSlot() {
		return animation;
	}
}
