package actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.scene.TextureWidget;

/**
 * Additional coupling to enable an optional additional sprite loaded to a unit.
 */
public class TrailedUnit extends ChildUnit {
	// Fixed child sprite.
	private TextureWidget trail;
	
	public TrailedUnit(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	
	/**
	 * Copy constructor.
	 */
	public TrailedUnit(TrailedUnit t) {
		super(t);
		this.setTrail(t.getTrail());
	}

	// ==== Overrides ====
	@Override
	public void draw(Batch batch) {
		// Trail is drawn first so the unit draws over it, and it is moved to the unit each frame.
		trail.setPosition(positionX, positionY);
		trail.draw(batch);
		
		super.draw(batch);
	}
	
	public TextureWidget getTrail() {
		return trail;
	}

	public void setTrail(TextureWidget child) {
		// Keeps its own copy. Draw and setFlipX need a trail set first, since the public
		// constructor leaves it null.
		this.trail = new TextureWidget(child);
	}

	@Override
	public void setFlipX(boolean flip) {
		super.setFlipX(flip);
		trail.setFlipX(flip);
	}
	
}
