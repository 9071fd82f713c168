/*
 * Drives an enemy actor that walks left or right toward or away from a target point, and draws a
 * shared front sprite plus its own head and body copies over its base frame. Each tick, update
 * records the hold animation's frame index and runs the base update. updateState then picks a
 * speed and a state (0 neutral, 1 intercept, 2 hold, 3 bounced) from the distance to the target,
 * the walls, stun and the Player controller. Last, update advances or discards the child sprites.
 * draw repositions the sprites and hitboxes through updateSprites before drawing. The sprites and
 * the controller must be set, as the copy constructor does, before update, draw or setFacing run.
 */
package enemy;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.BaseActor;
import actor.ChildHolder;
import actor.ChildSprite;
import actor.Player;
import config.Sizes;
import config.StageIds;
import display.Scale;
import app.scene.PathSprite;
import app.scene.Widget;
import app.ui.HudPanel;

public class PaddleSlider extends BaseActor implements ChildHolder, Steerable {
	private float centerX;
	private float centerY;
	private float targetX;
	private float targetY;
	private float nearDistance;
	private float farDistance;
	/**
	 * Holds the values labelled in updateState's switch: 0 neutral, 1 intercept, 2 hold position,
	 * 3 bounced back; steerTowardTarget and setFlipped also write it.
	 */
	private int state;
	
	private float headOffsetBase;
	private float headOffset;
	private float tailOffsetBase;
	private float headY;
	private float tailY;
	private float headYBase;
	private float tailYBase;
	
	/**
	 * Time of the last accepted damage call in milliseconds; it starts at zero, so the first call
	 * always gets through.
	 */
	private long lastTime;
	
	private float baseSpeed4;
	/**
	 * Set through setActive; when true, draw skips the head and body sprites.
	 */
	private boolean hidden2;
	private boolean bouncing;
	/**
	 * Set through setIdleBlocked or setPacing; while true, updateState uses the slower speed and
	 * the near/far pacing logic.
	 */
	private boolean locked3;
	private boolean attacking;
	private Widget leftWall;
	private Widget rightWall;
	private List<ChildSprite> children = new LinkedList<ChildSprite>();
	private HudPanel hitbox;
	private HudPanel bounds;
	
	private Integer lastState;
	/**
	 * Frame index of the hold animation from the previous tick, so case 2 flags an attack only on
	 * the tick where index 7 is first reached.
	 */
	private int lastFrame;
	
	protected PathSprite headSprite;
	protected PathSprite frontSprite;
	private PathSprite bodySprite;
	private Player animation;
	
	public PaddleSlider(float x, float y, float width, float height) {
		super(x,y,width,height);
		// Computed before initSizes because initSizes calls resetScale, which derives hitRadius
		// and hitOffset from this value.
		this.baseSpeed4 = Sizes.ratio * (baseSpeed + 0.45f);
		initSizes();
	}	
	
	/**
	 * The front sprite is shared with the original, while head and body are copied. The head
	 * offset passed is the original's base one, as the copy starts unflipped.
	 */
	public PaddleSlider(PaddleSlider original) {
		super(original);
		this.baseSpeed4 = Sizes.ratio * (baseSpeed + 0.45f);
		initSizes();
		setFrontSprite(original.getFrontSprite());
		setHead(original.getHeadSprite(), original.headOffsetBase, original.getTailOffset());
		setBody(original.getBodySprite());
		setAnimation(original.getController());
	}
	
	/**
	 * Clamps the actor between the left wall's x and the right wall's far edge, but only while it
	 * still moves toward the wall it crossed. setFlipped then forces state 3. Crossing the right
	 * bound sets bouncing true, so case 3 walks left; crossing the left bound sets it false, so it
	 * walks right.
	 */
	private void keepInBounds() {
		float leftBound = leftWall.getX();
		float rightBound = rightWall.getX() + rightWall.getWidth();
		if (getFrame().getLeft() + getFrame().getRight() > rightBound && getVelocityX() >= 0) {
			setX(rightBound - getWidth() + getInsetX());
			setFlipped(true);
		} else if (getFrame().getLeft() < leftBound && getVelocityX() <= 0) {
			setX(leftBound - getInsetX());
			setFlipped(false);
		}
	}
	
	private void updateHitboxes() {
		// Centres bounds on centerX, using half of getRight() as the offset, and places hitbox
		// directly above it.
		bounds.setPosition(centerX - bounds.getRight() / 2, positionY);
		hitbox.setPosition(bounds.getLeft(), bounds.getTop() + bounds.getBottom());
	}
	
