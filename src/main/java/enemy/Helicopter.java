/*
 * Drives an enemy through a state machine of patrols, attacks, truck drops and gate sweeps, and
 * keeps its attached sprites in step with it. updateBehavior acts on the current state each tick.
 * While the enemy is stunned, counters filled by those states decide when to leave a state,
 * through the next entry of stateQueue via advanceState, a default, or a random state. update,
 * draw, advance and setOffset2 pass the same work on to the body, truck and panel sprites, and
 * update, draw and setOffset2 reach the two gates and gate bodies only in the gate states.
 * setGates, setPanels, setBodySprite and setTruckSprite must run before the first update or draw,
 * since those paths use the attached sprites.
 */
package enemy;

import app.scene.PathSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import app.ui.HudPanel;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import display.Dimensions;
import display.Scale;

public class Helicopter extends BaseEnemy {
	private static final int STATE_GATE_OPEN = 1;
	private static final int STATE_MOVETO_GATES = 2;
	private static final int STATE_ATTACK = 4;
	private static final int STATE_DROP_TRUCK = 5;
	private static final int STATE_WAIT_GATES = 6;
	private static final int STATE_GATE_CLOSE = 7;
	private static final int STATE_WAIT = 8;

	/**
	 * The stun check in updateBehavior compares these with 5, or 8 for waitCount, and clears the
	 * one it acts on; gateCycles instead counts finished right-gate sweeps.
	 */
	private int shotCount = 0;
	private int truckCount = 0;
	private int gateCycles = 0;
	private int bounceCount = 0;
	private int waitCount = 0;

	private PathSprite leftGate, rightGate;
	private TextureWidget leftGateBody, rightGateBody;
	private PathSprite frontPanel, rearPanel, lowerPanel, upperPanel;

	private float leftEdge, rightEdge, leftTurn, rightTurn;

	private boolean shooting;

	private float truckTravelDistance, truckCenterOffset;
	private float truckSpeed, gateOffset, gateSpeed;

	/**
	 * scored, levelChanged and gateReady are cleared at the start of each updateBehavior call, so
	 * their getters report only the latest tick.
	 */
	private boolean scored, levelChanged;
	private int lastTruckType, lastWorldMode;
	private boolean gateDown, gateRising;
	private Random random;
	private boolean gateReady;
	private float horizontalSpeed;
	private HudPanel hudPanel;
	private float hudOffsetX, hudOffsetY;
	private List<Integer> stateQueue;
	private long delay;
	private PathSprite bodySprite, truckSprite;

