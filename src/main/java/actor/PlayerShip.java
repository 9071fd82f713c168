package actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import animation.Animation;
import app.scene.PathSprite;
import config.Sizes;
import config.StageIds;
import app.ui.HudPanel;
import display.Dimensions;
import display.Scale;

public class PlayerShip extends BaseActor {
	private static final float edgeMargin = Dimensions.gap * 2.5f;
	// Distance to the target below which the ship stops steering.
	private static final float steerDeadzone = Dimensions.gap * 2.5f;
	
	private float turnSpeed = Scale.turnRate;
	private float slowTurnSpeed = turnSpeed / 2;
	
	private PathSprite companion;
	private Player target;
	private HudPanel gauge;
	private float gaugeOffsetX;
	private float baseWidth;
	private float baseHeight;
	
	public PlayerShip(float x, float y, float w, float h) {
		super(x, y, w, h);
		init();
	}

	/**
	 * Base sizes are set before resetScale, which reads them. The gauge is 20% of width and 75% of
	 * height.
	 */
	private void init() {
		baseWidth = 5.6f * Sizes.ratio;
		baseHeight = 0.3f * Sizes.ratio;
		noFlip = true;
		gauge = new HudPanel(0, 0, width * .2f, height * .75f);
		gaugeOffsetX = width * .4f;
		resetScale();
	}

	private void updateGauge() {
		gauge.setPosition(positionX + gaugeOffsetX, positionY);
	}
	
	/**
	 * Skipped in stages 29 and 30. Outside the deadzone the ship moves toward the target's x, at
	 * half speed when the target is slowed. Inside it, velocity is 0.
	 */
	private void steer() {
		// Only steer when not doing other actions.
		if (gameState.getCurrentStage().equals(29) ||
				gameState.getCurrentStage().equals(30)) {
			return;
		}
		
		// Horizontal distance from the ship to the target.
		float diffX = target.getX() - positionX;
		
		// Move toward the target when it is far enough away.
		if (Math.abs(diffX) > steerDeadzone) {
			speedFactor = target.isSlowed() ? slowTurnSpeed : turnSpeed;
			
			if (diffX > 0) {
				setFlipX(false);
				setVelocityX(speedFactor);
			} else {
				setFlipX(true);
				setVelocityX(-speedFactor);
			}
			
			setFrameById(StageIds.CODE_1);
		} else {
			setFrameById(StageIds.CODE_0);
			
			// Close enough: stop moving.
			setVelocityX(0);
		}
		
		// Reset animation.
		if (!isGrounded()) {
			// In the air, the jump frame replaces the frame chosen above.
			setFrameById(StageIds.CODE_2);
		}
	}
	
	// ==== Overrides ====
	@Override
	public void update() {
		// Steering runs first so the new velocity is in place when the base update runs.
		steer();
		super.update();
		
		companion.update();
	}
	
	@Override
	public void resetScale() {
		// Speeds are rebuilt from Scale.turnRate, so they follow scale changes. The slow speed is
		// always half.
		turnSpeed = Scale.turnRate;
		slowTurnSpeed = turnSpeed / 2;
		scaledWidth2 = (baseWidth * Scale.unit);
		scaledHeight2 = (baseHeight * Scale.unit);
	}
	
	@Override
	public void draw(Batch batch) {
		// The gauge sits 40% of width to the right; width 100 gives 40.
		updateGauge();
		
		super.draw(batch);
		
		// The companion is drawn over the ship only in this stage.
		if (gameState.getCurrentStage().equals(StageIds.CODE_0)) {
			companion.setPosition(positionX, positionY);
			companion.draw(batch);
		}
	}
	
	public void playAnimation(Integer id) {
		setFrameById(id);
	}

	public Animation getAnimation() {
		return currentFrame;
	}

	public boolean isFacingRight() {
		return !flipX;
	}

	public HudPanel getGauge() {
		return gauge;
	}

	/**
	 * Must be set before update, draw, setFlipX or setOffset2, which all use it.
	 */
	public void setCompanion(PathSprite companion) {
		this.companion = companion;
	}

	public void setTarget(Player target) {
		this.target = target;
	}
	
	@Override
	public void setFlipX(boolean flip) {
		super.setFlipX(flip);
		companion.setFlipX(flip);
	}
	
	@Override
	public void setOffset2(float offX, float offY) {
		super.setOffset2(offX, offY);
		companion.setOffset2(offX, offY);
	}
	
}