	/**
	 * When anytime is true the actor walks toward targetX, and when false it walks away; if
	 * centerX equals targetX the velocity is left unchanged. Example: targetX 100, centerX 300 and
	 * anytime false give facing false and a velocity of +speedFactor, so the distance grows.
	 */
	private void steerTowardTarget(boolean anytime) {
		state = 1;
		setFrameById(StageIds.CODE_1);

		if (anytime) {
			if (targetX < centerX) {
				setFacing(true);
				setVelocityX(-speedFactor); 
			} else if (centerX < targetX) {
				setFacing(false);
				setVelocityX(speedFactor); 
			}
		} else {
			if (targetX < centerX) {
				setFacing(false);
				setVelocityX(speedFactor); 
			} else if (centerX < targetX) {
				setFacing(true);
				setVelocityX(-speedFactor); 
			}			
		}
		// Kills the actor once it reaches or passes either end of an active platform.
		if (platform != null) {
			boolean leftColl = getFrame().getLeft() <= platform.getX();
			boolean rightColl = platform.getX() + platform.getWidth() <=
					getFrame().getLeft() + getFrame().getRight();
			if (platform.isActive() && (leftColl || rightColl))
				setDead(true);
		}
	}
	
	private void updateFacing() {
		setFacing(centerX > targetX);
	}
	
	private void updateState() {
		// Cleared every tick, so isAttacking reports true for a single tick.
		attacking = false;
		// While the CODE_10 animation plays the AI is paused, and once it finishes the AI resumes
		// from neutral. CODE_11 and CODE_12 pause it entirely.
		if (currentFrame.getState().equals(StageIds.CODE_10)) {
			if (currentFrame.isFinished())
				state = 0;
			else
				return;
		} else if (currentFrame.getState().equals(StageIds.CODE_11) ||
				currentFrame.getState().equals(StageIds.CODE_12)) {
			return;			
		}
		// Locked or stunned actors walk at hitRadius; otherwise they use hitOffset, which
		// resetScale sets to twice hitRadius. The unlocked branch forces state 1 every tick, so
		// states 0 and 2 are reached only while locked or stunned.
		if (locked3 || isStunned())
			speedFactor = hitRadius;
		else {
			speedFactor = hitOffset;
			state = 1; // get things moving again
		}
			
		centerX = positionX + width / 2;
		centerY = positionY + height / 2;
		
		// Only horizontal distance counts. With a default size of 100 the bands are: under 220
		// walk away, over 280 walk toward, and 220 to 280 stop and hold.
		float distance = Math.abs(centerX - targetX);
		boolean near = (distance < nearDistance);
		boolean far = (distance > farDistance);
		
		if (leftWall != null && rightWall != null)
			keepInBounds();
		
		// Overrides both the forced state 1 and any bounce set by keepInBounds.
		if (animation.isSpecialWeapon())
			state = 3;					
			
		switch (state) {
		case 0: // neutral
			updateFacing();
			setFrameById(StageIds.CODE_0);
			setVelocityX(0);
			if (currentFrame.isFinished())
				state = 1;
			return;
		case 1: // intercept
			if (isStunned() || (locked3)) {
				if (near) {
					steerTowardTarget(false);
					return;
				} else if (far) {
					steerTowardTarget(true);
					return;
				} else {
					updateFacing();
					// Entering hold starts the CODE_21 animation here; the attack check runs on
					// later ticks in case 2.
					state = 2;
					setFrameById(StageIds.CODE_21);
					setVelocityX(0);
					return;
				}	
			} else
				steerTowardTarget(true);
			return;
		case 2: // hold position
			setFrameById(StageIds.CODE_21);
			setVelocityX(0);
			// Requires frame index 7, a ready player, an index change since the previous tick
			// (lastFrame) and depth above zero.
			if(currentFrame.getIndex() == 7 && animation.isPlayerReady() && lastFrame != currentFrame.getIndex() && depth > 0)
				attacking = true; 
			if (currentFrame.isFinished()) {
				state = 0;
				setFrameById(StageIds.CODE_0);
				setVelocityX(0);
			}
			return;
		case 3: // bounced back
			// The bounce ends only once the actor is far from the target; until then it keeps
			// walking in the direction that bouncing chose.
			if (far) {
				state = 0;
				setFrameById(StageIds.CODE_0);
				setVelocityX(0);
			} else {
				setFrameById(StageIds.CODE_1);
				if (bouncing) {
					setFacing((true)); 
					setVelocityX(-speedFactor); 
				} else {
					setFacing(false); 
					setVelocityX(speedFactor); 
				}
			}
			return;
		}
	}
	
