package actor;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.scene.PathSprite;
import config.StageIds;
import animation.Animation;

/**
 * Actor with an optional head animation and child sprites that follow it.
 */
public class ChildUnit extends BaseActor implements ChildHolder {
	// Store info related to localized sprite rendering, separate from parent coordinates.
	private PathSprite headSprite;
	protected int unitType;
	// Animation is initiated
	private boolean active = false;
	// Death animation is playing
	private boolean dying = false;
	// Sprite is done animating.
	protected boolean finished2 = false;
	
	// For sub-sprites / relative drawing.
	protected List<ChildSprite> children = new LinkedList<ChildSprite>();
	protected boolean visible3 = true;
	
	// Time of the last throttled update.
	private long lastUpdateTime;
	
	public ChildUnit(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	/**
	 * Copy constructor.
	 */
	public ChildUnit(ChildUnit u) {
		super(u);
		// The head sprite is copied only when the source has one.
		if (u.getHeadSprite() != null) {
			setHeadSprite(u.getHeadSprite());
		}
		setUnitType(u.getUnitType());
	}
	
	@Override
	public void update() {
		super.update();	
		// Handle head sprite animation.
		if (active) {
			if (headSprite != null) {
				headSprite.update();
				if (headSprite.getCurrentFrame().isFinished()) {
					active = false;
					dying = true;
					Animation temp = frames.get(StageIds.CODE_4);
					if (temp == null) {
						finished2 = true;
					} else {
						setCurrentFrame(temp);
					}
				}
			} else {
				active = false;
				dying = true;
				Animation temp = frames.get(StageIds.CODE_4);
				if (temp == null) {
					finished2 = true;
				} else {
					setCurrentFrame(temp);
				}
			}  
		}
		
		// Update emitted particles.
		ListIterator<ChildSprite> it = children.listIterator();
		while (it.hasNext()) {
			PathSprite p = it.next();
			if (p.getCurrentFrame().isFinished()) {
				it.remove();
			} else {
				p.update();
			}
		}	
	}
	
	/**
	 * Extra layer for drawing a sub-sprite set, relative to the actor's position on the screen.
	 * @param batch
	 */
	@Override
	public void drawExtra(Batch batch) {
		// The head is drawn only while active.
		if (active) {
			if (headSprite != null) {
				headSprite.draw(batch);
			}
		}
		
		for (ChildSprite p : children) {
			p.draw(batch);
		}
	}
	
	// Fixed interval for updating all relative-positioned child sprites. May be different from rate of parent movement.
	@Override
	public void update(int steps) {
		long currentTime = System.currentTimeMillis();
		
		// Runs at most once per 50 ms of wall-clock time. Calls in between are dropped, and their
		// steps are not added up.
		if (lastUpdateTime + 50 < currentTime) {
			lastUpdateTime = currentTime;
			decreaseDepth(steps);
		}
	}

	// ==== Getters ====
	
	/** depth counts the hits left. */
	public int getUnitType() {
		return unitType;
	}

	public PathSprite getHeadSprite() {
		return headSprite;
	}

	public boolean isDying() {
		return dying;
	}

	@Override
	public List<ChildSprite> getChildren() {
		return children;
	}

	public boolean isFinished2() {
		return finished2;
	}

	@Override
	public void addChild(ChildSprite c) {
		children.add(c);
	}

	// ==== Setters ====

	public boolean isVisible3() {
		return visible3;
	}
	
	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}

	public void setHeadSprite(PathSprite headSprite2) {
		// Stores a new PathSprite built from the argument, not the argument itself.
		this.headSprite = new PathSprite(headSprite2);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setDying(boolean dying) {
		this.dying = dying;
	}

	public void setFinished2(boolean finished2) {
		this.finished2 = finished2;
	}

	// ==== Overrides ====
	
	@Override
	public void setOffset2(float x, float y) {
		super.setOffset2(x, y);
		if (headSprite != null) {
			headSprite.setOffset2(x, y);
		}
	}
	
	@Override
	public void advance() {
		super.advance();
		
		// Keep head sprite pos following parent.
		if (headSprite != null) {
			// Centers the head on the unit. Unit x=100, width 40, head width 20 gives head x=110.
			headSprite.setPosition(positionX + width / 2 - headSprite.getWidth() / 2, positionY + height / 2 - headSprite.getHeight() / 2);
		} 
		
		// Keep child sprites following parent.
		for (ChildSprite p : children) {
			// Each child sits at the parent's position plus its own offset.
			p.setPosition(positionX + p.getOffsetX(), positionY + p.getOffsetY());
		}
	}
	
}
