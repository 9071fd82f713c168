/*
 * Draws a layered sprite at its own alpha and keeps its shadow sprite offset from it by offsetX3
 * and offsetY3 whenever x, y or advance moves it.
 */
package actor;

import app.scene.LayeredSprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class FadingSprite extends LayeredSprite {
	protected float offsetX3;
	protected float offsetY3;
	protected float alpha;

	public FadingSprite(float x, float y, float w, float h) {
		super(x, y, w, h);
		this.alpha = 1.0f;
	}


	public FadingSprite(FadingSprite source) { // copy constructor
		super(source);
		this.alpha = 1.0f;
		setAlpha(source.getAlpha());
	}

	@Override
	public void drawBase(Batch spriteBatch) {
		// The batch colour is changed for this one draw; afterwards alpha is set to 1, not back to
		// whatever the batch held before.
		Color color = spriteBatch.getColor();
		spriteBatch.setColor(color.r, color.g, color.b, alpha);
		super.drawBase(spriteBatch);
		spriteBatch.setColor(color.r, color.g, color.b, 1.0f);
	}

	public float getAlpha() {
		return this.alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setPositionY(float y) {
		this.positionY = y;
		this.shadow.setPositionY(y - this.offsetY3);
	}

	@Override
	public void setX(float x) {
		this.positionX = x;
		this.shadow.setX(x - this.offsetX3);
	}

	@Override
	public void advance() {
		// The shadow is re-placed after the parent advances, so it follows whatever move advance
		// made.
		super.advance();
		this.shadow.setPosition(this.positionX - this.offsetX3, this.positionY - this.offsetY3);
	}
}