	@Override
	public void update() {
		// Captured before super.update and updateState run, so case 2 compares against the
		// previous tick's index.
		if (currentFrame.getState().equals(StageIds.CODE_21)) {
			lastState = currentFrame.getState();
			lastFrame = currentFrame.getIndex();			
		}
		super.update();
		updateState();
		// A ListIterator lets finished children be removed during the walk without a
		// ConcurrentModificationException.
		for (ListIterator<ChildSprite> iter = children.listIterator(); iter.hasNext(); ) {
			ChildSprite neighbor = iter.next();
			if (neighbor.getCurrentFrame().isFinished())
				iter.remove();
			else
				neighbor.update();
		}
	}
	
	@Override
	public void resetScale() {
		// Example: baseSpeed4 1 and Scale.scale 2 give hitRadius 2 and hitOffset 4, which are the
		// locked and free walking speeds.
		this.hitRadius = baseSpeed4 * Scale.scale;
		this.hitOffset = hitRadius * 2;					
	}
	
	@Override
	public void drawExtra(Batch batch) {
		for (ChildSprite neighbor : children)
			neighbor.draw(batch);
	}
	
	@Override
	public void draw(Batch batch) {
		updateSprites();
		super.draw(batch);
		
		// Nothing extra is drawn during the hold animation or while the frame index is negative.
		if (currentFrame.getState().equals(StageIds.CODE_21))
			return;
		else if (currentFrame.getIndex() < 0)
			return;
		if (frontSprite != null && headSprite != null) {
			// The front sprite copies the actor's state and index, so an index beyond the front
			// sprite's own frame list ends drawing here.
			if (currentFrame.getIndex() >= frontSprite.getCurrentFrame().getFrames().size())
				return;
			frontSprite.setFrameById(currentFrame.getState()); 
			frontSprite.getCurrentFrame().setIndex(currentFrame.getIndex()); 
			frontSprite.draw(batch);	
	
			// Neutral and walk states show the head fixed at CODE_0 index 0, and CODE_10 and
			// CODE_11 show the body in step with the actor; other states draw neither.
			if (!hidden2) {
				PathSprite currentSprite;
				if (currentFrame.getState().equals(StageIds.CODE_0) || 
						currentFrame.getState().equals(StageIds.CODE_1)) {
					currentSprite = headSprite;
					currentSprite.setFrameById(StageIds.CODE_0); 
					currentSprite.getCurrentFrame().setIndex(0); 
				} else if (currentFrame.getState().equals(StageIds.CODE_10) || 
						currentFrame.getState().equals(StageIds.CODE_11)) {
					currentSprite = bodySprite;
					currentSprite.setFrameById(currentFrame.getState());
					currentSprite.getCurrentFrame().setIndex(currentFrame.getIndex());
				} else
					return;
				currentSprite.draw(batch);
			}
		}
	}
	
	@Override
	public HudPanel getLeftBound() {
		return hitbox;
	}
	
	// applies damage at most once every 50 ms
	@Override
	public void update(int amount) {
		long currentTime = System.currentTimeMillis();
		if (lastTime + 50 < currentTime) {
			lastTime = currentTime;
			super.decreaseDepth(amount);
		}
	}
	
	@Override
	public void setFlipped(boolean value) {
		this.bouncing = value;
		state = 3;
	}
	
	public void setFacing(boolean value) {
		setFlipX(value);
		frontSprite.setFlipX(value);
		headSprite.setFlipX(value);
		bodySprite.setFlipX(value);
		// Mirrors the head offset within the actor's width. Example: width 100, head width 20 and
		// headOffsetBase 10 give 10 unflipped and 70 flipped.
		headOffset = value ? width - headSprite.getWidth() - headOffsetBase 
				: headOffsetBase;
		updateSprites();
	}
	
	@Override
	public void setPosition2(float x, float y) {
		// updateState reads targetX for distance and facing.
		this.targetX = x;
		this.targetY = y;
	}	
	
	public PathSprite getHeadSprite() {
		return headSprite;
	}

	@Override
	public void setActive(boolean value) {
		this.hidden2 = value;
	}

	public float getHeadOffset() {
		return headOffset;
	}

	@Override
	public List<ChildSprite> getChildren() {
		return children;
	}

	public float getTailOffset() {
		return tailOffsetBase;
	}

	@Override
	public void addChild(ChildSprite childSprite) {
		this.children.add(childSprite);
	}

	@Override
	public HudPanel getRightBound() {
		return bounds;
	}

	public PathSprite getFrontSprite() {
		return frontSprite;
	}
	
