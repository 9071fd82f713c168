/*
 * Child unit that carries its own shadow widget and keeps it in step with the unit: x, y, draw
 * offset and advance all forward to the shadow, which is drawn after the unit. A shadow must be
 * set before any of these run, since each one dereferences it.
 */
package actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.scene.TextureWidget;
import config.Sizes;
import display.Scale;

public class ShadowedUnit extends ChildUnit {
	public TextureWidget shadow;

	public ShadowedUnit(float x, float y, float w, float h) {
		super(x, y, w, h);
		initShadow();
	}
	
	/**
	 * Copy constructor.
	 */
	public ShadowedUnit(ShadowedUnit u) {
		super(u);
		setShadow(u.getShadow());
		initShadow();
	}

	private void initShadow() {
		noFlip = true;
		resetScale();
	}
	
	// ==== Overrides ====
	@Override
	public void resetScale() {
		// With ratio 2 and unit 1.5, scale is 3, giving a scaled size of 16.8 by 0.9.
		float scale = Sizes.ratio * Scale.unit;
		scaledWidth2 = 5.6f * scale;
		scaledHeight2 = scale * 0.3f;
	}
	
	@Override
	public void setPositionY(float positionY) {
		super.setPositionY(positionY);
		shadow.setPositionY(positionY);
	}
	
	@Override
	public void draw(Batch batch) {
		super.draw(batch);
		
		shadow.draw(batch);
	}
	
	public TextureWidget getShadow() {
		return shadow;
	}

	/** A hanging crate's rope takes the shadow's place and follows it the same way. */
	public void setRope(TextureWidget rope) {
		setShadow(rope);
	}

	public void setShadow(TextureWidget shadow) {
		// Stores a new widget built from the given one, so units made from the same template do
		// not share one shadow object.
		this.shadow = new TextureWidget(shadow);
	}
	
	// ==== Setter and getter forwarding ====
	@Override
	public void setX(float x) {
		super.setX(x);
		shadow.setX(x);
	}
	
	@Override
	public void setOffset2(float offX, float offY) {
		super.setOffset2(offX, offY);
		shadow.setDrawOffset(offX, offY);
	}

	@Override
	public void advance() {
		super.advance();
		
		shadow.setPosition(positionX, positionY);
	}
	
}
