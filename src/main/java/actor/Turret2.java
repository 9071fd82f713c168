/*
 * Child unit that draws a barrel before its body, so the body overlaps it, and reports itself
 * complete while armed. Each update picks a frame from visibility, firing state and the game's
 * stage and phase. setBarrel must precede setMode, setX, setPositionY, advance and draw, since all
 * of them use the barrel.
 */
package actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.core2.Completable;
import app.scene.TextureWidget;
import config.StageIds;

/**
 * Child unit that draws a barrel sprite alongside its body.
 */
public class Turret2 extends ChildUnit implements Completable {
	// Barrel layout type.
	private int mode;
	private TextureWidget barrel;
	private float barrelOffsetX;
	private float barrelOffsetY;
	
	// Whether the barrel is drawn and the turret reports itself complete.
	private boolean armed = true;
	private boolean firing = false;
	
	public Turret2(float x, float y, float w, float h) {
		super(x, y, w, h);
		
		visible3 = false;
	}
	
	/**
	 * Copy constructor.
	 */
	public Turret2(Turret2 t) {
		super(t);
		visible3 = false;
		
		this.setBarrel(t.getBarrel());
		// Mode and offsets are copied as values rather than through setMode, which in mode 2 would
		// double the already resized barrel again.
		this.mode = t.getMode();
		this.barrelOffsetX = t.barrelOffsetX;
		this.barrelOffsetY = t.barrelOffsetY;
		this.setFiring(t.isFiring());
	}
	
	@Override
	public void update() {
		super.update();
		
		if (visible) {
			if (firing) {
				armed = true;
				if (gameState.getCurrentStage().equals(StageIds.CODE_0) &&
						gameState.isStageStarted()) {
					setFrameById(StageIds.CODE_26);
				} else if (gameState.getCurrentStage().equals(StageIds.CODE_26)) {
					if (gameState.getPhase() == 1 ||
							gameState.getPhase() == 3 ||
							gameState.getPhase() == 5) {
						// In this stage, phases 1, 3 and 5 hide the barrel; since firing re-arms
						// at the start of every update, the barrel returns once the phase changes.
						armed = false;
					} else {
						if (gameState.isStageStarted()) {
							setFrameById(StageIds.CODE_0);
						}
					}
				}
			} else {
				setFrameById(StageIds.CODE_0);
			}
		} else {
			setFrameById(StageIds.CODE_18);
		}
	}
	
	// ==== Overrides ====
	@Override
	public void setPositionY(float positionY) { 
		// Assigns the field without calling the superclass setter, then shifts the barrel by
		// barrelOffsetY.
		this.positionY = positionY;
		barrel.setPositionY(positionY - barrelOffsetY);
	}
	
	@Override
	public void draw(Batch batch) {
		if (visible && armed) {
			barrel.draw(batch);
		}
		super.draw(batch);
	}
	
	@Override
	public boolean isComplete() {
		return armed;
	}
	
	@Override
	public void setVisible(boolean v) {
		super.setVisible(v);
		// Hiding disarms at once, so isComplete is false until a visible, firing update re-arms
		// it.
		if (!v) armed = false;
	}

	// ==== Getters ====
	public TextureWidget getBarrel() {
		return barrel;
	}

	public int getMode() {
		return mode;
	}
	
	/** Shot out: dying or done dying. */
	public boolean isDestroyed() {
		return isDying() || isFinished2();
	}

	public boolean isFiring() {
		return firing;
	}

	// ==== Setters ====
	public void setFiring(boolean firing) {
		this.firing = firing;
	}
	
	public void setBarrel(TextureWidget barrel) {
		this.barrel = new TextureWidget(barrel);
	}

	/**
	 * For width 40, height 40 and a barrel 10 high, mode 1 gives offsets -2 and 10 - 20 = -10;
	 * mode 2 makes the barrel 80 by 20 with offsets 20 and 0.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		
		switch (mode) {
		case 1:
			// Barrel end on the -x side of the cannon.
			barrelOffsetX = width * -0.05f;
			break;
		case 2:
			barrel.setWidth(width * 2);
			barrelOffsetX = width * 0.5f;
			
			barrel.setHeight(barrel.getHeight() * 2.0f);
			break;
		default:
			// Other modes leave the barrel layout unchanged.
			return;
		}
		
		// Default barrel position is at top center of cannon.
		barrelOffsetY = barrel.getHeight() - height / 2;
	}

	@Override
	public void setX(float x) {
		this.positionX = x;
		barrel.setX(x - barrelOffsetX);
	}

	// ==== Overrides ====
	@Override
	public void setOffset2(float offX, float offY) {
		super.setOffset2(offX, offY);
		barrel.setDrawOffset(offX, offY);
	}

	@Override
	public void advance() {
		super.advance();
		
		// After the parent moves, the barrel is placed at the unit's position minus both offsets.
		barrel.setPosition(positionX - barrelOffsetX, positionY - barrelOffsetY);
	}

}
