/*
 * Walker runs a numbered state machine in updateBehavior. From state 0 it picks an entrance by
 * mode: it hops across, rolls down from above, or walks in and slides or leaps, then leaves and
 * returns to 0, counting each finished pass. Only while lowered in state 6 is it grounded so fire
 * can drop mines, and five mines send it back up. Its four part sprites follow its position, flip,
 * rotation, offsets and frames.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import app.ui.HudPanel;
import java.util.List;
import java.util.Random;
import app.scene.PathSprite;
import display.Dimensions;
import display.Scale;
import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponSlot;

public class Walker extends BaseEnemy implements ActionSource {
	private int mode, nextState;
	private Random random;
	private float jumpSpeed, leftBound, rightBound, leftEdgeX, rightEdgeX;
	private float rollRightX, rollLeftX, upperLimitY, lowerLimitY, groundY, peakY;
	private float fireOffsetRight, fireOffsetLeft, fireOffsetY;
	private float speedFast, speedMid, speedSlow;
	private WeaponSlot<Mine> minePool;
	private boolean grounded, stopped, flagA, flagG, stayStill;
	private float partOffsetXFlipped, partOffsetX, partOffsetY;
	private long timestamp;
	private PathSprite upperLeft, upperRight, lowerBody, head;
	/**
	 * landingCount counts mines fired during the current state 6 stop. completedCount counts
	 * finished passes and is what getLandingCount returns.
	 */
	private int landingCount, completedCount;
	private HudPanel hudPanel;
	
	public Walker(float spawnX, float spawnY, float frameWidth, float frameHeight) {
		super(spawnX, spawnY, frameWidth, frameHeight);
		landingCount = 0;
		completedCount = 0;
	}
	
	private boolean isInFallState() {
		return state == 10
				|| state == 11;
	}
	
	private void startJumpUp() {
		startState(10);
	}
	
	private void startJumpDown() {
		startState(9);		
	}
	
	private void updateParts() {
		lowerBody.setPosition(positionX, positionY);
		upperLeft.setPosition(positionX, positionY);
		upperRight.setPosition(positionX, positionY);
		head.setPosition(positionX, positionY);
	}
	
	// walks in from a random side, then switches to the given state
	private void startState(int stateId) {
		nextState = stateId;
		state = 7;
		setRotation(0f);
		float speed;
		if(random.nextBoolean()) {
			// Entering from the right uses flipX true and moves left. Entering from the left
			// starts one width off screen and moves right.
			setPosition(Dimensions.width, groundY);
			setFlipX(true);
			speed = -jumpSpeed;
		}
		else {
			setPosition(-width, groundY);
			setFlipX(false);
			speed = jumpSpeed;
		}
		setVelocity(speed, 0);
	}
	
	private void setUpperLeftFrame(Integer frameId) {
		upperLeft.setFrameById(frameId);
	}
	
	private void setBodyFrame(Integer frameId) {
		head.setFrameById(frameId);
		lowerBody.setFrameById(frameId);
	}
	
	private void setUpperRightFrame(Integer frameId) {
		upperRight.setFrameById(frameId);
	}
	
	private void startRoll() {
		state = 4;
		float x;
		// Rolls in rotated a quarter turn above the screen. The X puts the frame's centre half a
		// height in from an edge, since rollRightX + width/2 = screen width - height/2 and
		// rollLeftX + width/2 = height/2.
		if(random.nextBoolean()) {
			setRotation(90);
			setFlipX(true);
			x = rollRightX;
		}
		else {
			setRotation(-90);
			setFlipX(false);
			x = rollLeftX;
		}
		setPosition(x, upperLimitY);		
	}
	
	private void startSlide() {
		startState(8);
	}
	
	private void startHop() {
		state = 1;
		setRotation(0f);
		float speed;
		if(random.nextBoolean()) {
			setPosition(Dimensions.width, 2.5f * Dimensions.unit);
			setFlipX(true);
			speed = -speedFactor;
		}
		else {
			setPosition(-width, 2.5f * Dimensions.unit);
			setFlipX(false);
			speed = speedFactor;
		}
		setVelocity(speed, 0);		
	}
	
	private float pickRandomSpeed() {
		switch(random.nextInt(3)) {
		case 1:
			return speedFast;
		case 2:
			return speedMid;
		default:
			return speedSlow;
		}
	}
	
	public boolean isIdle() {
		return state == 1;
	}
	
	@Override
	public void setRotation(float angle) {
		super.setRotation(angle);
		lowerBody.setRotation(angle);
		upperLeft.setRotation(angle);
		upperRight.setRotation(angle);
		head.setRotation(angle);
	}
	
	public boolean isFlagG() {
		return flagG;
	}

	/** A landing smash sets flagG until the stage has handled it. */
	public boolean isSmashing() {
		return flagG;
	}

	public boolean isFlipped() {
		return flipX;
	}
	
	@Override
	public void update() {
		lowerBody.update();
		super.update();
		upperLeft.update();
		upperRight.update();
		head.update();
	}

	public boolean isStopped() {
		return stopped;
	}

	@Override	
	public void resetScale() {
		speedFactor = 1.5f * Scale.x;
		jumpSpeed = Scale.y;
		hitOffset = 0.6f * Dimensions.unit;
	}

	public boolean isFlagA() {
		return flagA;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setStayStill(boolean stayStill) {
		this.stayStill = stayStill;
	}

	public void setParts(PathSprite upperLeftPart, PathSprite upperRightPart, PathSprite headPart, PathSprite lowerBodyPart) {
		upperLeft = upperLeftPart;
		upperRight = upperRightPart;
		head = headPart;
		lowerBody = lowerBodyPart;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setFlagG(boolean flagG) {
		this.flagG = flagG;
	}

	public void setFlagA(boolean flagA) {
		this.flagA = flagA;
	}
	
	public void setMinePool(WeaponSlot<Mine> minePool) {
		this.minePool = minePool;
	}

	public void clearStopped() {
		stopped = false;
	}
	
	@Override
	public void render(Batch g) {
		// The falling states 10 and 11, and paused or ended stages, draw only the base sprite. The
		// paused or ended path also zeroes horizontal velocity.
		if(!isInFallState()) {
			if(!gameState.getStage().equals(StageIds.STAGE_PAUSED)
					&& !gameState.getStage().equals(StageIds.STAGE_ENDED)) {
				updateParts();
				lowerBody.render(g);
				super.render(g);
				upperLeft.render(g);
				upperRight.render(g);
				head.render(g);
				return;
			}
			setVelocityX(0f);
		}
		super.render(g);
	}
	
	@Override
	public boolean fire(long localTime, List<Weapon> activeWeapons) {
		// Fires only while grounded, which updateBehavior sets only in state 6, and when the mine
		// slot's cooldown allows it.
		if(minePool.isReady(localTime) && isReady()) {
			minePool.setSpawnTime(localTime);
			Mine mine = minePool.spawn();
			mine.setOwner(minePool);
			float fx;
			// For a 200 by 100 frame, the mine is centred 50 in when flipX is set and 150 in
			// otherwise, at half height. Speeds are recomputed from the current Scale.x before
			// each pick, and flipX sends the mine left.
			if(flipX)
				fx = fireOffsetRight;
			else
				fx = fireOffsetLeft;
			mine.setPosition(positionX + fx - (mine.getWidth() / 2f),
							positionY + fireOffsetY - (mine.getHeight() / 2f));
			resetSpeeds();
			float speed;
			if(flipX)
				speed = -pickRandomSpeed();
			else
				speed = pickRandomSpeed();
			mine.setVelocity(speed, 0f);
			mine.setFlipX(!flipX);
			mine.launch();
			activeWeapons.add(mine);
			landingCount ++;
			return true;
		}
		return false;
	}

	@Override
	protected void initSpeed() {
		state = 0;
		// The walk-in stops leave three quarters of the width on screen: an 800 screen and a 200
		// frame give leftEdgeX 650 and rightEdgeX -50.
		leftEdgeX = Dimensions.width - (0.75f * width);
		rightEdgeX = -0.25f * width;
		rollRightX = (Dimensions.width - height) - (width - height) / 2f;
		rollLeftX = -(width - height) / 2f;		
		
		// upperLimitY is a full width above the top, where rolls start and end, and lowerLimitY is
		// where a downward roll stops.
		upperLimitY = Dimensions.height + width;
		lowerLimitY = Dimensions.height - (0.75f * width);
		peakY = 3f * Dimensions.height;			
		groundY = 2.5f * Dimensions.unit;
		
		random = new Random();
		// A crossing or exit ends once positionX is more than half a screen plus a width off the
		// left edge, or more than half a screen past the right edge.
		leftBound = -(Dimensions.width / 2f) - width;
		rightBound = 1.5f * Dimensions.width;
		
		// Scaled so that a 545-wide, 300-high frame gets offsets of 420 or 90 and 140, and
		// getPartX picks between the first two by flipX.
		partOffsetX = 420f * width / 545f;
		partOffsetXFlipped = 90f * width / 545f;
		partOffsetY = 140f * height / 300f;
		
		fireOffsetRight = (width - height) / 2f; 
		fireOffsetLeft = fireOffsetRight + height;			
		fireOffsetY = height / 2f;
		mode = 1;
		resetScale();
		resetSpeeds();
		hudPanel = new HudPanel(0f, 0f, height / 5f, 3f * width / 5f);
	}
	
	public void resetSpeeds() {
		speedFast =  Scale.x;
		speedMid = 0.75f * Scale.x;
		speedSlow = 0.5f * Scale.x;
	}
	
	@Override
	public boolean isReady() {
		return grounded;
	}
	
	@Override
	public HudPanel getFrame() {
		// In the roll states 4, 5 and 6 the frame is replaced by hudPanel, recentred on the sprite
		// from its bounds, and every other state returns the normal frame.
		if(state != 6
				&& state != 4
				&& state != 5)
			return frame;
		hudPanel.setPosition(positionX + (width - hudPanel.getBoundsWidth()) / 2f,
				positionY + (height - hudPanel.getBoundsHeight()) / 2f);
		return hudPanel;
	}
	
	@Override
	public void setFlipX(boolean flipX) {
		super.setFlipX(flipX);
		upperLeft.setFlipX(flipX);
		upperRight.setFlipX(flipX);
		head.setFlipX(flipX);
		lowerBody.setFlipX(flipX);
	}
	
	@Override
	protected void updateBehavior() {
		if(gameState.getStage().equals(StageIds.STAGE_PAUSED)
				|| gameState.getStage().equals(StageIds.STAGE_ENDED)) {
			grounded = false;
			return;
		}

		switch(state) {
			case 0: // pick the next entrance
				// Mode 1 hops or rolls at even odds, and mode 2 slides two times in three,
				// otherwise rolls. Any other mode leaps: always upward when stayStill is set,
				// otherwise up or down at even odds.
				if(mode == 1) {
					if(random.nextBoolean()) {
						startHop();
						return;
					}
				}
				else if(mode == 2) {
					if(random.nextInt(3) != 1) {
						startSlide();
						return;
					}
				}
				else {
					if(!stayStill && !random.nextBoolean())
						startJumpDown();
					else
						startJumpUp();
					return;
				}
				startRoll();
				return;
			case 1:
				setBodyFrame(StageIds.FRAME_WALK);
				if(positionX > rightBound
					|| positionX < leftBound) {
					state = 0;
					completedCount ++;
				}
				return;
			case 4: // coming down from above
				setBodyFrame(StageIds.FRAME_WALK);
				setUpperLeftFrame(30);
				setUpperRightFrame(StageIds.FRAME_ACTION);
				setVelocity(0f, -jumpSpeed);
				if(positionY < lowerLimitY) {
					setPositionY(lowerLimitY);
					setVelocityY(0f);
					state = 6;
				}
				return;
			case 5: // going back up
				setBodyFrame(StageIds.FRAME_WALK);
				setVelocity(0f, jumpSpeed);
				if(positionY > upperLimitY) {
					setPositionY(upperLimitY);
					setVelocityY(0f);
					setUpperLeftFrame(StageIds.FRAME_STAND);
					setUpperRightFrame(StageIds.FRAME_STAND);
					state = 0;
					completedCount ++;
				}
				return;
			case 6: // firing until five shots are out
				setBodyFrame(StageIds.FRAME_STAND);
				grounded = true;
				// grounded stays true here so fire works. At five mines the count resets and it
				// rises in state 5.
				if(landingCount >= 5) {
					landingCount = 0;
					state = 5;
					grounded = false;
				}
				return;
			case 7: // walking in to the edge
				setBodyFrame(StageIds.FRAME_WALK);
				// Only the edge in the direction of travel is checked. On reaching it the position
				// snaps to the edge and nextState takes over, and arriving for state 9 also sets
				// stopped.
				if(velocityX < 0f && positionX <= leftEdgeX) {
					setVelocityX(0f);
					setX(leftEdgeX);
					state = nextState;
				}
				else if(velocityX > 0f && positionX >= rightEdgeX) {
					setVelocityX(0f);
					setX(rightEdgeX);
					state = nextState;
				}
				else return;
				if(state == 9)
					stopped = true;
				return;
			case 8:
				setBodyFrame(StageIds.FRAME_STAND);
				upperLeft.setFrameById(StageIds.FRAME_ACTION);
				// Waits for upperLeft's action animation to finish, then raises flagA for the
				// stage and leaves through state 12.
				if(upperLeft.getCurrentFrame().isFinished()) {
					upperLeft.setFrameById(StageIds.FRAME_STAND);
					flagA = true;
					state = 12;
				}
				return;
			case 9:
				setBodyFrame(StageIds.FRAME_STAND);
				upperLeft.setFrameById(StageIds.FRAME_ACTION);
				if(upperLeft.getCurrentFrame().isFinished()) {
					upperLeft.setFrameById(StageIds.FRAME_STAND);
					stopped = false;
					state = 1;
					// State 9 ends by walking on in the entry direction: flipX, set when entering
					// from the right, means moving left.
					setVelocity(flipX ? -speedFactor : speedFactor, 0f);
				}
				return;
			case 10: // rising off screen
				setFrameById(StageIds.FRAME_TUCK);
				setVelocity(0f, hitOffset);
				// Rises at hitOffset per tick up to three screen heights, then moves horizontally
				// so its centre sits over targetX. flipX is set when that centre is right of
				// mid-screen, and since flipX moves right in state 12, it later exits to the
				// nearer side.
				if(positionY >= peakY) {
					state = 11;
					setX(targetX - (width / 2f));
					setFlipX(Dimensions.width / 2f < positionX + (width / 2f));
				}
				return;
			case 11: // falling onto the target
				setFrameById(StageIds.FRAME_TUCK);
				setVelocity(0f, -hitOffset);
				// Landing snaps the position to groundY, sets flagG for the stage and leaves
				// through state 12, facing the way chosen at the peak.
				if(positionY <= groundY) {
					setFrameById(StageIds.FRAME_STAND);
					setPositionY(groundY);
					setVelocityY(0f);
					state = 12;
					flagG = true;
				}
				return;
			case 12: // leaving sideways
				setBodyFrame(StageIds.FRAME_WALK);
				setVelocity(flipX ? jumpSpeed : -jumpSpeed, 0f);
				if(positionX > rightBound
					|| positionX < leftBound) {
					state = 0;
					completedCount ++;					
				}
				return;
			default:
				return;
		}
	}

	public int getLandingCount() {
		return completedCount;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public float getPartX() {
		float dx = partOffsetX;
		if(flipX)
			dx = partOffsetXFlipped;
		return positionX + dx;
	}
	
	public float getPartY() {
		return positionY + partOffsetY;
	}

	@Override
	public void setOffset2(float offsetX, float offsetY) {
		super.setOffset2(offsetX, offsetY);
		lowerBody.setOffset2(offsetX, offsetY);
		upperLeft.setOffset2(offsetX, offsetY);
		upperRight.setOffset2(offsetX, offsetY);
		head.setOffset2(offsetX, offsetY);
	}
}