	public Helicopter(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	@Override
	protected void initSpeed() {
		directionFlipped = false;
		noFlip = true;
		resetScale();
		random = new Random();
		// Opening sequence: start in STATE_MOVETO_GATES, then each advanceState call takes drop
		// truck, attack, move to gates, gate open and wait in turn before defaults or random
		// states apply.
		state = STATE_MOVETO_GATES;
		stateQueue = new LinkedList<>();
		stateQueue.add(STATE_DROP_TRUCK);
		stateQueue.add(STATE_ATTACK);
		stateQueue.add(STATE_MOVETO_GATES);
		stateQueue.add(STATE_GATE_OPEN);
		stateQueue.add(STATE_WAIT);

		// HUD offsets and size scale with width against 600; width 300 gives ratio 0.5, offsets
		// 125 and 100 and a 50 by 35 panel.
		float ratio = width / 600;

		hudOffsetX = 250 * ratio;
		hudOffsetY = 200 * ratio;
		float hx = positionX + hudOffsetX;
		float hy = positionY + hudOffsetY;
		hudPanel = new HudPanel(hx, hy, 100 * ratio, ratio * 70);
	}

	@Override
	public void resetScale() {
		// Every speed and the second scaled size derive from Scale factors.
		scaledWidth2 = 5.8f * Scale.vertical;
		scaledHeight2 = Scale.vertical * 0.5f;
		speedFactor = 1.1f * Scale.horizontal;
		horizontalSpeed = Scale.horizontal * 1.3f;
		truckSpeed = 1.2f * Scale.vertical;
		gateSpeed = Scale.vertical * 3.6f;
	}

	@Override
	protected void updateBehavior() {
		levelChanged = false;
		scored = false;
		gateReady = false;
		// In the menu and journal stages the enemy stops horizontally and skips all state logic.
		if (gameState.getCurrent().equals(StageIds.MENU)
				|| gameState.getCurrent().equals(StageIds.JOURNAL)) {
			setVelocityX(0);
			return;
		}
		// Exits are tested only while stunned and in this order, so at most one fires per tick;
		// shot and bounce limits go to STATE_WAIT_GATES, while truck and wait limits take the next
		// queued state or STATE_ATTACK, the truck limit only once the truck shows its retract
		// frame.
		if (isStunned()) {
			if (shotCount >= 5) {
				shotCount = 0;
				state = STATE_WAIT_GATES;
			} else if (truckCount >= 5
					&& truckSprite.getCurrentFrame().getId().equals(StageIds.RETRACT)) {
				truckCount = 0;
				advanceState(STATE_ATTACK);
			} else if (bounceCount >= 5) {
				bounceCount = 0;
				state = STATE_WAIT_GATES;
			} else if (waitCount >= 8) {
				waitCount = 0;
				advanceState(STATE_ATTACK);
			}
		}
		switch (state) {
		case STATE_WAIT:
			setFrameById(StageIds.WATCH);
			turnTowards(targetX, positionX + width / 2);
			// levelChanged rises when, with the game active, the world mode differs from the one
			// saved on the previous WAIT tick; eight such ticks fill waitCount.
			if (gameState.isActive() && lastWorldMode != gameState.getWorldMode()) {
				levelChanged = true;
			} else {
				levelChanged = false;
			}
			lastWorldMode = gameState.getWorldMode();
			if (levelChanged)
				waitCount++;
			break;
		case STATE_GATE_OPEN:
			setFrameById(StageIds.FLY);
			// Flies between the inner turn points, snapping to one on reaching it, flipping and
			// counting one bounce; flipX true moves toward increasing x.
			if (positionX >= rightTurn) {
				setX(rightTurn);
				setFlipX(false);
				bounceCount++;
			} else if (positionX <= leftTurn) {
				setX(leftTurn);
				setFlipX(true);
				bounceCount++;
			}
			setVelocityX(flipX ? horizontalSpeed : -horizontalSpeed);
			break;
		case STATE_MOVETO_GATES:
			setFrameById(StageIds.IDLE);
			turnTowards(targetX, positionX + width / 2);
			// First step: the left gate moves at gateSpeed until its y reaches the screen height,
			// then the right gate is placed at the screen height centered on targetX and sent at
			// -gateSpeed; this runs only while neither flag is set and no sweep has finished.
			if (!gateDown && !gateRising && gateCycles == 0) {
				leftGate.setVelocityY(gateSpeed);
				if (leftGate.getPositionY() >= Dimensions.screenHeight) {
					leftGate.setPositionY(Dimensions.screenHeight);
					leftGate.setVelocityY(0);
					gateDown = true;
					gateCycles = 0;
					rightGate.setPosition(targetX - rightGate.getWidth() / 2,
							Dimensions.screenHeight);
					rightGate.setVelocityY(-gateSpeed);
				}
			}
			// Each sweep takes the right gate to y 0, raising gateReady for that tick, then back
			// to the screen height, where it is re-centered on the current targetX and one cycle
			// is counted.
			if (gateDown) {
				if (rightGate.getPositionY() <= 0) {
					rightGate.setPositionY(0);
					rightGate.setVelocityY(gateSpeed);
					gateDown = false;
					gateRising = true;
					gateReady = true;
				}
			} else if (gateRising) {
				if (rightGate.getPositionY() >= Dimensions.screenHeight) {
					rightGate.setPosition(targetX - rightGate.getWidth() / 2,
							Dimensions.screenHeight);
					rightGate.setVelocityY(-gateSpeed);
					gateRising = false;
					gateDown = true;
					gateCycles++;
				}
			}
			// After five sweeps the left gate is sent back and STATE_GATE_CLOSE brings it to rest.
			if (gateCycles >= 5) {
				gateDown = false;
				gateCycles = 0;
				leftGate.setVelocityY(-gateSpeed);
				rightGate.setVelocityY(0);
				state = STATE_GATE_CLOSE;
			}
			break;
		case STATE_ATTACK:
			setFrameById(StageIds.IDLE);
			// Each stunned tick here counts one shot, so five such ticks lead to STATE_WAIT_GATES.
			if (isStunned()) {
				setDead(true);
				shooting = true;
				shotCount++;
			} else {
				shooting = false;
			}
			// Patrols between the outer edges set by inset, which lie beyond the turn points used
			// by the other moving states.
			if (positionX >= rightEdge) {
				setX(rightEdge);
				setFlipX(false);
			} else if (positionX <= leftEdge) {
				setX(leftEdge);
				setFlipX(true);
			}
			setVelocityX(flipX ? speedFactor : -speedFactor);
			if (velocityY > 0)
				bodySprite.setFrameById(StageIds.ASCEND);
			else
				bodySprite.setFrameById(29);
			break;
		case STATE_DROP_TRUCK:
			setFrameById(StageIds.IDLE);
			// The truck frame id drives a cycle: move at truckSpeed until truckTravelDistance past
			// the body's y and play UNLOAD, then return to truckCenterOffset and go back to IDLE.
			if (truckSprite.getCurrentFrame().getId().equals(StageIds.IDLE)) {
				truckSprite.setVelocityY(truckSpeed);
				if (truckSprite.getPositionY() >= positionY
						+ truckTravelDistance) {
					truckSprite.setPositionY(positionY + truckTravelDistance);
					truckSprite.setVelocityY(0);
					truckSprite.setFrameById(StageIds.UNLOAD);
				}
			} else if (truckSprite.getCurrentFrame().getId()
					.equals(StageIds.UNLOAD)) {
				// scored rises when the unload frame index reads 7 while the index last recorded
				// by update is not 7; each such tick adds one to truckCount.
				if (truckSprite.getCurrentFrame().getFrameIndex() == 7
						&& lastTruckType != 7) {
					scored = true;
				} else {
					scored = false;
				}
				if (scored)
					truckCount++;
				if (truckSprite.getCurrentFrame().isFinished()) {
					truckSprite.setFrameById(StageIds.RETRACT);
					truckSprite.setVelocityY(-truckSpeed);
				}
			} else if (truckSprite.getCurrentFrame().getId()
					.equals(StageIds.RETRACT)) {
				if (truckSprite.getPositionY() <= positionY + truckCenterOffset) {
					truckSprite.setPositionY(positionY + truckCenterOffset);
					truckSprite.setVelocityY(0);
					truckSprite.setFrameById(StageIds.IDLE);
				}
			}
			break;
		case STATE_WAIT_GATES:
			setFrameById(StageIds.IDLE);
			bodySprite.setFrameById(StageIds.REVERSE);
			// Moves against the facing direction without flipping until a turn point is reached,
			// then stops and takes the next queued or a random state.
			setVelocityX(flipX ? -speedFactor : speedFactor);
			boolean reachedEdge = false;
			if (positionX >= rightTurn) {
				setX(rightTurn);
				reachedEdge = true;
			} else if (positionX <= leftTurn) {
				setX(leftTurn);
				reachedEdge = true;
			}
			if (reachedEdge) {
				setVelocityX(0);
				advanceState(randomState());
			}
			break;
		case STATE_GATE_CLOSE:
			setFrameById(StageIds.IDLE);
			leftGate.setVelocityY(-gateSpeed);
			// Holds the left gate at gateOffset from the body's y once reached, then moves on to
			// the next queued state or STATE_ATTACK.
			if (leftGate.getPositionY() <= positionY + gateOffset) {
				leftGate.setPositionY(positionY + gateOffset);
				leftGate.setVelocityY(0);
				advanceState(STATE_ATTACK);
			}
			break;
		}
	}

	// takes the next queued state, or the given one once the queue is empty
	private void advanceState(int def) {
		if (stateQueue.size() == 0)
			state = def;
		else
			state = stateQueue.remove(0);
	}

	private int randomState() {
		// nextInt(5) gives 0 to 4 evenly, so each of the five states, with 0 meaning STATE_WAIT,
		// comes up one time in five.
		int s = random.nextInt(5);
		switch (s) {
		case 1:
			s = STATE_DROP_TRUCK;
			break;
		case 2:
			s = STATE_GATE_OPEN;
			break;
		case 3:
			s = STATE_ATTACK;
			break;
		case 4:
			s = STATE_MOVETO_GATES;
			break;
		default:
			s = STATE_WAIT;
		}
		return s;
	}

	@Override
	public void setFlipX(boolean f) {
		// Returns early when facing is unchanged; otherwise mirrors every attached sprite and gate
		// body, so all must be set before the first flip.
		if (flipX == f)
			return;
		super.setFlipX(f);
		bodySprite.setFlipX(f);
		truckSprite.setFlipX(f);
		frontPanel.setFlipX(f);
		rearPanel.setFlipX(f);
		lowerPanel.setFlipX(f);
		upperPanel.setFlipX(f);
		leftGate.setFlipX(f);
		leftGateBody.setMirrored(f);
		rightGate.setFlipX(f);
		rightGateBody.setMirrored(f);
	}

	@Override
	public void update() {
		super.update();
		// Records the truck frame index while unloading for the index-7 comparison in
		// updateBehavior.
		if (truckSprite.getCurrentFrame().getId()
				.equals(StageIds.UNLOAD))
			lastTruckType = truckSprite.getCurrentFrame().getFrameIndex();
		else
			gameState.getCurrent().equals(StageIds.WATCH); // result is discarded
		bodySprite.update();
		truckSprite.update();
		frontPanel.update();
		rearPanel.update();
		lowerPanel.update();
		upperPanel.update();
		// Gates are updated only in the two gate states.
		switch (state) {
		case STATE_MOVETO_GATES:
		case STATE_GATE_CLOSE:
			leftGate.update();
			rightGate.update();
			break;
		}
	}

	@Override
	public void draw(Batch sb) {
		// Menu and journal stages draw only the base sprite, without repositioning the attached
		// parts.
		if (gameState.getCurrent().equals(StageIds.MENU)
				|| gameState.getCurrent().equals(StageIds.JOURNAL)) {
			super.draw(sb);
			return;
		}
		updatePositions();
		// Draw order sets layering: left gate and its body at the back, then body, truck and lower
		// and upper panels, the base sprite, front and rear panels, and the right gate with its
		// body on top.
		switch (state) {
		case STATE_MOVETO_GATES:
		case STATE_GATE_CLOSE:
			leftGate.draw(sb);
			leftGateBody.render(sb);
		}
		bodySprite.draw(sb);
		truckSprite.draw(sb);
		lowerPanel.draw(sb);
		upperPanel.draw(sb);
		super.draw(sb);
		frontPanel.draw(sb);
		rearPanel.draw(sb);
		switch (state) {
		case STATE_MOVETO_GATES:
		case STATE_GATE_CLOSE:
			rightGate.draw(sb);
			rightGateBody.render(sb);
		}
	}

	public int getState() {
		return state;
	}

	@Override
	public void advance() {
		super.advance();
		truckSprite.advance();
		leftGate.advance();
		rightGate.advance();
	}

	private void updatePositions() {
		bodySprite.setPosition(positionX, positionY);
		// While dropping, only the truck's x follows the body so updateBehavior keeps control of
		// its y; otherwise it sits at truckCenterOffset on both axes.
		if (state == STATE_DROP_TRUCK) {
			truckSprite.setX(positionX + truckCenterOffset);
		} else {
			truckSprite.setPosition(positionX + truckCenterOffset, positionY
					+ truckCenterOffset);

			// 2 and 7 are STATE_MOVETO_GATES and STATE_GATE_CLOSE.
			switch (state) {
			case 2:
			case 7:
				// stretch the gate bodies up to their gate sprites
				leftGateBody.setPosition(positionX + gateOffset, positionY
						+ gateOffset);
				// The left gate follows its body's x, and the body spans from its spot to the
				// gate; body at y 150 with the gate at 400 gives height 250.
				leftGate.setX(leftGateBody.getX());
				leftGateBody.setHeight(leftGate.getPositionY()
						- leftGateBody.getPositionY());

				// The right gate body starts at the gate's top edge and fills up to the screen
				// height.
				rightGateBody.setPosition(rightGate.getX(),
						rightGate.getPositionY() + rightGate.getHeight());
				rightGateBody.setHeight(Dimensions.screenHeight
						- rightGateBody.getPositionY());
			}
		}
		frontPanel.setPosition(positionX, positionY);
		rearPanel.setPosition(positionX, positionY);
		lowerPanel.setPosition(positionX, positionY);
		upperPanel.setPosition(positionX, positionY);
		hudPanel.setPosition(positionX + hudOffsetX, positionY + hudOffsetY);
	}

	public void setGates(PathSprite lg, TextureWidget lgb, PathSprite rg,
			TextureWidget rgb) {
		leftGate = lg;
		leftGateBody = lgb;
		rightGate = rg;
		rightGateBody = rgb;
		// Centers the left gate body within width; width 600 and gate body width 100 give 250.
		gateOffset = (width - leftGateBody.getWidth()) / 2;
	}

	public HudPanel getHudPanel() {
		return hudPanel;
	}

	public boolean isShooting() {
		return shooting;
	}

	public boolean isScored() {
		return scored;
	}

	public boolean isLevelChanged() {
		return levelChanged;
	}

	@Override
	public void setOffset2(float f, float g) {
		super.setOffset2(f, g);
		bodySprite.setOffset2(f, g);
		truckSprite.setOffset2(f, g);
		frontPanel.setOffset2(f, g);
		rearPanel.setOffset2(f, g);
		lowerPanel.setOffset2(f, g);
		upperPanel.setOffset2(f, g);
		// Gate offsets apply only in the two gate states.
		switch (state) {
		case STATE_MOVETO_GATES:
		case STATE_GATE_CLOSE:
			leftGate.setOffset2(f, g);
			leftGateBody.setDrawOffset(f, g);
			rightGate.setOffset2(f, g);
			rightGateBody.setDrawOffset(f, g);
		}
	}

	public void setPanels(PathSprite lp, PathSprite up,
			PathSprite frontPanel, PathSprite rearPanel) {
		this.frontPanel = frontPanel;
		this.rearPanel = rearPanel;
		lowerPanel = lp;
		upperPanel = up;
	}

	@Override
	public void inset(float x, float y) {
		super.inset(x, y);
		// Outer edges lie x beyond each screen side and turn points half as far; with x 100,
		// screen width 800 and width 300: leftEdge -100, rightEdge 600, leftTurn -50, rightTurn
		// 550.
		leftEdge = -x;
		rightEdge = Dimensions.screenWidth + x - width;
		leftTurn = leftEdge / 2;
		rightTurn = Dimensions.screenWidth + x / 2 - width;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public PathSprite getRightGate() {
		return rightGate;
	}

	public void setBodySprite(PathSprite bodySprite) {
		this.bodySprite = bodySprite;

	}

	public void setTruckSprite(PathSprite truckSprite) {
		this.truckSprite = truckSprite;
		// Centers the truck in the body's height and sets travel to two thirds of it; height 600
		// and truck height 150 give offset 225 and distance 400.
		truckCenterOffset = (height - truckSprite.getHeight()) / 2;
		truckTravelDistance = height * 400f / 600f;
	}

	public PathSprite getTruckSprite() {
		return truckSprite;
	}

	public long getDelay() {
		return delay;
	}

	public boolean isGateReady() {
		return gateReady;
	}
}
