/*
 * Draws one texture stretched over a widget's box, with an extra draw offset and optional flips. Y
 * values and height pass through FloatUtil.toWorld before reaching the base widget, and the
 * setPositionY override keeps that conversion for later moves.
 */
package app.scene;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.core2.AssetRegistry;
import com.badlogic.gdx.graphics.Texture;
import app.util.FloatUtil;

public class TextureWidget extends Widget {
	protected Texture texture;
	protected float drawOffsetX, drawOffsetY;
	protected boolean flipX,flipY;

	public TextureWidget(float x, float y, float width, float height,Texture texture) {
		super(x, FloatUtil.toWorld(y), width, FloatUtil.toWorld(height));
		this.flipX = false;
		this.flipY = false;
		this.drawOffsetX = 0f;
		this.drawOffsetY = 0f;
		this.texture = texture;
	}
	
	public TextureWidget(TextureWidget other) {
		// Copies position, size and grid from the source as stored, with no second conversion. It
		// shares the source's texture and resets flips and offset.
		super(other.getX(), other.getPositionY(), other.getWidth(), other.getHeight(),other.getGridCols(),other.getGridRows());
		drawOffsetX = 0f;
		drawOffsetY = 0f;
		flipX = false;
		flipY = false;
		texture = other.getTexture();
	}
	
	@Override
	public void setPositionY(float y) {
		super.setPositionY(FloatUtil.toWorld(y));
	}
	
	public void release() {
		AssetRegistry.getInstance().disposeTexture(texture);
	}

	public void draw(Batch batch) {
		// Skipped while no texture is set. Otherwise the full texture region is stretched to width
		// by height at the position plus the draw offset.
		if (texture != null)
			batch.draw(texture, drawOffsetX + positionX, drawOffsetY + positionY, width, height, 0, 0, texture.getWidth(),
					texture.getHeight(), flipX,flipY);
	}

	public Texture getTexture() {
		return texture;
	}

	public boolean isFlipX() {
		return flipX;
	}

	public void setFlipX(boolean flip) {
		this.flipX = flip;
	}
	
	public void setFlipY(boolean flip) {
		this.flipY = flip;
	}
	
	public void setDrawOffset(float x,float y) {
		drawOffsetX = x;
		drawOffsetY = y;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void render(Batch batch) {
		draw(batch);
	}

	public void drawTexture(Batch batch) {
		draw(batch);
	}

	public void setMirrored(boolean mirrored) {
		setFlipX(mirrored);
	}

	public void setFlipped(boolean flipped) {
		setFlipX(flipped);
	}
}