    protected void initSizes() {
    	// Sizes scale with width or height divided by 857. nearDistance must stay below
    	// farDistance to leave a hold band. This must run before setHead, which adds headYBase and
    	// tailYBase to the tail offset.
    	noFlip = true;
    	scaledWidth2 = 5.6f * Sizes.ratio * Scale.size;
    	scaledHeight2 = 0.3f * Sizes.ratio * Scale.size;
    	headYBase = 15f * height / 857f;
    	tailYBase = 30f * height / 857f;
		state = 0;
		nearDistance = 2.2f * Sizes.defaultSize;
		farDistance = 2.8f * Sizes.defaultSize;
		this.bounds = new HudPanel(0, 0, 57f * width / 857, 520f * width / 857);
		// The hitbox is as wide as bounds and three times as tall as it is wide.
		this.hitbox = new HudPanel(0, 0, 57f * width / 857, 3 * (57f * width / 857));
    	resetScale();
    }

	public boolean isAttacking() {
		return attacking;
	}
	
	public void updateSprites() {
		centerX = positionX + width / 2;
		updateHitboxes();
		frontSprite.setPosition(positionX, positionY);

		// In the walk animation the head bobs: indices 1, 3, 5 and 7 put it at headY, 2 and 6 at
		// tailY, and 0 and 4 fall through to the rest position at tailOffsetBase. Any other index
		// leaves the head where it was.
		if (currentFrame.getState().equals(StageIds.CODE_1)) {
			switch (currentFrame.getIndex()) {
			case 0:
				break;
			case 1:
				headSprite.setPosition(positionX + headOffset, positionY + headY);
				bodySprite.setPosition(positionX, positionY);
				return;
			case 2:
				headSprite.setPosition(positionX + headOffset, positionY + tailY);
				bodySprite.setPosition(positionX, positionY);
				return;
			case 3:
				headSprite.setPosition(positionX + headOffset, positionY + headY);
				bodySprite.setPosition(positionX, positionY);
				return;
			case 4:
				break;
			case 5:
				headSprite.setPosition(positionX + headOffset, positionY + headY);
				bodySprite.setPosition(positionX, positionY);
				return;
			case 6:
				headSprite.setPosition(positionX + headOffset, positionY + tailY);
				bodySprite.setPosition(positionX, positionY);
				return;
			case 7:
				headSprite.setPosition(positionX + headOffset, positionY + headY);
				bodySprite.setPosition(positionX, positionY);
				return;
			default:
				bodySprite.setPosition(positionX, positionY);
				return;				
			}
		}
		headSprite.setPosition(positionX + headOffset, positionY + tailOffsetBase);
		bodySprite.setPosition(positionX, positionY);
	}
	
	/**
	 * Example: a height of 857 makes headYBase 15 and tailYBase 30, so a tail offset of 5 gives
	 * headY 20 and tailY 35.
	 */
	public void setHead(PathSprite sprite, float headOffset, float tailOffset) {
		this.headSprite = new PathSprite(sprite);
		headSprite.setPosition(positionX + headOffset, positionY + tailOffset);
		
		this.headOffsetBase = headOffset;
		this.headOffset = headOffset;
		this.tailOffsetBase = tailOffset;
		this.headY = headYBase + tailOffsetBase;
		this.tailY = tailOffsetBase + tailYBase;
	}
	
	public void setBody(PathSprite sprite) {
		this.bodySprite = new PathSprite(sprite);
	}

	public void setIdleBlocked(boolean value) {
		this.locked3 = value;
	}

	public void setWalls(Widget left, Widget right) {
		this.leftWall = left;
		this.rightWall = right;
	}

	public PathSprite getBodySprite() {
		return bodySprite;
	}
	
	@Override
	public void setOffset2(float x, float y) {
		super.setOffset2(x, y);
		// Head, front and body sprites must all be set before this is called.
		headSprite.setOffset2(x, y);
		frontSprite.setOffset2(x, y);
		bodySprite.setOffset2(x, y);
	}

	public Player getController() {
		return animation;
	}

	public void setAnimation(Player animation) {
		this.animation = animation;
	}

	public void setFrontSprite(PathSprite sprite) {
		frontSprite = sprite;
	}

	/**
	 * Alias for setIdleBlocked.
	 */
	public void setPacing(boolean value) {
		setIdleBlocked(value);
	}

	/**
	 * Alias for setWalls.
	 */
	public void setPaceBounds(Widget left, Widget right) {
		setWalls(left, right);
	}

	@Override
	public void advance() {
		// After the base movement, children follow the actor at their own fixed offsets.
		super.advance();
		for (ChildSprite neighbor : children) {
			neighbor.setPosition(positionX + neighbor.getOffsetX(), 
					positionY + neighbor.getOffsetY());				
		}
	}
	
}
